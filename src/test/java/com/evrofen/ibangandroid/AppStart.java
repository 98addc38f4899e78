/*
 * Launches the app the way the launcher would and prints the visible text of each screen. start
 * asks the package manager for the launch intent, builds that activity, and runs the looper until
 * the activity finishes. It then builds whichever activity the first one started. It prints only
 * after a list of more than three items shows up. The recursive texts walk feeds both that wait
 * condition and the printout.
 */
package com.evrofen.ibangandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): runs the app from the manifest's launcher intent under Robolectric,
 * against the stub server, lets the splash run out into MainActivity and prints what each screen shows.
 * Not a test: its name keeps it out of the test run; `-Dtest=AppStart` runs it.
 */
public class AppStart extends ServerTestBase {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        print("launch: " + splash.getClass().getSimpleName(), splash);
        // waitUntil runs the main looper for at most 10 s of wall time and fails if the first
        // screen never finishes.
        waitUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // "items" appears once texts reports a visible RecyclerView with more than three entries
        // (a list of 4 yields "[a list of 4 items]"), so the wait ends when loaded data has been
        // laid out.
        waitUntil(() -> texts(main.getWindow().getDecorView()).toString().contains("items"));
        print("then: " + main.getClass().getSimpleName(), main);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title);
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view is skipped together with its whole subtree, so a GONE image and
        // its children print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Lists of three or fewer entries add no line, so only a list with real content can
        // satisfy the wait in start.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter().getItemCount() > 3) {
            out.add("[a list of " + ((RecyclerView) view).getAdapter().getItemCount() + " items]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
