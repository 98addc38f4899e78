/*
 * Shows the user's avatar and display name and opens a different screen for each tapped row.
 * getUsr runs from both onActivityCreated and onStart. When Constant.isNeedLogin is 0 it shows a
 * placeholder picture and a login prompt. Otherwise it fetches the current user through
 * ApiWrapper, draws the avatar, shows the name, and copies phone, name and avatar into the
 * SaveData preferences. The views must be bound in onViewCreated before getUsr touches them.
 */
package com.evrofen.ibangandroid.dinner.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BaseFragment;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.activity.UserBalanceActivity;
import com.evrofen.ibangandroid.dinner.activity.UserCollectionActivity;
import com.evrofen.ibangandroid.dinner.activity.UserVolume;
import com.evrofen.ibangandroid.dinner.controller.AddAdressActivity;
import com.evrofen.ibangandroid.dinner.controller.InformationActivity;
import com.evrofen.ibangandroid.dinner.controller.SettingActivity;
import com.evrofen.ibangandroid.login.controller.LoginActivity;
import com.evrofen.ibangandroid.notifation.controller.MessageCenterActivity;
import com.evrofen.ibangandroid.utils.Constant;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.Me;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import rx.Subscription;
import rx.functions.Action1;

public class UserFragment extends BaseFragment {
	@Bind(R.id.head_image)
	ImageView mHeadImage;
	@Bind(R.id.username)
	TextView mTextUser;

	private final static String TAG = getTagName(UserFragment.class);

	@OnClick(R.id.about)
	void about() {
		// 关于我们
		startActivity(SettingActivity.class);
	}

	@OnClick(R.id.balance)
	void Balance() {
		// 账户余额
		startActivity(UserBalanceActivity.class);
	}

	@OnClick(R.id.user_preferential_volume)
	void Volume() {
		// 优惠卷
		startActivity(UserVolume.class);
	}

	@OnClick(R.id.collection)
	void Collection() {
		// 收藏夹
		startActivity(UserCollectionActivity.class);
	}

	@OnClick(R.id.user_address)
	void UserAddress() {
		// 收货地址
		startActivity(AddAdressActivity.class);
	}

	@OnClick(R.id.news)
	void setNews() {
		// 消息中心
		startActivity(MessageCenterActivity.class);
	}

	@OnClick(R.id.change_head)
	void ChangeHead() {
		// 点击头像信息设置
		if (Constant.isNeedLogin == 0) {
			startActivity(LoginActivity.class);
		}else {
			startActivity(new Intent(mContext, InformationActivity.class));
		}
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user_layout, container, false);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Together with the call in onStart, this makes the first display run getUsr twice, so a
		// logged-in user triggers two getUser requests.
		getUsr();
	}

	/**
	 * Left empty and without a super call, so nothing is written into outState for this fragment.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	//获取用户信息，包括用户头像
	private void getUsr() {
		if (Constant.isNeedLogin == 0) {
			//未登录时候显示图片
			Picasso.with(getActivity())
					.load(R.drawable.userphoto)
					.transform(new CircleTransform())
					.into(mHeadImage);
			mTextUser.setText("点击登陆");
		} else {
			ApiWrapper wrapper = new ApiWrapper();
			// The subscription is added to mCompositeSubscription so it is held with the
			// fragment's other subscriptions.
			Subscription subscription = wrapper.getUser()
					.subscribe(newSubscriber(new Action1<Me>() {
						@Override
						public void call(Me me) {
							if (me != null) {
								String name = me.name;
								String avatar = me.avatar;
								String username = me.username;
								SharedPreferences sp = getActivity().getSharedPreferences("SaveData", InformationActivity.MODE);
								if (avatar != null) {
									// The avatar value is appended to a fixed upload path. The
									// bitmap is scaled to 60 by 60 and kept out of Picasso's
									// memory cache, so a changed avatar shows. It is decoded as
									// RGB_565 at 2 bytes per pixel, so 60x60 takes 7,200 bytes.
									Picasso.with(getContext())
											.load("https://v1.dinner.example/img/upload/" + avatar)
											.resize(60, 60)
											.memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
											.config(Bitmap.Config.RGB_565)
											.transform(new CircleTransform())
											.into(mHeadImage);
								} else {
									Picasso.with(getActivity())
											.load(R.drawable.userphoto)
											.transform(new CircleTransform())
											.into(mHeadImage);
								}
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("userPhone", username);
								// Only an exactly empty name falls back to username; a null name
								// takes the first branch, so null is shown and stored.
								if (!"".equals(name)) {
									mTextUser.setText(name);
									editor.putString("name", name);
								} else {
									mTextUser.setText(username);
									editor.putString("name", username);
								}
								// When avatar is null, putString with null acts as remove, so the
								// image key is cleared.
								editor.putString("image", me.avatar);

								editor.commit();
							}
						}

					}));
			mCompositeSubscription.add(subscription);
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		//获取用户信息
		getUsr();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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
