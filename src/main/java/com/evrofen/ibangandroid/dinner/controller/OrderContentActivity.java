/*
 * Shows one dinner reservation, loaded from the server by the order id in the launch intent, and
 * lets the user cancel it or go on to write a review. onCreate sets the layout, then initview
 * requests the details and styles the cancel button, and setUpToolbar installs the back arrow. The
 * detail response fills the labels and, from the status text, decides whether the cancel button
 * and the review row are shown. A cancel click sends the cancel request and then requests the
 * details again. Both subscriptions go into mCompositeSubscription from the base activity.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.dinner.activity.WriteOrderCommentActivity;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.dinner.OrderDetail;

import rx.Subscription;
import rx.functions.Action1;

public class OrderContentActivity extends BangBaseActivity {
    @Bind(R.id.btn_cancel)
    Button mBtnCancel;
    @Bind(R.id.text_status)
    TextView mTextStatus;
    @Bind(R.id.text_dinner_time)
    TextView mTextDinnerTime;
    @Bind(R.id.text_people_number)
    TextView mTextNumber;
    @Bind(R.id.text_phone)
    TextView mTextPhone;
    @Bind(R.id.text_message)
    TextView mTextMessage;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.text_state)
    TextView mTextState;
    @Bind(R.id.order_state)
    RelativeLayout mRelative;
    @Bind(R.id.shop_message)
    LinearLayout mLin;
    @Bind(R.id.refuse)
    TextView mTrefuse;
    /**
     * Holds the cancel button's background while it is pressed; the cast assumes that background
     * is a GradientDrawable.
     */
    private GradientDrawable mGradient;
    private boolean isNeed_box;
    private boolean isNeed_hall;
    private int id;
    private String state;
    private int mShopId;
    /**
     * Set from each detail response. It stays 0 until a response arrives, and it is the value the
     * toolbar menu sends as shop_id.
     */
    private int merchant_id;
    private static final String TAG = getTagName(OrderContentActivity.class);

    //取消订单
    @OnClick(R.id.btn_cancel)
    void Cancel() {
        // The detail reload is started by the cancel result.
        CancelOrder();
    }

    //去发评论
    @OnClick(R.id.order_state)
    void sendOrder() {
        Intent intent = new Intent(this, WriteOrderCommentActivity.class);
        // Forwards the order id, shop id and gone value from this screen's own intent, with both
        // ids defaulting to -1, then finishes so that going back skips this screen.
        intent.putExtra("id", getIntent().getIntExtra("id", -1));
        intent.putExtra("shop_id", getIntent().getIntExtra("shop_id", -1));
        intent.putExtra("gone", getIntent().getStringExtra("gone"));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_content_layout);
        initview();
        setUpToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shopdetails,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the shop-details item is handled here; every item still passes on to the
        // superclass.
        if(item.getItemId() == R.id.shop_menu_details){
            Intent intent = new Intent(this,ShopDetailActivity.class);
            intent.putExtra("shop_id",merchant_id);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
    private void setUpToolbar() {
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

    private void initview() {
        state = getIntent().getStringExtra("gone");
        mShopId = getIntent().getIntExtra("shop_id", -1);
        // initview reads the bound views, so it relies on the layout having been set in onCreate
        // first.
        orderDetails();
        //取消订单按钮按钮的点击效果
        mBtnCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Pressing inverts the colors to white text on the accent background;
                        // releasing restores accent text on white.
                        mBtnCancel.setTextColor(Color.parseColor("#ffffff"));
                        mGradient = (GradientDrawable) mBtnCancel.getBackground();
                        mGradient.setColor(Color.parseColor("#69c6b4"));
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        mBtnCancel.setTextColor(Color.parseColor("#69c6b4"));
                        mGradient = (GradientDrawable) mBtnCancel.getBackground();
                        mGradient.setColor(Color.parseColor("#ffffff"));
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the button's click listener
                // still fires Cancel.
                return false;
            }
        });
    }

    /**
     * 取消订单
     */
    private void CancelOrder() {
        id = getIntent().getIntExtra("id", -1);
        // -1 is the default when the intent carries no id. In that case no request is sent and
        // only a toast is shown.
        if (id == -1) {
            showToast("系统繁忙稍后再试试。。。。。");
        } else {
            ApiWrapper apiWrapper = new ApiWrapper();
            // Once the server has cancelled it, the detail reload shows the new status.
            final Subscription subscription = apiWrapper.CancelOrder(id).subscribe(newSubscriber(new Action1<Integer>() {
                @Override
                public void call(Integer o) {
                    orderDetails();
                }
            }));
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * 订单详情
     */
    private void orderDetails() {
        id = getIntent().getIntExtra("id", -1);
        ApiWrapper apiWrapper = new ApiWrapper();
        final Subscription subscription = apiWrapper.getOrderDetail(id).subscribe(newSubscriber(new Action1<OrderDetail>() {
            @Override
            public void call(OrderDetail mOrderDetail) {
                Log.e("OrderDetail=====", mOrderDetail + "");
                merchant_id = mOrderDetail.merchant_id;
                mTextDinnerTime.setText(mOrderDetail.dinner_time);
                mTextMessage.setText(mOrderDetail.message);
                mTextNumber.setText(String.valueOf(mOrderDetail.people_number));
                mTextPhone.setText(String.valueOf(mOrderDetail.mobile));
                isNeed_box = mOrderDetail.need_box;
                isNeed_hall = mOrderDetail.box_hall;
                // When need_box is false the label reads 否 whatever box_hall is. When a box is
                // needed, box_hall decides whether the hall is also acceptable.
                if (!isNeed_box) {
                    mTextState.setText("否");
                } else if (isNeed_box && !isNeed_hall) {
                    mTextState.setText("需要包厢（不可大厅）");
                } else {
                    mTextState.setText("需要包厢（可大厅）");
                }
                // Maps the status codes 0, 1, 2, -1, -2 and -3 to labels, and any other value
                // leaves the label's text unchanged. Only -3 also fills in the refusal reason and
                // shows its panel.
                if (mOrderDetail.status == 0) {
                    mTextStatus.setText("待确认");
                } else if (mOrderDetail.status == 1) {
                    mTextStatus.setText("预约成功");
                } else if (mOrderDetail.status == 2) {
                    mTextStatus.setText("订单完成");
                } else if (mOrderDetail.status == -1) {
                    mTextStatus.setText("预约失败");
                } else if (mOrderDetail.status == -2) {
                    mTextStatus.setText("用户取消");
                } else if (mOrderDetail.status == -3) {
                    mTextStatus.setText("商家拒绝");
                    mTrefuse.setText("拒绝理由:" + mOrderDetail.merchant_message);
                    mLin.setVisibility(View.VISIBLE);
                }
                // Visibility is chosen from the label text set just above. Final states hide both
                // the review row and the cancel button. Pending (0) hides only the review row. Any
                // other text shows the review row without the cancel button; for example, status 1
                // shows the review row and hides cancel.
                String s = mTextStatus.getText().toString();
                if (s.equals("订单完成") || s.equals("用户取消") || s.equals("商家拒绝") || s.equals("预约失败")) {
                    mRelative.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                } else if (s.equals("待确认")) {
                    mRelative.setVisibility(View.GONE);
                } else {
                    mRelative.setVisibility(View.VISIBLE);
                    mBtnCancel.setVisibility(View.GONE);
                }
            }
        }));
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class's own teardown.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told when this screen resumes and pauses, following the activity lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
