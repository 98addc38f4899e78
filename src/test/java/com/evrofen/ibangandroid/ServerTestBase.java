package com.evrofen.ibangandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrofen.ibangandroid.utils.Constant;
import com.evrofen.ibangandroid.utils.LocationUtil;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.Me;
import com.evrofen.stubserver.StubServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import rx.functions.Action1;

/** Robolectric against the stub server: one server a JVM, its data reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static StubServer server;

    @Before
    public void resetState() {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("ibang.api", server.baseUrl());
        }
        server.reset();
        Constant.isNeedLogin = 0;
        Constant.isTargetSearch = 0;
        LocationUtil.latLng = null;
        // ButterKnife re-enables clicks by a posted message, which a test may end before running.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static void login() {
        final Me[] me = new Me[1];
        new ApiWrapper().login("13800138000", "123456").subscribe(new Action1<Me>() {
            @Override
            public void call(Me m) {
                me[0] = m;
            }
        });
        waitUntil(() -> me[0] != null);
        Constant.isNeedLogin = 1;
    }

    /** Runs the main looper, its clock going with the wall clock, until cond holds. */
    protected static void waitUntil(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (cond.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in 10 s");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper 100 ms on, so that views lay out and posted work runs. */
    protected static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** The activity that a started next, checked to be of the expected class. */
    protected static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
