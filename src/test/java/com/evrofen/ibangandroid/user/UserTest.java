package com.evrofen.ibangandroid.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.amap.api.maps.model.LatLng;
import com.evrofen.ibangandroid.MainActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.ServerTestBase;
import com.evrofen.ibangandroid.WebActivity;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.dinner.activity.UserBalanceActivity;
import com.evrofen.ibangandroid.dinner.activity.UserCollectionActivity;
import com.evrofen.ibangandroid.dinner.activity.UserVolume;
import com.evrofen.ibangandroid.dinner.controller.AddAdressActivity;
import com.evrofen.ibangandroid.dinner.controller.InformationActivity;
import com.evrofen.ibangandroid.dinner.controller.OrderContentActivity;
import com.evrofen.ibangandroid.dinner.controller.SettingActivity;
import com.evrofen.ibangandroid.dinner.search.SearchActivity;
import com.evrofen.ibangandroid.login.controller.LoginActivity;
import com.evrofen.ibangandroid.notifation.adapter.NewCenterAdapter;
import com.evrofen.ibangandroid.notifation.controller.MessageCenterActivity;
import com.evrofen.ibangandroid.utils.Constant;
import com.evrofen.ibangandroid.utils.LocationUtil;
import com.evrofen.netlibrary.model.NewCentreData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The user tab (job 13) and the screens behind its entries (jobs 14 to 21). */
public class UserTest extends ServerTestBase {

    @Test
    public void guestLogsInFromTheTabHeader() {
        Constant.isNeedLogin = 1;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = main.get();
        waitUntil(() -> Constant.isNeedLogin == 0);
        m.findViewById(R.id.user).performClick();
        ImageView head = (ImageView) m.findViewById(R.id.head_image);
        waitUntil(() -> head.getDrawable() != null);
        assertEquals("点击登陆", text(m, R.id.username));

        LoginActivity login = open(m, R.id.change_head, LoginActivity.class);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号和密码", dialogText());
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "用户名或密码错误".equals(dialogText()));
        assertEquals(0, Constant.isNeedLogin);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(1, Constant.isNeedLogin);

