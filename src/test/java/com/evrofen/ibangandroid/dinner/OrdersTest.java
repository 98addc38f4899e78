/*
 * Robolectric tests for the reservation flow against the test server from ServerTestBase. The time
 * screen saves the chosen day and slot in the "SaveData" preferences under "date" and "datesun".
 * The reservation form reads those values, together with "merchant_id" and "userPhone", and posts
 * an order. The orders tab, the order detail and the review screen read from the server. Tests
 * that post check the server's "orders" and "comments" arrays afterwards. Several tests preload
 * the preferences instead of clicking through the time screen, so the screens are tested both in
 * sequence and alone.
 */
package com.evrofen.ibangandroid.dinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RatingBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrofen.ibangandroid.MainActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.ServerTestBase;
import com.evrofen.ibangandroid.dinner.activity.OrderAppointmentTimeActivity;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.dinner.activity.WriteOrderCommentActivity;
import com.evrofen.ibangandroid.dinner.adapter.OrderListAdapter;
import com.evrofen.ibangandroid.dinner.controller.OrderContentActivity;
import com.evrofen.ibangandroid.dinner.controller.OrderlistActivity;
import com.evrofen.ibangandroid.dinner.fragment.OrderMoonFragment;
import com.evrofen.ibangandroid.dinner.fragment.OrderSunFragment;
import com.evrofen.ibangandroid.utils.Constant;
import com.evrofen.netlibrary.model.dinner.OrderListData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Jobs 8-12: the reservation form, its time screen, the orders tab, the order detail, the review. */
public class OrdersTest extends ServerTestBase {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since that field counts Sunday as 1.
     */
    private static final String[] WEEK = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** ButterKnife swallows clicks until a posted reset runs; a looper reset between tests can drop it. */
    @Test
    public void timeScreenListsThirtyDaysAndSlotsAndHandsThePickToTheForm() {
        // Day 0 is today, so position 1 is tomorrow. Each day row shows the MM-dd date and its
        // weekday label.
        OrderAppointmentTimeActivity a = start(OrderAppointmentTimeActivity.class, null);
        layout();
        RecyclerView days = (RecyclerView) a.findViewById(R.id.recyclerview);
        assertEquals(30, days.getAdapter().getItemCount());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        View tomorrow = days.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(mmdd(day), text(tomorrow, R.id.order_date_text));
        assertEquals(WEEK[day.get(Calendar.DAY_OF_WEEK) - 1], text(tomorrow, R.id.order_week_text));

        RecyclerView lunch = null, dinner = null;
        // The lunch and dinner slot pages are told apart by fragment type, not by position in the
        // manager.
        for (Fragment page : a.getSupportFragmentManager().getFragments()) {
            if (page instanceof OrderSunFragment) {
                lunch = (RecyclerView) page.getView();
            } else if (page instanceof OrderMoonFragment) {
                dinner = (RecyclerView) page.getView();
            }
        }
        // Both pages hold 9 slots in quarter-hour steps, for example 11:00 to 13:00.
        assertSlots(lunch, "11:00", "13:00");
        assertSlots(dinner, "16:30", "18:30");

        tomorrow.performClick();
        // order_linear_moon switches to the dinner page. Its slot at position 2 is 17:00, since
        // the slots run 16:30, 16:45, 17:00.
        a.findViewById(R.id.order_linear_moon).performClick();
        layout();
        dinner.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(mmdd(day), saveData().getString("date", ""));
        assertEquals("17:00", saveData().getString("datesun", ""));

        layout();
        a.findViewById(R.id.btn_tj).performClick();
        // Submitting starts the form and finishes the time screen. The form shows the year joined
        // to the saved MM-dd and time.
        Intent form = next(a, OrderlistActivity.class);
        assertTrue(a.isFinishing());
        OrderlistActivity f = start(OrderlistActivity.class, form);
        assertEquals(day.get(Calendar.YEAR) + "-" + mmdd(day) + " 17:00", text(f, R.id.order_dinner_time));
    }

