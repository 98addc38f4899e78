/*
 * Profile screen: on create it fetches the current user and fills a round avatar, an editable name
 * and the phone number, and a save button posts the edited name and closes the screen on success.
 * Both requests go through the base class's newSubscriber and are added to its
 * mCompositeSubscription, and JPush is told on each resume and pause.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.fragment.CircleTransform;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.Me;
import com.squareup.picasso.Picasso;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 个人信息：头像、姓名、手机号，可修改姓名
 */
public class InformationActivity extends BangBaseActivity {
    public static final int MODE = Context.MODE_PRIVATE;

    private Toolbar mToolbar;
    private ImageView mImageHead;
    private EditText mEditName;
    private TextView mTextPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mImageHead = (ImageView) findViewById(R.id.info_head);
        mEditName = (EditText) findViewById(R.id.info_name);
        mTextPhone = (TextView) findViewById(R.id.info_phone);
        setupToolbar();
        findViewById(R.id.btn_save_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveName();
            }
        });
        // The toolbar and the save button are wired first, so the screen works while the user
        // request is still pending.
        loadUser();
    }

    private void loadUser() {
        Subscription s = new ApiWrapper().getUser().subscribe(newSubscriber(new Action1<Me>() {
            @Override
            public void call(Me me) {
                // A null user leaves every field as the layout drew it.
                if (me == null) {
                    return;
                }
                // A user with an avatar file name gets it loaded from the server's upload folder,
                // and one without gets the bundled photo. Both go through CircleTransform, so the
                // head image is round either way.
                if (me.avatar != null) {
                    Picasso.with(mContext)
                            .load("https://v1.dinner.example/img/upload/" + me.avatar)
                            .transform(new CircleTransform())
                            .into(mImageHead);
                } else {
                    Picasso.with(mContext)
                            .load(R.drawable.userphoto)
                            .transform(new CircleTransform())
                            .into(mImageHead);
                }
                mEditName.setText(me.name);
                // The account's username is what the phone field displays.
                mTextPhone.setText(me.username);
            }
        }));
        mCompositeSubscription.add(s);
    }

    private void saveName() {
        // The field is trimmed before sending and nothing checks it here, so an empty field goes
        // out as an empty name.
        Subscription s = new ApiWrapper().saveName(mEditName.getText().toString().trim())
                .subscribe(newSubscriber(new Action1<Me>() {
                    @Override
                    public void call(Me me) {
                        // The toast and finish run only in the success callback, so the screen
                        // stays open if the request never delivers a user.
                        showToast("保存成功");
                        finish();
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
