/*
 * Builds the dinner page: a vertical RecyclerView whose DinnerListAdapter also feeds the sticky
 * header decoration, then two independent requests, one for banners and one for recommended shops,
 * each handing its list to the adapter. Either reply may arrive first, so the adapter receives
 * banners and shops in no fixed order, and a failed request only toasts its message through the
 * base subscriber. Both subscriptions join the base composite and stop in onDestroy.
 */
package com.evrofen.ibangandroid.dinner.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.adapter.DinnerListAdapter;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.dinner.BannerData;
import com.evrofen.netlibrary.model.dinner.RecommendShops;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class DinnerActivity extends BangBaseActivity {
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private DinnerListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinner);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.dinner_list);
        // Must come after the toolbar lookup, since setupToolbar uses mToolbar.
        setupToolbar();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DinnerListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The decoration is given the same adapter instance, so header positions follow the items
        // that adapter holds.
        mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        // Both requests start only after mAdapter is created and attached, so neither callback can
        // find it missing.
        getBanners();
        getShops();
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

    private void getBanners() {
        Subscription s = new ApiWrapper().getBanners("dinner").subscribe(newSubscriber(new Action1<List<BannerData>>() {
            @Override
            public void call(List<BannerData> bannerDatas) {
                mAdapter.addbannerdatas(bannerDatas);
            }
        }));
        mCompositeSubscription.add(s);
    }

    private void getShops() {
        Subscription s = new ApiWrapper().loadShops().subscribe(newSubscriber(new Action1<List<RecommendShops>>() {
            @Override
            public void call(List<RecommendShops> recommendShopses) {
                mAdapter.addItemData(recommendShopses);
            }
        }));
        mCompositeSubscription.add(s);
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
