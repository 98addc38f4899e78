/*
 * Looks up the toolbar and balance view, then fetches the current user through ApiWrapper and
 * writes the balance into the view once it arrives. The request joins the base composite, so it is
 * cancelled in onDestroy; a failure toasts its message and leaves the view as the layout set it.
 */
package com.evrofen.ibangandroid.dinner.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.Me;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 账户余额
 */
public class UserBalanceActivity extends BangBaseActivity {
    private Toolbar mToolbar;
    private TextView mTextBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_balance_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextBalance = (TextView) findViewById(R.id.text_balance);
        // Runs after mToolbar is assigned, since setupToolbar reads it.
        setupToolbar();
        Subscription s = new ApiWrapper().getUser().subscribe(newSubscriber(new Action1<Me>() {
            @Override
            public void call(Me me) {
                if (me != null) {
                    // The balance is appended as is after the yuan sign, so 12.5 reads ￥12.5; a
                    // null user leaves the text unchanged.
                    mTextBalance.setText("￥" + me.balance);
                }
            }
        }));
        mCompositeSubscription.add(s);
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
