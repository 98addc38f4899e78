/*
 * Collects a dinner reservation from a form and posts it through ApiWrapper.Order: diner name,
 * phone, party size, time, private room and hall choices, and a message. Party size comes from a
 * NumberPicker dialog; each change is shown on screen and also saved as people_number in the
 * SaveData preferences. PostOrder later reads people_number and merchant_id back from those
 * preferences. Two 0/1 flags, driven by the room and hall switches, are sent with the order.
 * Submit checks the phone pattern and the required fields, then a confirmation dialog calls
 * PostOrder, which on success opens MainActivity and finishes.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.leaking.slideswitch.SlideSwitch;
import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.MainActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.activity.OrderAppointmentTimeActivity;
import com.evrofen.ibangandroid.utils.Constant;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.dinner.Order;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action1;

public class OrderlistActivity extends BangBaseActivity implements NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener, NumberPicker.Formatter {

    private static final String TAG = getTagName(OrderlistActivity.class);
    /**
     * 1 while the private-room switch is open and 0 otherwise; sent as the order's room flag.
     */
    private int isNeed_room = 0;
    /**
     * Can become 1 only through the hall switch listener, which is attached when the room switch
     * opens. It is forced back to 0 whenever the room switch closes.
     */
    private int isNeed_hall = 0;
    private String name;
    private String message;
    private int people_num;
    private int merchant_id;
    private String MyPhone;
    private String dinner_time;
    @Bind(R.id.message)
    EditText et_message;
    @Bind(R.id.submit)
    Button mSubmit;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.et_name)
    EditText mTextName;
    @Bind(R.id.et_phone)
    EditText mTextPhone;
    @Bind(R.id.number)
    LinearLayout number;
    @Bind(R.id.number_people)
    TextView mNumerPeople;
    @Bind(R.id.hall)
    LinearLayout mChoiceHall;
    @Bind(R.id.choice_room)
    SlideSwitch mChoiceRoom;
    @Bind(R.id.choice_hall)
    SlideSwitch mSwitchHall;
    @Bind(R.id.order_dinner_time)
    TextView mTextDinnerTime;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Runs on each text change of the phone field, despite its name. It swaps the icon beside the
     * field between the success and wrong drawables according to isMobileNO.
     */
    @OnTextChanged(R.id.et_phone)
    public void afterTextChanged(CharSequence s, int start, int before, int count) {
        if (isMobileNO(s.toString())) {
            image.setImageResource(R.drawable.success);
        } else {
            image.setImageResource(R.drawable.wrong);
        }
    }

    /**
     * Only starts the time screen. This class reads the chosen time solely in onCreate, from the
     * date and datesun preferences.
     */
    @OnClick(R.id.choice_time)void setTime(){startActivity(OrderAppointmentTimeActivity.class);}

    /**
     * Shows a picker from 0 to Constant.NUM in a dialog. The displayed count and stored
     * people_number change only through onValueChange, so confirming without moving the wheel
     * leaves the earlier count, or an empty one, in place.
     */
    @OnClick(R.id.number)
    void setNumber() {
        View picker = LayoutInflater.from(this).inflate(R.layout.dialog_num_layout, null);
        final NumberPicker mNumberPicker = (NumberPicker) picker.findViewById(R.id.number_picker);
        // The formatter is this activity's format, so the wheel shows 05 rather than 5.
        mNumberPicker.setFormatter(this);
        mNumberPicker.setOnValueChangedListener(this);
        mNumberPicker.setOnScrollListener(this);
        mNumberPicker.setMaxValue(Constant.NUM);
        mNumberPicker.setMinValue(0);
        mNumberPicker.setValue(0);
        AlertDialog.Builder dialog = new AlertDialog
                .Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("请选择人数")
                .setView(picker);
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is cleared just before the check, so the check is true and the warning
                // appears every time Cancel is pressed. The stored people_number is left as it
                // was.
                mNumerPeople.setText("");
                if (mNumerPeople.getText().toString().equals("")) {
                    showDialog("提示", "请选择有效的人数");
                }
                dialog.dismiss();
            }
        });

        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only warns when no count has been picked yet. The dialog button closes the
                // picker either way.
                if (mNumerPeople.getText().toString().equals("")) {
                    showDialog("提示", "请选择有效的人数");
                }
            }
        });
        dialog.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderlist_main);
        setupToolbar();
        // SaveData is the preference file that the form's other values are read from and written
        // to. Its mode comes from InformationActivity.
        SharedPreferences sp = getSharedPreferences("SaveData",InformationActivity.MODE);
        mTextName.clearFocus();
        mTextPhone.clearFocus();
        mChoiceRoom.setState(false);
        // Prefills the phone from userPhone, or with an empty string when none is stored. Setting
        // the text fires the phone watcher, so the icon matches the prefilled number.
        mTextPhone.setText(sp.getString("userPhone",""));
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: the phone pattern first; then the time must differ from
                // the placeholder, and the count and name must be non-empty. Only then is the
                // confirmation dialog shown.
                if (isMobileNO(mTextPhone.getText().toString())) {
                    if (!mTextDinnerTime.getText().toString().equals("请选择就餐时间") && !mNumerPeople.getText().toString().equals("") && !mTextName.getText().toString().equals("")) {
                        new MaterialDialog.Builder(mContext)
                                .title("订餐")
                                .content("确定要预定?")
                                .positiveText("预定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        PostOrder();
                                        dialog.dismiss();
                                    }
                                })
                                .negativeText("取消")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        showDialog("提示", "请完善您的订餐信息");
                    }
                } else {
                    showDialog("提示", "号码填写不正确或您的订餐信息不完整");
                }
            }
        });

        // Opening the room switch reveals the hall row and attaches the hall switch's listener.
        // Closing it also turns the hall switch off, zeroes both flags and hides the row, so the
        // hall flag is cleared whenever the room flag is.
        mChoiceRoom.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                mChoiceHall.setVisibility(View.VISIBLE);
                isNeed_room = 1;
                mSwitchHall.setSlideListener(new SlideSwitch.SlideListener() {
                    @Override
                    public void open() {
                        isNeed_hall = 1;
                    }

                    @Override
                    public void close() {
                        isNeed_hall = 0;
                    }
                });
            }

            @Override
            public void close() {
                mSwitchHall.setState(false);
                isNeed_hall = 0;
                isNeed_room = 0;
                mChoiceHall.setVisibility(View.GONE);
            }
        });
        Calendar c= Calendar.getInstance();
        // An empty date preference means no time has been chosen, so the placeholder is shown.
        // Submit compares against this same placeholder text.
        if (sp.getString("date","").equals("")){
            mTextDinnerTime.setText("请选择就餐时间");
        }else {
            int year = c.get(Calendar.YEAR) + (c.get(Calendar.MONTH) == Calendar.DECEMBER && sp.getString("date", "").startsWith("01") ? 1 : 0);//跨年：12月里选的1月是明年的
            // The text is the year, a dash, the stored date, a space and datesun. This exact
            // string is later posted as dinner_time.
            mTextDinnerTime.setText(year+"-"+sp.getString("date","") + " " + sp.getString("datesun",""));
        }
    }

    private void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The focus check runs after finish, while the window still exists, so the soft
                // keyboard can still be hidden from the focused view.
                if (OrderlistActivity.this.getCurrentFocus() != null) {
                    InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(OrderlistActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }}
        });
    }

    private void PostOrder() {

        SharedPreferences sp = getSharedPreferences("SaveData",InformationActivity.MODE);
        // -5 and -1 are the values sent when no count or merchant was ever stored.
        people_num= sp.getInt("people_number",-5);
        merchant_id=sp.getInt("merchant_id",-1);
        name = mTextName.getText().toString();
        MyPhone=mTextPhone.getText().toString();
        message = et_message.getText().toString();
        // The time sent is the displayed text, including the year prefix built in onCreate.
        dinner_time=mTextDinnerTime.getText().toString();
        ApiWrapper wrapper = new ApiWrapper();
        Subscription s = wrapper.Order(merchant_id,name,
                MyPhone,people_num,dinner_time,isNeed_room,isNeed_hall,message).subscribe(newSubscriber(new Action1<Order>() {
            @Override
            public void call(Order order) {
                    // When an Order comes back, the user is taken to MainActivity and this form is
                    // closed.
                    startActivity(MainActivity.class);
                    OrderlistActivity.this.finish();
            }
        }));
        // The subscription is kept in the base class's mCompositeSubscription together with this
        // screen's other subscriptions.
        mCompositeSubscription.add(s);
    }

    @Override
    public String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        mNumerPeople.setText(String.valueOf(newVal) + "位");
        SharedPreferences sp = getSharedPreferences("SaveData",InformationActivity.MODE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();
        //用putInt的方法保存数据
        editor.putInt("people_number", newVal);
        //提交当前数据
        editor.commit();
    }

    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits: a 1, then 3, 4, 6, 7, 8 or 9 and any digit; or 15 followed by
        // any digit except 4; then eight more digits. "13812345678" matches, while "15412345678"
        // and the ten-digit "1381234567" do not. The pattern is compiled on each call.
        Pattern p = Pattern.compile("^((1[346789][0-9])|(15[^4\\D]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    @Override protected void onDestroy() {
        super.onDestroy();
        // After unbinding the views, the date preference is cleared, so a later visit to this
        // screen starts with the placeholder time.
        ButterKnife.unbind(this);
        SharedPreferences sp = getSharedPreferences("SaveData",InformationActivity.MODE);
        SharedPreferences.Editor editor =  sp.edit();
        editor.putString("date","");
        editor.commit();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded to the JPush SDK.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
