/*
 * Offers nine fixed lunch slots from 11:00 to 13:00 in 15-minute steps as a four-column grid and
 * records the tapped slot in the SaveData preferences. After ButterKnife fills mRecycler,
 * onViewCreated rebuilds list from date and gives it to an OrderSMAdapter. The item click listener
 * highlights the slot and stores its text. JPush is told when the page pauses and resumes, under
 * TAG.
 */
package com.evrofen.ibangandroid.dinner.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BaseFragment;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.adapter.OrderSMAdapter;
import com.evrofen.ibangandroid.dinner.controller.InformationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 午餐时间处理
 */

public class OrderSunFragment extends BaseFragment {
	private final static String TAG = getTagName(OrderSunFragment.class);
	private OrderSMAdapter adapter;
	private List<String> list = new ArrayList<>();
	@Bind(R.id.recyclerview)
	RecyclerView mRecycler;
	private String[] date = {"11:00", "11:15", "11:30",
			"11:45", "12:00", "12:15", "12:30", "12:45", "13:00",};

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.orders_main_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);

		mRecycler.setHasFixedSize(true);
		mRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));

		//遍历时间
		list.clear();
		// Clearing list before copying keeps it at nine items when the view is created again for
		// the same fragment instance.
		for (int i = 0; i < date.length; i++) {
			list.add(date[i]);
		}
		adapter = new OrderSMAdapter(list, mContext);
		mRecycler.setAdapter(adapter);

		adapter.setOnItemClickListener(new OrderSMAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(View view, int postion) {
				// The stored value is the text shown in the clicked row's TextView, not an entry
				// read from list.
				TextView mText = (TextView) view.findViewById(R.id.order_recycler_text_date);
				adapter.setSelectedPosition(postion);
				adapter.notifyDataSetChanged();
				String datesun = mText.getText().toString();
				SharedPreferences sp = getActivity().getSharedPreferences("SaveData", InformationActivity.MODE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("datesun", datesun);
				// commit writes synchronously, on the main thread, before the listener returns.
				editor.commit();
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinding here runs the binder's unbind, which sets mRecycler to null.
		ButterKnife.unbind(this);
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
