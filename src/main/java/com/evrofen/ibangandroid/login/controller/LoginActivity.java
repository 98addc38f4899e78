/*
 * Login form that checks the phone and password for emptiness, posts them, and on success sets
 * Constant.isNeedLogin to 1 and closes. A failed login shows the error message in a dialog.
 * Subscriptions are added to the base class's mCompositeSubscription.
 */
package com.evrofen.ibangandroid.login.controller;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.utils.Constant;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.Me;

import rx.Subscription;
import rx.functions.Action1;

public class LoginActivity extends BangBaseActivity {
    private Toolbar mToolbar;
    private EditText mEditPhone;
    private EditText mEditPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mEditPhone = (EditText) findViewById(R.id.login_phone);
        mEditPassword = (EditText) findViewById(R.id.login_password);
        setupToolbar();
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The phone number is trimmed but the password is sent exactly as typed, so spaces in a
        // password count.
        String phone = mEditPhone.getText().toString().trim();
        String password = mEditPassword.getText().toString();
        // A whitespace-only phone trims to empty and is caught by this check along with an empty
        // password.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            showDialog("提示", "请输入手机号和密码");
            return;
        }
        // Success and error actions are passed directly instead of through newSubscriber, so this
        // screen decides how a failure is shown.
        Subscription s = new ApiWrapper().login(phone, password).subscribe(new Action1<Me>() {
            @Override
            public void call(Me me) {
                // OrderMainFragment reads this flag to decide whether to request orders.
                Constant.isNeedLogin = 1;
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                //用户名或密码错误时显示服务器的提示
                showDialog("登录失败", e.getMessage());
            }
        });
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
