/*
 * "My orders" tab: a divided RecyclerView list of the user's orders whose row clicks open that
 * order through the adapter. Orders are requested on every onStart, but only while
 * Constant.isNeedLogin marks a logged-in user. The request is added to the base fragment's
 * mCompositeSubscription, and JPush tracks the fragment under TAG.
 */
package com.evrofen.ibangandroid.dinner.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BaseFragment;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.adapter.OrderListAdapter;
import com.evrofen.ibangandroid.dinner.util.DividerDecoration;
import com.evrofen.ibangandroid.utils.Constant;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.dinner.OrderListData;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 我的订单
 */
public class OrderMainFragment extends BaseFragment {
	private final static String TAG = getTagName(OrderMainFragment.class);
	private RecyclerView mRecycler;
	private OrderListAdapter adapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.order_main_fragment_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRecycler = (RecyclerView) view.findViewById(R.id.order_recycler);
		mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
		mRecycler.addItemDecoration(new DividerDecoration(mContext));
		adapter = new OrderListAdapter(mContext);
		// The listener calls back into the adapter with the clicked position, so opening an order
		// is left to OrderListAdapter.openItem.
		adapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(View view, int position) {
				adapter.openItem(position);
			}
		});
		mRecycler.setAdapter(adapter);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Requesting in onStart instead of onViewCreated means the list is fetched again whenever
		// the fragment becomes visible, for example after login.
		getOrders();
	}

	//获取用户的订单，未登录时不请求
	private void getOrders() {
		// LoginActivity sets the flag to 1 on success, so a guest's tab stays empty until then and
		// fills on the next onStart.
		if (Constant.isNeedLogin == 0) {
			return;
		}
		Subscription s = new ApiWrapper().getOrders().subscribe(newSubscriber(new Action1<List<OrderListData>>() {
			@Override
			public void call(List<OrderListData> orders) {
				// Whatever the adapter already holds is handled inside addData; this callback only
				// passes the new list on.
				adapter.addData(orders);
			}
		}));
		mCompositeSubscription.add(s);
	}

	@Override
	public void onPause() {
		super.onPause();
		JPushInterface.onFragmentPause(getContext(), TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onFragmentResume(getContext(), TAG);
	}
}
