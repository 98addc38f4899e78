/*
 * Fills three text views from string extras and offers a back icon that finishes the activity; it
 * makes no requests and only reports resume and pause to JPush.
 */
package com.evrofen.ibangandroid.dinner.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;

/**
 * Shows one comment: the extras name, time and message that CtCommentAdapter.openItem sends.
 */
public class OrderCommnetActivity extends BangBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_comment_layout);
        // setupToolbar looks the toolbar up itself, so it can run before the text views are
        // filled.
        setupToolbar();
        ((TextView) findViewById(R.id.comment_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.comment_time)).setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.comment_message)).setText(getIntent().getStringExtra("message"));
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Blanking the title leaves the toolbar to the back icon.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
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
