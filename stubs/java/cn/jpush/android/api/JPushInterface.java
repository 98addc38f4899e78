/*
 * Stands in for JPush's Android SDK (cn.jpush.android.api.JPushInterface), which no registry serves.
 * A small stand-in written for this project: JPush is a push service, and the screens only report
 * their resume and pause to it, so these calls do nothing and let the screens run.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onFragmentResume(Context context, String pageName) {
    }

    public static void onFragmentPause(Context context, String pageName) {
    }
}
