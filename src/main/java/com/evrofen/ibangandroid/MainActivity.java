/*
 * Hosts the three-tab main screen: home, orders and user fragments in a ViewPager, with a bottom
 * bar and a toolbar title that follow the current page. Tab clicks and page swipes both go through
 * setTab and setupToolbar with the page index 0 to 2. While the screen is resumed, an AMap
 * location client runs until its first successful fix, which is stored in LocationUtil.latLng. A
 * user request at creation sets Constant.isNeedLogin from whether a user came back.
 */
package com.evrofen.ibangandroid;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.evrofen.ibangandroid.dinner.fragment.HomePagerFragment;
import com.evrofen.ibangandroid.dinner.fragment.OrderMainFragment;
import com.evrofen.ibangandroid.dinner.fragment.UserFragment;
import com.evrofen.ibangandroid.utils.Constant;
import com.evrofen.ibangandroid.utils.LocationUtil;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.Me;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends BangBaseActivity implements AMapLocationListener{

    private FragmentPagerAdapter fragmentadapter;
    @Bind(R.id.home_image)
    ImageView homeImage;
    @Bind(R.id.home_text)
    TextView homeText;
    @Bind(R.id.orders)
    LinearLayout orders;
    @Bind(R.id.orders_image)
    ImageView orderImage;
    @Bind(R.id.order_text)
    TextView orderText;
    @Bind(R.id.user)
    LinearLayout user;
    @Bind(R.id.user_image)
    ImageView userImage;
    @Bind(R.id.user_text)
    TextView userText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The order in which onCreate adds fragments fixes the page indices: 0 is home, 1 is orders, 2
     * is user, matching the cases in setTab and setupToolbar.
     */
    private List<Fragment> list = new ArrayList<>();
    private List<Integer> mListId = new ArrayList<>();
    @Bind(R.id.vpager)
    ViewPager mViewPager;
    /**
     * Created by initLocation during onCreate; onResume, onPause and onDestroy all call it and
     * depend on that having happened.
     */
    private AMapLocationClient aMapLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Each click handler changes the page and then updates the bar and title directly. When the
     * page actually changes, onPageSelected repeats the same updates; the direct calls also cover
     * clicking the tab that is already shown.
     */
    @OnClick(R.id.homepager)
    void setHome() {
        mViewPager.setCurrentItem(0);
        setTab(0);
        setupToolbar(0);

    }

    @OnClick(R.id.orders)
    void setOrders() {
        mViewPager.setCurrentItem(1);
        setTab(1);
        setupToolbar(1);
    }

    @OnClick(R.id.user)
    void setUser() {
        mViewPager.setCurrentItem(2);
        setTab(2);
        setupToolbar(2);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadUser();
        setupToolbar(0);
        Fragment homeFragment = new HomePagerFragment();
        Fragment orderFragment = new OrderMainFragment();
        Fragment userFragment = new UserFragment();
        list.add(homeFragment);
        list.add(orderFragment);
        list.add(userFragment);
        // getItem hands out the prebuilt fragments from list; getCount is list.size(), here 3.
        fragmentadapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        };
        mViewPager.setAdapter(fragmentadapter);
        // Highlights the first tab explicitly, because the page change listener is added only
        // afterwards.
        setTab(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads the index back from the pager, which after selection equals the position
                // argument.
                int num = mViewPager.getCurrentItem();
                setTab(num);
                setupToolbar(num);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Only configures the client; locating starts in onResume, which runs after onCreate.
        initLocation();
    }

    private void initLocation(){
        aMapLocationClient = new AMapLocationClient(getApplicationContext());
        aMapLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // Requests repeated updates every 2000 ms, but onLocationChanged stops the client after
        // the first successful fix. Failed attempts therefore keep retrying at that interval until
        // one succeeds.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        aMapLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Puts the page's title in the toolbar's tool_title TextView and blanks the Toolbar's own
     * title so that only one title shows. The toolbar is then reinstalled as the support action
     * bar. Cases 1 and 2 also remove the navigation icon; any number other than 0 to 2 changes
     * nothing.
     */
    private void setupToolbar(int number) {
        switch (number) {
            case 0:
                TextView toolbar_title = (TextView) toolbar.findViewById(R.id.tool_title);
                toolbar_title.setText("首页");
                toolbar.setTitle("");
                setSupportActionBar(toolbar);
                break;
            case 1:
                toolbar_title = (TextView) toolbar.findViewById(R.id.tool_title);
                toolbar_title.setText("订单");
                toolbar.setTitle("");
                toolbar.setNavigationIcon(null);
                setSupportActionBar(toolbar);
                break;
            case 2:
                toolbar_title = (TextView) toolbar.findViewById(R.id.tool_title);
                toolbar_title.setText("个人中心");
                toolbar.setTitle("");
                toolbar.setNavigationIcon(null);
                setSupportActionBar(toolbar);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras are read only for RESULT_OK, so cancelled results never touch data.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Releases the location client created in initLocation.
        aMapLocationClient.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Restarts locating on every resume, so a fresh position is obtained each time the screen
        // returns; onPause stops it again.
        aMapLocationClient.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        aMapLocationClient.stopLocation();
    }

    /**
     * Calls clean first so that exactly one tab stays highlighted. For example, setTab(1) turns
     * home and user grey at size 10, then gives orders its selected icon, the accent color and
     * size 12. An index outside 0 to 2 leaves every tab unselected.
     */
    private void setTab(int i) {
        clean();
        switch (i) {
            case 0:
                homeImage.setImageResource(R.drawable.homepage_sel);
                homeText.setTextColor(Color.rgb(105, 198, 180));
                homeText.setTextSize(12);
                break;
            case 1:
                orderImage.setImageResource(R.drawable.ordericon_sel);
                orderText.setTextColor(Color.rgb(105, 198, 180));
                orderText.setTextSize(12);
                break;
            case 2:
                userImage.setImageResource(R.drawable.usericon_sel);
                userText.setTextColor(Color.rgb(105, 198, 180));
                userText.setTextSize(12);
                break;
        }
    }

    /**
     * Sets all three tabs to the unselected style: the _nor icons, grey text at size 10.
     */
    private void clean() {
        homeImage.setImageResource(R.drawable.homepage_nor);
        homeText.setTextColor(Color.rgb(151, 151, 151));
        homeText.setTextSize(10);


        orderImage.setImageResource(R.drawable.ordericon_nor);
        orderText.setTextColor(Color.rgb(151, 151, 151));
        orderText.setTextSize(10);


        userImage.setImageResource(R.drawable.usericon_nor);
        userText.setTextColor(Color.rgb(151, 151, 151));
        userText.setTextSize(10);
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location or a nonzero error code is ignored, and the client keeps running.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                LocationUtil.latLng = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                aMapLocationClient.stopLocation();
            }
        }
    }

    /**
     * Subscribes through newSubscriber with a callback that maps the result to a flag: a null Me
     * sets isNeedLogin to 0, and any user sets it to 1. The flag stays unchanged until the request
     * delivers.
     */
    private void loadUser() {
        ApiWrapper wrapper = new ApiWrapper();
        Subscription subscription = wrapper.getUser().
                subscribe(newSubscriber(new Action1<Me>() {
                    @Override
                    public void call(Me me) {
                        if(me == null){
                            Constant.isNeedLogin = 0;
                        }else {
                            Constant.isNeedLogin = 1;
                        }
                    }
                }));
        // The subscription is kept with the activity's others in mCompositeSubscription.
        mCompositeSubscription.add(subscription);
    }
}
