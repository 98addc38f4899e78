/*
 * Screen for picking an appointment: a horizontal list of the next 30 days and a two-page pager
 * for the afternoon and evening slot fragments. Tapping a day writes its "MM-dd" text to the
 * "SaveData" preferences under "date". On submit, that text and a "datesun" value are read back
 * and compared with the clock captured at creation. A valid choice opens the order list and closes
 * this screen. setTab keeps the tab icons, colours and underlines in step with the pager, whether
 * the user taps a tab row or swipes.
 */
package com.evrofen.ibangandroid.dinner.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.adapter.OrderDateAdapter;
import com.evrofen.ibangandroid.dinner.controller.InformationActivity;
import com.evrofen.ibangandroid.dinner.controller.OrderlistActivity;
import com.evrofen.ibangandroid.dinner.fragment.OrderMoonFragment;
import com.evrofen.ibangandroid.dinner.fragment.OrderSunFragment;
import com.evrofen.ibangandroid.dinner.util.DividerDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *说明：预约时间
 */
public class OrderAppointmentTimeActivity extends BangBaseActivity{
    private final static String TAG = getTagName(OrderAppointmentTimeActivity.class);
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.view_soon)
    View mViewSoon;
    @Bind(R.id.view_sun)
    View mViewSun;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.recyclerview)
    RecyclerView mRecycler;
    @Bind(R.id.order_image_sun)
    ImageView mImageSun;
    @Bind(R.id.order_image_moon)
    ImageView mImageMoon;
    @Bind(R.id._order_text_sun)
    TextView mTextSun;
    @Bind(R.id.order_text_moon)
    TextView mTextMoon;
    /**
     * Index 0 holds the afternoon fragment and index 1 the evening one, matching the indexes
     * setTab and the tab click handlers use.
     */
    private List<Fragment> mListFragment = new ArrayList<>();//Fragment数据
    private FragmentPagerAdapter mFragmentAdapter;

    private OrderDateAdapter adapter;
    /**
     * Snapshot of the current month (1 to 12), day, hour and minute, taken once by nowTime in
     * onCreate, so submit compares against the creation time, not the click time.
     */
    private int month, day, hours, min;
    /**
     * Month and day parsed from the stored date, and the first two and last two digit pairs of the
     * stored "datesun" value.
     */
    private int date1, date2, sun1, sun2;
    private int year;//设置年
    /**
     * Filled in step with mListWeek, so index i of both lists describes the same day.
     */
    private List<String> mListDate = new ArrayList<>();//设置日期
    private List<String> mListWeek = new ArrayList<>();//设置星期

    @OnClick(R.id.order_linear_sun)
    //下午见
    void clickLinearSun() {
        setTab(0);
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.order_linear_moon)
    //月下见
    void clickLinearMoon() {
        setTab(1);
        mViewPager.setCurrentItem(1);
    }

    //点击提交
    @OnClick(R.id.btn_tj)
    void tj() {
        SharedPreferences sp = getSharedPreferences("SaveData", InformationActivity.MODE);
        String date = sp.getString("date", "");
        String sun = sp.getString("datesun", "");
        //判断是否空值
        if (sp.getString("date", "").equals("") || sp.getString("datesun", "").equals("")) {
            showDialog("提示", "请选择正确的日期");
        } else {
            // Both stored values are read as two digits, a separator, then two digits: "03-10"
            // gives date1=3 and date2=10.
            date1 = Integer.parseInt(date.substring(0, 2));
            date2 = Integer.parseInt(date.substring(3, 5));
            sun1 = Integer.parseInt(sun.substring(0, 2));
            sun2 = Integer.parseInt(sun.substring(3, 5));
            // In December a January day becomes 13, so it compares as later than the current
            // month.
            if (month == 12 && date1 == 1) date1 = 13;//跨年：12月里选的1月是明年的
            //判断选择时间是否正确
            if (date1 < month && date2 < day) {
                showDialog("提示", "请选择正确的日期");
            } else if (date1 == month && date2 == day && sun1 == hours && sun2 >= min) {
                startActivity(OrderlistActivity.class);
                finish();
            } else if (date1 == month && date2 == day && sun1 > hours) {
                startActivity(OrderlistActivity.class);
                finish();
            } else if (date1 <= month && date2 <= day) {
                showDialog("提示", "请选择有效的日期");
            } else {
                startActivity(OrderlistActivity.class);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_appointment_time_layout);
        setupToolBar();
        // initDate runs before nowTime, so the list of days and the comparison clock come from two
        // separate Calendar reads.
        initDate();
        initFragmentView();
        nowTime();
    }

    private void initFragmentView() {
        Fragment mSun = new OrderSunFragment();
        Fragment mMoon = new OrderMoonFragment();
        mListFragment.add(mSun);
        mListFragment.add(mMoon);
        mFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mListFragment.get(position);
            }

            @Override
            public int getCount() {
                return mListFragment.size();
            }
        };
        mViewPager.setAdapter(mFragmentAdapter);
        // Highlights the afternoon tab to match the pager's initial page.
        setTab(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes end here too, so the tab highlight follows the page actually shown.
                int num = mViewPager.getCurrentItem();
                setTab(num);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initDate() {
        mRecycler.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.addItemDecoration(new DividerDecoration(mContext));

        // The first loop fills 30 "yyyy-MM-dd" strings from today onward. The second parses each
        // back so the calendar sits on that day, rewrites the entry as "MM-dd", and takes its
        // weekday name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // The list starts empty, so today goes in at index 0 and the next 29 days follow in order.
        mListDate.add(0, format.format(calendar.getTime()));
        for (int i = 0; i < 29; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            mListDate.add(format.format(calendar.getTime()));
        }
        for (int i = 0; i < 30; i++) {
            try {
                Date date1 = format.parse(mListDate.get(i));
                calendar.setTime(date1);
                // The entry is replaced at the same index, so the loop's index stays aligned with
                // the days.
                mListDate.remove(i);
                mListDate.add(i, dateFormat.format(date1));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    mListWeek.add("星期天");
                    break;
                case Calendar.MONDAY:
                    mListWeek.add("星期一");
                    break;
                case Calendar.TUESDAY:
                    mListWeek.add("星期二");
                    break;
                case Calendar.WEDNESDAY:
                    mListWeek.add("星期三");
                    break;
                case Calendar.THURSDAY:
                    mListWeek.add("星期四");
                    break;
                case Calendar.FRIDAY:
                    mListWeek.add("星期五");
                    break;
                case Calendar.SATURDAY:
                    mListWeek.add("星期六");
                    break;
            }

        }
        adapter = new OrderDateAdapter(mListDate, mListWeek, mContext);
        mRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OrderDateAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int postion) {
                // The stored "date" is the text shown in the tapped item, which is the "MM-dd"
                // form that tj later splits by position.
                TextView textView = (TextView) view.findViewById(R.id.order_date_text);
                // Records the selection and redraws the list so the adapter can mark the chosen
                // day.
                adapter.setSelectedPosition(postion);
                adapter.notifyDataSetChanged();
                String date = textView.getText().toString();
                SharedPreferences sp = getSharedPreferences("SaveData", InformationActivity.MODE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("date", date);
                editor.commit();
            }
        });
    }

    private void setTab(int index) {
        // Resets both tabs to the dark icon, grey text and hidden underline first, so only the
        // chosen tab ends up highlighted.
        clean();
        switch (index) {
            case 0:
                mImageSun.setImageResource(R.drawable.sun_light);
                mTextSun.setTextColor(Color.parseColor("#ff3030"));
                // Tab 0 pairs with the mViewSun underline and tab 1 with mViewSoon; any other
                // index leaves both tabs dark.
                mViewSun.setVisibility(View.VISIBLE);
                break;
            case 1:
                mImageMoon.setImageResource(R.drawable.moon_light);
                mTextMoon.setTextColor(Color.parseColor("#ff3030"));
                mViewSoon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    //返回到上一个Activity
    private void setupToolBar() {
        // An empty title keeps the action bar from showing a default label, and the back icon
        // closes the screen.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 清除页面
     */
    private void clean() {
        mViewSoon.setVisibility(View.GONE);
        mViewSun.setVisibility(View.GONE);

        mImageSun.setImageResource(R.drawable.sun_dark);
        mTextSun.setTextColor(Color.parseColor("#a9b7b7"));

        mImageMoon.setImageResource(R.drawable.moon_dark);
        mTextMoon.setTextColor(Color.parseColor("#a9b7b7"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    //设置现在的时间
    private void nowTime() {
        Calendar mCalendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 values that the "MM" text
        // parsed in tj uses.
        month = mCalendar.get(Calendar.MONTH) + 1;
        day = mCalendar.get(Calendar.DAY_OF_MONTH);
        hours = mCalendar.get(Calendar.HOUR_OF_DAY);
        min = mCalendar.get(Calendar.MINUTE);
    }
}
