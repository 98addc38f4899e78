/*
 * Message centre: loads the user's messages into a NewCenterAdapter list, opens a row on click,
 * and deletes a row on a left or right swipe. The delete is sent to the server and the row is
 * removed locally at once. Row clicks are attached from here as rows enter the window, and all
 * requests join the base class's mCompositeSubscription.
 */
package com.evrofen.ibangandroid.notifation.controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.notifation.adapter.NewCenterAdapter;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.NewCentreData;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 消息中心：点击按类型打开，左右滑动删除
 */
public class MessageCenterActivity extends BangBaseActivity {
    private Toolbar mToolbar;
    private RecyclerView mRecycler;
    private NewCenterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecycler = (RecyclerView) findViewById(R.id.message_recycler);
        setupToolbar();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewCenterAdapter(this);
        mRecycler.setAdapter(adapter);
        //适配器没有点击回调，在这里给每一行加点击
        mRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the listener was
                        // attached, so the right row opens after items above it are removed.
                        int position = mRecycler.getChildAdapterPosition(v);
                        // NO_POSITION comes back while the row is being removed or rebound, and
                        // such a click is ignored.
                        if (position != RecyclerView.NO_POSITION) {
                            adapter.openItem(position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drag flags are 0, so rows can only be swiped horizontally, never dragged.
                // ItemTouchHelper calls onMove only during a drag, so that method is not reached
                // through a user gesture here.
                return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The server delete uses the message id held by the view holder, and the adapter
                // position is read afterwards to drop the row. The row goes away whether or not
                // the server call succeeds.
                deleteMessage(((NewCenterAdapter.ViewHolder) viewHolder).id);
                adapter.onItemDismiss(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(mRecycler);
        getMessages();
    }

    private void getMessages() {
        Subscription s = new ApiWrapper().getMessages().subscribe(newSubscriber(new Action1<List<NewCentreData>>() {
            @Override
            public void call(List<NewCentreData> list) {
                adapter.addData(list);
            }
        }));
        mCompositeSubscription.add(s);
    }

    private void deleteMessage(int id) {
        // The returned count is ignored; the callback exists only so the request runs through
        // newSubscriber.
        Subscription s = new ApiWrapper().deleteMessage(id).subscribe(newSubscriber(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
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
