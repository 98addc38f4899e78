/*
 * Lets the user rate an order in three categories, write a text comment and send both to the
 * server, with the shop's title, overall score and image shown at the top. onCreate inflates the
 * layout and sets up the toolbar, then calls initView. initView starts loading the shop through
 * ApiWrapper and wires the three rating bars to onRatingChanged. That callback keeps each
 * category's score as a whole number in a field and updates the matching label. The send menu item
 * reads those fields and the text and posts them through orderComment, and both network
 * subscriptions go into the shared mCompositeSubscription.
 */
package com.evrofen.ibangandroid.dinner.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.customview.CustomRatingBar;
import com.evrofen.ibangandroid.dinner.util.CustomImageView;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.dinner.ShopDet;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 上传点评
 */
public class WriteOrderCommentActivity extends BangBaseActivity implements RatingBar.OnRatingBarChangeListener {
    private static final String TAG = getTagName(WriteOrderCommentActivity.class);

    /**
     * The view fields below are filled by WriteOrderCommentActivity$$ViewBinder.bind, whose ids
     * must match these annotations, and are nulled again by its unbind from onDestroy.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.image_order)
    CustomImageView mImageOrder;
    @Bind(R.id.text_title)
    TextView mTextTitle;
    @Bind(R.id.ratingBar)
    CustomRatingBar mRatinbar;
    @Bind(R.id.ratinbar_ambiance)
    CustomRatingBar mRatinbarAmbiance;
    @Bind(R.id.ratinbar_service)
    CustomRatingBar mRatinbarService;
    @Bind(R.id.ratinbar_flavor)
    CustomRatingBar mRatinbarflavor;
    @Bind(R.id.order_comment_et)
    EditText mEditOrder;
    @Bind(R.id.text_stars_ambiance)
    TextView mTextAmbiance;
    @Bind(R.id.text_stars_flavor)
    TextView mTextFlavor;
    @Bind(R.id.text_stars_service)
    TextView mTextService;
    @Bind(R.id.shop_detail)
    LinearLayout mLinear;

    /**
     * Shop and order ids read from the Intent. A missing extra leaves -1, and a -1 shop id hides
     * the shop header.
     */
    private int mShopId;
    /**
     * Category scores in whole stars, written only by onRatingChanged. A bar the user never
     * touches leaves 0, and that 0 is posted as is.
     */
    private int ratambiance;
    private int ratflavor;
    private int ratservice;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_order_comment_layout);
        setupToolBar();
        initView();
    }

    /**
     * Reads both ids, then fills the header asynchronously. The callback writes to views, so the
     * fields must already be bound when this runs.
     */
    private void initData() {
        mShopId = getIntent().getIntExtra("shop_id", -1);
        id = getIntent().getIntExtra("id", -1);
        ApiWrapper wrapper = new ApiWrapper();
        Subscription subscription = wrapper.loadShop(mShopId).subscribe(newSubscriber(new Action1<ShopDet>() {
            @Override
            public void call(ShopDet shopDet) {
                mTextTitle.setText(shopDet.title);
                mRatinbar.setRating((float) shopDet.score);

                // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888. The two memory
                // policies keep this image out of Picasso's memory cache, both for reading and for
                // storing.
                Picasso.with(mContext)
                        .load(shopDet.default_image_url)
                        .config(Bitmap.Config.RGB_565).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(mImageOrder);
            }
        }));
        // Shares the composite with the post in orderComment.
        mCompositeSubscription.add(subscription);
    }

    /**
     * initData must run first because it assigns mShopId, which the check below reads.
     */
    private void initView() {
        initData();
        if (mShopId == -1) {
            mLinear.setVisibility(View.GONE);
        }
        mEditOrder.clearFocus();
        // All three bars share one listener, and onRatingChanged tells them apart by view id.
        mRatinbarAmbiance.setOnRatingBarChangeListener(this);
        mRatinbarflavor.setOnRatingBarChangeListener(this);
        mRatinbarService.setOnRatingBarChangeListener(this);
    }

    private void setupToolBar() {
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
     * Posts the order id, the three scores in the order ambiance, service, flavor, and the text.
     * The returned string is ignored.
     */
    private void orderComment()
    {    	String message = mEditOrder.getText().toString();
    	ApiWrapper wrapper = new ApiWrapper();
    	Subscription subscription = wrapper.postOrderComment(id, ratambiance, ratservice, ratflavor, message).subscribe(newSubscriber(new Action1<String>() {
            @Override
            public void call(String s)
            {

            }
        }));
    	mCompositeSubscription.add(subscription);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An empty comment shows a dialog and keeps the screen open. Whitespace alone counts as
        // non-empty. Otherwise posting starts and the activity finishes at once, without waiting
        // for the reply.
        if (item.getItemId() == R.id.send) {
            if (mEditOrder.getText().toString().equals("")) {
                showDialog("提示", "评论信息未完整！！！");

            } else {
            	orderComment();
                finish();

            }
        }
        // super is called for every item, including send, so its return value is what the menu
        // receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with JPushInterface.onResume in onResume below.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls every bound view through the binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * Each branch truncates the float to an int for posting and picks a label by range: up to 1,
     * (1,2], (2,3], (3,4], (4,4.5], and above 4.5. For example, 3.5 stores 3 and falls in (3,4]. A
     * rating of 4.5 stores 4 and still gets the fifth label. Only values above 4.5, such as 5,
     * reach the last branch.
     */
    @Override
    public void onRatingChanged(final RatingBar ratingBar, float rating, boolean fromUser) {
        switch (ratingBar.getId()) {
            case R.id.ratinbar_ambiance:
            	ratambiance =(int)rating;
                if (rating <= 1) {
                    mTextAmbiance.setText("环境评分：" + String.valueOf(rating) + "超烂啊");
                } else if (rating <= 2 && rating > 1) {
                    mTextAmbiance.setText("环境评分：" + String.valueOf(rating) + "比较差");
                } else if (rating <= 3 && rating > 2) {
                    mTextAmbiance.setText("环境评分：" + String.valueOf(rating) + "一般般");
                } else if (rating <= 4 && rating > 3) {
                    mTextAmbiance.setText("环境评分：" + String.valueOf(rating) + "比较好");
                } else if (rating <= 4.5 && rating > 4) {
                    mTextAmbiance.setText("环境评分：" + String.valueOf(rating) + "棒极了");
                } else {
                    mTextAmbiance.setText("环境评分：" + String.valueOf(rating) + "完美");
                }
                break;

            case R.id.ratinbar_service:
            	ratservice =(int)rating;
                if (rating <= 1) {
                    mTextService.setText("服务评分：" + String.valueOf(rating) + "超烂啊");
                } else if (rating <= 2 && rating > 1) {
                	mTextService.setText("服务评分：" + String.valueOf(rating) + "比较差");
                } else if (rating <= 3 && rating > 2) {
                	mTextService.setText("服务评分：" + String.valueOf(rating) + "一般般");
                } else if (rating <= 4 && rating > 3) {
                	mTextService.setText("服务评分：" + String.valueOf(rating) + "比较好");
                } else if (rating <= 4.5 && rating > 4) {
                	mTextService.setText("服务评分：" + String.valueOf(rating) + "棒极了");
                } else {
                	mTextService.setText("服务评分：" + String.valueOf(rating) + "完美"); 
                }
                break;

            case R.id.ratinbar_flavor:
            	ratflavor =(int)rating;
                if (rating <= 1) {
                    mTextFlavor.setText("口味评分：" + String.valueOf(rating) + "超烂啊");
                } else if (rating <= 2 && rating > 1) {
                	mTextFlavor.setText("口味评分：" + String.valueOf(rating) + "比较差");
                } else if (rating <= 3 && rating > 2) {
                	mTextFlavor.setText("口味评分：" + String.valueOf(rating) + "一般般");
                } else if (rating <= 4 && rating > 3) {
                	mTextFlavor.setText("口味评分：" + String.valueOf(rating) + "比较好");
                } else if (rating <= 4.5 && rating > 4) {
                	mTextFlavor.setText("口味评分：" + String.valueOf(rating) + "棒极了");
                } else {
                	mTextFlavor.setText("口味评分：" + String.valueOf(rating) + "完美");
                }
                break;
        }
    }
}