        main.pause().stop().restart().start().resume();
        waitUntil(() -> "张三".equals(text(m, R.id.username)));
    }

    @Test
    public void userRenamesThemselvesFromTheTabHeader() {
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = userTab(main.get());
        waitUntil(() -> "张三".equals(text(m, R.id.username)));
        assertEquals("张三", m.getSharedPreferences("SaveData", 0).getString("name", null));
        InformationActivity info = open(m, R.id.change_head, InformationActivity.class);
        waitUntil(() -> "张三".equals(text(info, R.id.info_name)));
        assertEquals("13800138000", text(info, R.id.info_phone));
        ((EditText) info.findViewById(R.id.info_name)).setText("李雷");
        info.findViewById(R.id.btn_save_name).performClick();
        waitUntil(info::isFinishing);
        assertEquals("李雷", user().get("name").getAsString());

        main.pause().stop().restart().start().resume();
        waitUntil(() -> "李雷".equals(text(m, R.id.username)));
    }

    @Test
    public void aUserWithoutANameIsShownByPhone() {
        login();
        user().addProperty("name", "");
        MainActivity m = userTab(start(MainActivity.class, null));
        waitUntil(() -> "13800138000".equals(text(m, R.id.username)));
    }

    @Test
    public void aboutBalanceAndCoupons() {
        login();
        MainActivity m = userTab(start(MainActivity.class, null));
        SettingActivity about = open(m, R.id.about, SettingActivity.class);
        assertEquals("爱帮订餐", text(about, R.id.about_name));
        assertEquals("版本 1.9", text(about, R.id.about_version));

        UserBalanceActivity balance = open(m, R.id.balance, UserBalanceActivity.class);
        waitUntil(() -> "￥128.50".equals(text(balance, R.id.text_balance)));

        ListView coupons = (ListView) open(m, R.id.user_preferential_volume, UserVolume.class)
                .findViewById(R.id.list_volume);
        waitUntil(() -> coupons.getChildCount() == 3);
        assertEquals("满100减20", text(coupons.getChildAt(0), android.R.id.text1));
        assertEquals("有效期至 2030-12-31", text(coupons.getChildAt(0), android.R.id.text2));
    }

    @Test
    public void addressShowsTheSavedOneAndSavesANewOne() {
        login();
        AddAdressActivity address = open(userTab(start(MainActivity.class, null)), R.id.user_address,
                AddAdressActivity.class);
        assertEquals("收货地址", text(address, R.id.bar_address));
        waitUntil(() -> "杭州市西湖区文三路100号".equals(text(address, R.id.address_detail)));
        assertEquals("张三", text(address, R.id.address_name));
        ((EditText) address.findViewById(R.id.address_detail)).setText("杭州市滨江区江南大道1号");
        address.findViewById(R.id.add_address).performClick();
        waitUntil(address::isFinishing);
        JsonObject saved = user().getAsJsonObject("address");
        assertEquals("杭州市滨江区江南大道1号", saved.get("address").getAsString());
        assertEquals("13800138000", saved.get("mobile").getAsString());
    }

    @Test
    public void collectionListsTheShopsAndOpensOne() {
        login();
        LocationUtil.latLng = new LatLng(30.26, 120.14);
        UserCollectionActivity collection = open(userTab(start(MainActivity.class, null)), R.id.collection,
                UserCollectionActivity.class);
        RecyclerView list = (RecyclerView) collection.findViewById(R.id.collection_recycler);
        waitUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("蜀香川菜馆", text(row, R.id.shop_name));
        assertEquals(4.0f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals("人均消费65元", text(row, R.id.shop_price));
        assertEquals("1.2km", text(row, R.id.shop_distance));
        row.performClick();
        Intent shop = shadowOf(collection).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2, shop.getIntExtra("shop_id", -1));
    }

    @Test
    public void messageCenterMarksUnreadRoutesTapsAndDeletesBySwipe() {
        login();
        MessageCenterActivity center = open(userTab(start(MainActivity.class, null)), R.id.news,
                MessageCenterActivity.class);
        RecyclerView list = (RecyclerView) center.findViewById(R.id.message_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() >= 4);
        View unread = row(list, "老码头火锅新店开业，欢迎光临");
        View read = row(list, "火锅季来了，看看附近的火锅");
        assertEquals(View.VISIBLE, unread.findViewById(R.id.msg_red_dot).getVisibility());
        assertEquals(View.INVISIBLE, read.findViewById(R.id.msg_red_dot).getVisibility());
        assertEquals("2024-05-02 10:00:00", text(read, R.id.msg_date));

        assertEquals(1, tap(center, unread, ShopDetailActivity.class).getIntExtra("shop_id", -1));
        assertEquals("火锅", tap(center, read, SearchActivity.class).getStringExtra("searchkey"));
        assertEquals("https://www.dinner.example/news/1",
                tap(center, row(list, "平台公告：五一活动规则"), WebActivity.class).getStringExtra("url"));
        assertEquals(1006, tap(center, row(list, "您的订单正在等待商家确认"), OrderContentActivity.class)
                .getIntExtra("id", -1));

        swipe(list, row(list, "平台公告：五一活动规则"));
        waitUntil(() -> list.getAdapter().getItemCount() == 4
                && server.data().getAsJsonArray("messages").size() == 4);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotEquals("平台公告：五一活动规则", text(list.getChildAt(i), R.id.msg_text));
        }
        for (JsonElement message : server.data().getAsJsonArray("messages")) {
            assertNotEquals(3, message.getAsJsonObject().get("id").getAsInt());
        }
    }

    @Test
    public void messageRowsShowTheirOwnDotAndAnUntypedOneOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        NewCenterAdapter adapter = new NewCenterAdapter(app);
        adapter.addData(new Gson().<List<NewCentreData>>fromJson("[{\"read_at\":\"2024-05-02 10:00:00\","
                + "\"detail\":{\"type\":\"url\"}},{\"detail\":{}}]", new TypeToken<List<NewCentreData>>() {
        }.getType()));
        NewCenterAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.msg_red_dot).getVisibility());
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.msg_red_dot).getVisibility());
        adapter.openItem(1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static MainActivity userTab(MainActivity main) {
        main.findViewById(R.id.user).performClick();
        return main;
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static Intent tap(Activity from, View row, Class<?> cls) {
        row.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Drags the row to the left across most of the list's width, as a finger would. */
    private static void swipe(RecyclerView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    x - i * list.getWidth() * 0.1f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 144, MotionEvent.ACTION_UP,
                x - list.getWidth() * 0.8f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(RecyclerView list, String body) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (body.equals(text(list.getChildAt(i), R.id.msg_text))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + body);
    }

    private static JsonObject user() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }
}
