/*
 * Lists the user's collections in a vertical RecyclerView backed by CollectionAdapter, whose item
 * clicks are sent back to the adapter's openItem, and makes one request whose result is added to
 * the adapter. The adapter is created and attached before the request starts, so the callback
 * always has it; the subscription is cancelled in onDestroy through the base composite.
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
import com.evrofen.ibangandroid.dinner.adapter.CollectionAdapter;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.dinner.AllCollectionData;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 收藏夹
 */
public class UserCollectionActivity extends BangBaseActivity {
    private Toolbar mToolbar;
    private RecyclerView mRecycler;
    private CollectionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_collection_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecycler = (RecyclerView) findViewById(R.id.collection_recycler);
        // Must follow the toolbar lookup, since setupToolbar reads mToolbar.
        setupToolbar();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectionAdapter(this);
        adapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The position is whatever the adapter reports for the tapped row, and the adapter
                // itself decides what opening it does.
                adapter.openItem(position);
            }
        });
        mRecycler.setAdapter(adapter);
        Subscription s = new ApiWrapper().getCollections().subscribe(newSubscriber(new Action1<List<AllCollectionData>>() {
            @Override
            public void call(List<AllCollectionData> list) {
                // An error skips this and toasts its message instead, leaving the list empty.
                adapter.addData(list);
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
