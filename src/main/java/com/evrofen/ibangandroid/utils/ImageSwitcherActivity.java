/*
 * Full-screen image viewer: the "mListurl" string-list extra becomes one ViewPager page for each
 * URL, each loaded through Picasso, and paging starts at the "postion" extra. A toolbar back arrow
 * finishes it, and JPush is told on each resume and pause.
 */
package com.evrofen.ibangandroid.utils;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages through the image URLs of the mListurl extra, opening at the postion extra.
 */
public class ImageSwitcherActivity extends BangBaseActivity {

    private ArrayList<String> mListurl;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_switcher_layout);
        // The toolbar lookup needs the layout already set, so this call must follow
        // setContentView.
        setupToolbar();
        mListurl = getIntent().getStringArrayListExtra("mListurl");
        if (mListurl == null) {
            // A missing extra gives an empty list, so the pager shows no pages instead of failing
            // in getCount.
            mListurl = new ArrayList<>();
        }
        mViewPager = (ViewPager) findViewById(R.id.image_pager);
        mViewPager.setAdapter(new ImagePagerAdapter());
        // Without the extra paging starts at 0, and ViewPager clamps an index beyond the last page
        // to the last page.
        mViewPager.setCurrentItem(getIntent().getIntExtra("postion", 0));
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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
     * Only pages near the current one exist at a time: ViewPager calls instantiateItem as a page
     * comes close and destroyItem as it moves away.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mListurl.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageSwitcherActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The view is tagged with its URL.
            imageView.setTag(mListurl.get(position));
            // Picasso loads asynchronously, so the page is added to the container before its image
            // arrives.
            Picasso.with(ImageSwitcherActivity.this).load(mListurl.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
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