    @Test
    public void timeScreenRefusesNothingPickedAndAPastTime() {
        OrderAppointmentTimeActivity a = start(OrderAppointmentTimeActivity.class, null);
        a.findViewById(R.id.btn_tj).performClick();
        // Submitting with no day or slot picked opens a dialog and goes nowhere.
        assertEquals("请选择正确的日期", dialogText());

        Calendar now = Calendar.getInstance();
        // Only at exactly 00:00 are hour and minute both 0. At that minute, today at 00:00 is not
        // in the past, so the test is skipped.
        assumeTrue(now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) > 0);
        // commit writes the preferences at once, so the next click reads the forced pick.
        saveData().edit().putString("date", mmdd(now)).putString("datesun", "00:00").commit();
        layout();
        a.findViewById(R.id.btn_tj).performClick();
        assertEquals("请选择有效的日期", dialogText());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    /** 20 days ahead is in January from mid-December on: it is still ahead, and dated next year. */
    @Test
    public void timeScreenTakesADayTwentyDaysAheadInItsYear() {
        // Only the preferences are set, with no clicks on days, so this checks that the screen
        // reads the saved pick and adds the right year to it.
        OrderAppointmentTimeActivity a = start(OrderAppointmentTimeActivity.class, null);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 20);
        saveData().edit().putString("date", mmdd(day)).putString("datesun", "12:00").commit();
        a.findViewById(R.id.btn_tj).performClick();
        OrderlistActivity f = start(OrderlistActivity.class, next(a, OrderlistActivity.class));
        assertEquals(day.get(Calendar.YEAR) + "-" + mmdd(day) + " 12:00", text(f, R.id.order_dinner_time));
    }

    @Test
    public void slotPagesKeepNineSlotsWhenTheirViewsAreRecreated() {
        OrderAppointmentTimeActivity a = start(OrderAppointmentTimeActivity.class, null);
        FragmentManager fm = a.getSupportFragmentManager();
        // A copy is walked so that the detach and attach transactions cannot change the list being
        // iterated. Reattaching rebuilds each page's view, and the new view must still hold 9
        // slots.
        for (Fragment page : new ArrayList<>(fm.getFragments())) {
            fm.beginTransaction().detach(page).commit();
            fm.executePendingTransactions();
            fm.beginTransaction().attach(page).commit();
            fm.executePendingTransactions();
            assertEquals(9, ((RecyclerView) page.getView()).getAdapter().getItemCount());
        }
    }

    @Test
    public void formPostsTheReservationAndReturnsToMain() {
        login();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 2);
        String time = day.get(Calendar.YEAR) + "-" + mmdd(day) + " 12:30";
        // The form reads the phone and the picked day and slot from these preferences when it
        // starts.
        saveData().edit().putInt("merchant_id", 2).putString("userPhone", "13800138000")
                .putString("date", mmdd(day)).putString("datesun", "12:30").commit();
        OrderlistActivity a = start(OrderlistActivity.class, null);
        assertEquals("13800138000", text(a, R.id.et_phone));
        // The success icon shows that the preloaded phone passed the format check.
        assertEquals(R.drawable.success, icon(a));
        assertEquals(time, text(a, R.id.order_dinner_time));
        ((EditText) a.findViewById(R.id.et_name)).setText("李四");

        a.findViewById(R.id.number).performClick();
        AlertDialog people = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker picker = (NumberPicker) people.findViewById(R.id.number_picker);
        assertEquals(Constant.NUM, picker.getMaxValue());
        // The private setValueInternal is called with notify set to true so that the picker's
        // change listener fires. The public setValue does not notify.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, 5), ClassParameter.from(boolean.class, true));
        people.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("5位", text(a, R.id.number_people));

        // The hall option stays hidden until a private room is chosen; choosing the hall then sets
        // box_hall as well as need_box.
        assertEquals(View.GONE, a.findViewById(R.id.hall).getVisibility());
        a.findViewById(R.id.choice_room).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.hall).getVisibility());
        a.findViewById(R.id.choice_hall).performClick();
        ((EditText) a.findViewById(R.id.message)).setText("靠窗");

        a.findViewById(R.id.submit).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("预定", confirm.getActionButton(DialogAction.POSITIVE).getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The order is posted in the background. The return to MainActivity is awaited before the
        // server's data is read.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        next(a, MainActivity.class);

        JsonArray orders = server.data().getAsJsonArray("orders");
        // The new order is the last entry in the server's orders array.
        JsonObject o = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(2, o.get("merchant_id").getAsInt());
        assertEquals("李四", o.get("name").getAsString());
        assertEquals("13800138000", o.get("mobile").getAsString());
        assertEquals(5, o.get("people_number").getAsInt());
        assertEquals(time, o.get("dinner_time").getAsString());
        assertTrue(o.get("need_box").getAsBoolean());
        assertTrue(o.get("box_hall").getAsBoolean());
        assertEquals("靠窗", o.get("message").getAsString());
    }

    @Test
    public void formRefusesABadPhoneAndMissingFields() {
        OrderlistActivity a = start(OrderlistActivity.class, null);
        // Without a saved pick, the time field shows a placeholder text.
        assertEquals("请选择就餐时间", text(a, R.id.order_dinner_time));
        ((EditText) a.findViewById(R.id.et_phone)).setText("1380013800");
        // Ten digits fail the phone check, and the icon changes as the text changes. With a bad
        // phone, submit shows one dialog; with a valid phone and name but other fields missing, it
        // shows another.
        assertEquals(R.drawable.wrong, icon(a));
        a.findViewById(R.id.submit).performClick();
        assertEquals("号码填写不正确或您的订餐信息不完整", dialogText());

        ((EditText) a.findViewById(R.id.et_phone)).setText("13800138000");
        assertEquals(R.drawable.success, icon(a));
        ((EditText) a.findViewById(R.id.et_name)).setText("李四");
        a.findViewById(R.id.submit).performClick();
        assertEquals("请完善您的订餐信息", dialogText());
    }

    @Test
    public void isMobileNOTakesElevenDigitsWithAMobilePrefix() {
        // Eleven digits whose prefix matches the accepted list. "154", "120", a comma, 10 or 12
        // digits, a letter and the empty string are all rejected.
        for (String ok : new String[]{"13012345678", "13900000000", "14512345678", "15012345678",
                "15912345678", "16612345678", "17012345678", "18112345678", "18412345678", "19912345678"}) {
            assertTrue(ok, OrderlistActivity.isMobileNO(ok));
        }
        for (String bad : new String[]{"15412345678", "18,12345678", "15,12345678", "12012345678",
                "1381234567", "138123456789", "1381234567a", ""}) {
            assertFalse(bad, OrderlistActivity.isMobileNO(bad));
        }
    }

    @Test
    public void ordersTabListsTheUsersOrdersNewestFirst() {
        login();
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.orders).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.order_recycler);
        // The logged-in user has 6 orders; row 0 is the latest and row 1 the next.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        layout();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("时间  2024-05-09 11:00", text(first, R.id.order_text_time));
        assertEquals("待确认", text(first, R.id.ordering_state));
        assertEquals("串串烧烤", text(first, R.id.order_list_title));
        assertEquals("2024-05-06 08:30:00", text(first, R.id.order_list_time));
        // The rating is the merchant's score; the tolerance allows for RatingBar rounding it to
        // its step.
        assertEquals(3.8f, ((RatingBar) first.findViewById(R.id.ratingBar)).getRating(), 0.05f);
        assertEquals("和风寿司", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.order_list_title));

        // The row opens the detail screen with the order id and the merchant's shop id.
        first.performClick();
        Intent detail = next(main, OrderContentActivity.class);
        assertEquals(1006, detail.getIntExtra("id", -1));
        assertEquals(6, detail.getIntExtra("shop_id", -1));
    }

    @Test
    public void anOrderRowWithoutAMerchantShowsNoRatingOfTheOrderBefore() {
        OrderListAdapter adapter = new OrderListAdapter(RuntimeEnvironment.getApplication());
        adapter.addData(new Gson().<List<OrderListData>>fromJson("[{\"merchant\":{\"score\":4.5}},{}]",
                new TypeToken<List<OrderListData>>() {
                }.getType()));
        // One holder is bound twice. The second order has no merchant, so its rating must reset to
        // 0 instead of keeping 4.5 from the first bind.
        OrderListAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals(4.5f, ((RatingBar) row.itemView.findViewById(R.id.ratingBar)).getRating(), 0.05f);
        adapter.bindViewHolder(row, 1);
        assertEquals(0f, ((RatingBar) row.itemView.findViewById(R.id.ratingBar)).getRating(), 0.05f);
    }

    @Test
    public void detailShowsTheOrderCancelsItAndOpensTheShop() {
        login();
        // The detail screen takes "id" and "shop_id" extras and loads the order from the server.
        OrderContentActivity a = start(OrderContentActivity.class, order(1006, 6));
        waitUntil(() -> "待确认".equals(text(a, R.id.text_status)));
        assertEquals("2024-05-09 11:00", text(a, R.id.text_dinner_time));
        assertEquals("2", text(a, R.id.text_people_number));
        assertEquals("13800138000", text(a, R.id.text_phone));
        assertEquals("不要辣", text(a, R.id.text_message));
        assertEquals("否", text(a, R.id.text_state));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.order_state).getVisibility());

        // Cancelling updates both the label on screen and the server record, whose status becomes
        // -2, and it hides the cancel button.
        a.findViewById(R.id.btn_cancel).performClick();
        waitUntil(() -> "用户取消".equals(text(a, R.id.text_status)));
        assertEquals(View.GONE, a.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(-2, orderOnServer(1006).get("status").getAsInt());

        shadowOf(a).clickMenuItem(R.id.shop_menu_details);
        assertEquals(6, next(a, ShopDetailActivity.class).getIntExtra("shop_id", -1));
    }

    @Test
    public void detailLabelsEachStatus() {
        login();
        // order id, shop id, status label, box label, review row shown
        Object[][] cases = {
                {1005, 5, "预约成功", "需要包厢（可大厅）", true},
                {1001, 1, "订单完成", "否", false},
                {1002, 2, "预约失败", "否", false},
                {1004, 4, "用户取消", "需要包厢（可大厅）", false},
                {1003, 3, "商家拒绝", "需要包厢（不可大厅）", false}};
        // Every order in the table has the cancel button hidden. Only the successful booking shows
        // the review row, and only the refused one shows the refusal reason.
        for (Object[] c : cases) {
            OrderContentActivity a = start(OrderContentActivity.class, order((Integer) c[0], (Integer) c[1]));
            waitUntil(() -> c[2].equals(text(a, R.id.text_status)));
            assertEquals(c[3], text(a, R.id.text_state));
            assertEquals(View.GONE, a.findViewById(R.id.btn_cancel).getVisibility());
            assertEquals(c[4], a.findViewById(R.id.order_state).getVisibility() == View.VISIBLE);
            boolean refused = c[0].equals(1003);
            assertEquals(refused, a.findViewById(R.id.shop_message).getVisibility() == View.VISIBLE);
            if (refused) {
                assertEquals("拒绝理由:当日包厢已满", text(a, R.id.refuse));
            }
            // Only order 1005 reaches this branch, so the review intent is checked against its
            // ids.
            if ((Boolean) c[4]) {
                a.findViewById(R.id.order_state).performClick();
                Intent review = next(a, WriteOrderCommentActivity.class);
                assertEquals(1005, review.getIntExtra("id", -1));
                assertEquals(5, review.getIntExtra("shop_id", -1));
            }
        }
    }

    @Test
    public void reviewRefusesAnEmptyTextAndPostsRatingsAndText() {
        login();
        WriteOrderCommentActivity a = start(WriteOrderCommentActivity.class, order(1005, 5));
        // The shop title and rating come from the server, so their arrival is awaited before the
        // checks.
        waitUntil(() -> "和风寿司".equals(text(a, R.id.text_title)));
        assertEquals(4.2f, ((RatingBar) a.findViewById(R.id.ratingBar)).getRating(), 0.05f);

        // With no text entered, send opens a dialog and the screen stays open.
        shadowOf(a).clickMenuItem(R.id.send);
        assertEquals("评论信息未完整！！！", dialogText());
        assertFalse(a.isFinishing());

        JsonArray comments = server.data().getAsJsonArray("comments");
        int before = comments.size();
        ((RatingBar) a.findViewById(R.id.ratinbar_ambiance)).setRating(3);
        ((RatingBar) a.findViewById(R.id.ratinbar_service)).setRating(4);
        ((RatingBar) a.findViewById(R.id.ratinbar_flavor)).setRating(5);
        ((EditText) a.findViewById(R.id.order_comment_et)).setText("寿司很新鲜");
        shadowOf(a).clickMenuItem(R.id.send);
        assertTrue(a.isFinishing());

        // The post runs in the background. The test waits until the array grows by one, then reads
        // the entry at the old size.
        waitUntil(() -> comments.size() == before + 1);
        JsonObject c = comments.get(before).getAsJsonObject();
        assertEquals(1005, c.get("order_id").getAsInt());
        assertEquals(3, c.get("ambiance").getAsInt());
        assertEquals(4, c.get("service").getAsInt());
        assertEquals(5, c.get("flavor").getAsInt());
        assertEquals("寿司很新鲜", c.get("message").getAsString());
    }

    @Test
    public void ratingLabelsFollowTheirRanges() {
        // Without an order intent, the shop detail block stays hidden, but the rating bars still
        // work.
        WriteOrderCommentActivity a = start(WriteOrderCommentActivity.class, null);
        assertEquals(View.GONE, a.findViewById(R.id.shop_detail).getVisibility());
        // Half steps share labels in pairs: 1.5 and 2, 2.5 and 3, 3.5 and 4. The float is joined
        // as text, so setting 3 gives names[b] + "3.0" + labels[4].
        float[] ratings = {1, 1.5f, 2, 2.5f, 3, 3.5f, 4, 4.5f, 5};
        String[] labels = {"超烂啊", "比较差", "比较差", "一般般", "一般般", "比较好", "比较好", "棒极了", "完美"};
        int[][] bars = {{R.id.ratinbar_ambiance, R.id.text_stars_ambiance},
                {R.id.ratinbar_service, R.id.text_stars_service}, {R.id.ratinbar_flavor, R.id.text_stars_flavor}};
        String[] names = {"环境评分：", "服务评分：", "口味评分："};
        for (int b = 0; b < bars.length; b++) {
            for (int i = 0; i < ratings.length; i++) {
                ((RatingBar) a.findViewById(bars[b][0])).setRating(ratings[i]);
                assertEquals(names[b] + ratings[i] + labels[i], text(a, bars[b][1]));
            }
        }
    }

    private static void assertSlots(RecyclerView slots, String first, String last) {
        // Position 8 is off screen at first, so the list is scrolled and laid out before its
        // holder is read.
        assertEquals(9, slots.getAdapter().getItemCount());
        assertEquals(first, text(slots.findViewHolderForAdapterPosition(0).itemView, R.id.order_recycler_text_date));
        slots.scrollToPosition(8);
        layout();
        assertEquals(last, text(slots.findViewHolderForAdapterPosition(8).itemView, R.id.order_recycler_text_date));
    }

    private static Intent order(int id, int shopId) {
        // The extras the detail and review screens read.
        return new Intent().putExtra("id", id).putExtra("shop_id", shopId);
    }

    /**
     * Returns the order with that id from the server's orders array, or null if none matches.
     */
    private static JsonObject orderOnServer(int id) {
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static SharedPreferences saveData() {
        // Mode 0 is Context.MODE_PRIVATE; the name is the file the screens under test share.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SaveData", 0);
    }

    private static String mmdd(Calendar c) {
        // A zero-padded month and day, for example "03-05" for March 5. The year is left out, as
        // in the saved "date".
        return new SimpleDateFormat("MM-dd").format(c.getTime());
    }

    private static int icon(Activity a) {
        // The resource id that the status icon's drawable was created from, compared with
        // R.drawable.success or R.drawable.wrong.
        return shadowOf(((ImageView) a.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
    }
}
