/*
 * About screen that shows the app name from resources and the build's version name behind a "版本 "
 * label. A toolbar back arrow finishes it, and JPush is told on each resume and pause.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.BuildConfig;
import com.evrofen.ibangandroid.R;

/**
 * 关于我们
 */
public class SettingActivity extends BangBaseActivity {
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // setupToolbar runs after setContentView because it looks up the toolbar through
        // findViewById.
        setupToolbar();
        ((TextView) findViewById(R.id.about_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + BuildConfig.VERSION_NAME);
    }

    private void setupToolbar() {
        // An empty title stops the toolbar from showing its own heading once it becomes the action
        // bar.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
