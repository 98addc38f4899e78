/*
 * Fetches the user's coupons and shows them in a ListView with Android's two-line item layout: the
 * title on the first line and the expiry, behind a fixed prefix, on the second. Each result builds
 * a fresh SimpleAdapter from a list of maps, replacing any earlier one, and the request is
 * cancelled in onDestroy through the base composite.
 */
package com.evrofen.ibangandroid.dinner.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.Coupon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 优惠券
 */
public class UserVolume extends BangBaseActivity {
    private Toolbar mToolbar;
    private ListView mListVolume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_volume_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mListVolume = (ListView) findViewById(R.id.list_volume);
        // Runs after mToolbar is assigned, since setupToolbar reads it.
        setupToolbar();
        Subscription s = new ApiWrapper().getCoupons().subscribe(newSubscriber(new Action1<List<Coupon>>() {
            @Override
            public void call(List<Coupon> coupons) {
                List<Map<String, String>> data = new ArrayList<>();
                for (Coupon coupon : coupons) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", coupon.title);
                    // The keys title and expired must match the from array below; a key missing
                    // from that array is never shown.
                    map.put("expired", "有效期至 " + coupon.expired_at);
                    data.add(map);
                }
                // The from keys pair in order with text1 and text2, so title lands on the first
                // line and expired on the second; an empty coupon list gives an empty list view.
                mListVolume.setAdapter(new SimpleAdapter(mContext, data, android.R.layout.simple_list_item_2,
                        new String[]{"title", "expired"}, new int[]{android.R.id.text1, android.R.id.text2}));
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
