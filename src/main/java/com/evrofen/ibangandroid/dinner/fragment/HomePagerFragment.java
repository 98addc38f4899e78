/*
 * Home tab: a RecyclerView with sticky headers whose HomeAdapter is filled from two banner
 * requests. A third request's banners are cached on disk for the next launch screen. The three
 * requests run independently and are added to the base fragment's mCompositeSubscription, and
 * JPush tracks the fragment under TAG on each resume and pause.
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
import com.evrofen.ibangandroid.dinner.adapter.HomeAdapter;
import com.evrofen.ibangandroid.utils.ACache;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.dinner.BannerData;
import com.google.gson.Gson;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class HomePagerFragment extends BaseFragment {
	private final static String TAG = getTagName(HomePagerFragment.class);
	private RecyclerView mRecyclerView;
	private HomeAdapter mAdapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.home_list);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new HomeAdapter(mContext);
		mRecyclerView.setAdapter(mAdapter);
		// The decoration takes its sticky header views from the same adapter that holds the rows,
		// so it must be built after the adapter is created.
		mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
		// Loading starts only once the adapter is attached, because each callback writes into
		// mAdapter.
		loadBanners();
	}

	private void loadBanners() {
		ApiWrapper wrapper = new ApiWrapper();
		// Each position string selects a banner set: "home" feeds the adapter's banner area,
		// "list" its rows and "launch" the cache. The replies can come back in any order.
		Subscription home = wrapper.getBanners("home")
				.subscribe(newSubscriber(new Action1<List<BannerData>>() {
					@Override
					public void call(List<BannerData> bannerDatas) {
						mAdapter.addbannerdatas(bannerDatas);
					}
				}));
		mCompositeSubscription.add(home);
		Subscription list = wrapper.getBanners("list")
				.subscribe(newSubscriber(new Action1<List<BannerData>>() {
					@Override
					public void call(List<BannerData> bannerDatas) {
						mAdapter.addItemDatas(bannerDatas);
					}
				}));
		mCompositeSubscription.add(list);
		//启动页的广告缓存起来，下次启动时显示
		Subscription launch = wrapper.getBanners("launch")
				.subscribe(newSubscriber(new Action1<List<BannerData>>() {
					@Override
					public void call(List<BannerData> bannerDatas) {
						// The list is stored as Gson JSON under "launchset" in ACache, replacing
						// any earlier value for that key.
						ACache.get(mContext).put("launchset", new Gson().toJson(bannerDatas));
					}
				}));
		mCompositeSubscription.add(launch);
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
