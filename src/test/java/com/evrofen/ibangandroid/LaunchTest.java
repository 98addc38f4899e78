/*
 * Checks SplashActivity on Robolectric's paused main looper, where time moves only when the test
 * idles it. The countdown tests step the looper clock forward and check when the splash finishes
 * and starts MainActivity. The banner test stores a "launchset" entry in ACache before the
 * activity is created, so the splash shows the banner instead of the launch image and a tap opens
 * a shop.
 */
package com.evrofen.ibangandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.splash.SplashActivity;
import com.evrofen.ibangandroid.utils.ACache;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends ServerTestBase {

    @Test
    public void countdownOpensMainActivity() {
        // Only create() runs here. The image and banner visibility checks below therefore show the
        // state before start and resume, when nothing has been started yet.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.launch_image).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.launch_banner).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        controller.start().resume();
        // idle() runs only tasks due at the current looper time, so the countdown has not ended at
        // zero elapsed time.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        // Advancing the clock 5 s ends the countdown, which finishes the splash and starts
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashHoldsTheCountdownUntilItIsBack() {
        // setup() takes the activity through create, start and resume, so the countdown is running
        // from the start.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // While paused, 10 s pass without the splash finishing, so paused time does not count
        // toward the countdown.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(controller.get().isFinishing());
        controller.resume();
        // Running time is now 2 s before the pause plus 2 s after it, 4 s in all, and the splash
        // is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(controller.get().isFinishing());
        // Another 1.5 s brings running time to 5.5 s, and the countdown has ended. Together with
        // the first test, this puts its length above 4 s and at most 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void tapOnTheButtonSkips() {
        // The skip button works right after create, before the countdown has started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        splash.findViewById(R.id.launch_btn).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cachedLaunchBannerOpensItsShop() {
        // One cached banner whose action is type "merchant" with target "3". It must be stored
        // before start so that the splash reads it while it is being created.
        ACache.get(RuntimeEnvironment.getApplication()).put("launchset",
                "[{\"image_url\":\"https://img.dinner.example/l.jpg\",\"weight\":\"1\","
                        + "\"action\":{\"type\":\"merchant\",\"target\":\"3\"}}]");
        SplashActivity splash = start(SplashActivity.class, null);
        View banner = splash.findViewById(R.id.launch_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.launch_image).getVisibility());
        // The banner view may not have a listener itself, so the click goes to the first
        // descendant that has one.
        View page = findClickable(banner);
        page.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // The string target "3" reaches ShopDetailActivity as the int extra shop_id 3.
        assertEquals(3, next.getIntExtra("shop_id", -1));
    }

    /**
     * Searches depth first in pre-order and returns the first view with a click listener, or null
     * when none has one. A null result would make the performClick in the banner test throw.
     */
    private static View findClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findClickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
