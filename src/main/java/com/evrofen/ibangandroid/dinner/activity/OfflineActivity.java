/*
 * Shows a fixed notice in the offline_text view under a toolbar whose back icon finishes the
 * activity. It loads nothing and only reports resume and pause to JPush.
 */
package com.evrofen.ibangandroid.dinner.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;

public class OfflineActivity extends BangBaseActivity {
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // mToolbar is looked up first because setupToolbar reads it.
        setupToolbar();
        TextView text = (TextView) findViewById(R.id.offline_text);
        // The notice is set in code, so it replaces whatever text the layout declares for this
        // view.
        text.setText("活动已下线");
    }

    private void setupToolbar() {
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
