/*
 * Drives ShopDetailActivity against the stub server's seed data. Shop 1 has an offer, three dishes
 * and twelve comments served five per page. Shop 5 has no offer and no comments. Shop 2 starts in
 * the first user's collections. open waits until the details and the collection menu icon are in
 * place, and click runs the looper after each tap. Several assertions read server.data() to check
 * what the server holds, not only what the screen shows.
 */
package com.evrofen.ibangandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrofen.ibangandroid.dinner.activity.OrderCommnetActivity;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.dinner.controller.OrderlistActivity;
import com.evrofen.ibangandroid.utils.ImageSwitcherActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopDetailTest extends ServerTestBase {
    /**
     * Passed as the "listUrl" extra. The image count and the header image viewer come from this
     * list, not from the server.
     */
    private static final ArrayList<String> IMAGES = new ArrayList<>(Arrays.asList(
            "https://img.dinner.example/shops/1-1.jpg", "https://img.dinner.example/shops/1-2.jpg",
            "https://img.dinner.example/shops/1-3.jpg"));

    /** Opens a shop as the shop lists do and waits for its details, its dishes and its menu. */
    private static ShopDetailActivity open(int id) {
        // shop_id selects the shop to load, and listUrl supplies the header images.
        Intent intent = new Intent().putExtra("shop_id", id).putStringArrayListExtra("listUrl", IMAGES);
        final ShopDetailActivity a = start(ShopDetailActivity.class, intent);
        // Each condition marks a different part of the load: the root view becomes visible, the
        // name is filled in, and the menu has its collection icon.
        waitUntil(() -> a.findViewById(R.id.shop_detail_root).getVisibility() == View.VISIBLE
                && text(a, R.id.shopdetail_name).length() > 0
                && collectionIcon(a) != null);
        return a;
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    private static Menu menu(Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Returns null while the menu item or its icon is missing so that waitUntil can poll.
     * Otherwise it returns the icon's resource id.
     */
    private static Integer collectionIcon(Activity a) {
        Menu menu = menu(a);
        if (menu.findItem(R.id.shop_collection) == null || menu.findItem(R.id.shop_collection).getIcon() == null) {
            return null;
        }
        return shadowOf(menu.findItem(R.id.shop_collection).getIcon()).getCreatedFromResId();
    }

    /** A tap on a view that ButterKnife debounces: it takes taps again once the looper has run. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        layout();
    }

    @Test
    public void showsDetailsDishesAndFirstComments() {
        ShopDetailActivity a = open(1);
        final RecyclerView comments = list(a, R.id.shoptetail_comment);
        waitUntil(() -> comments.getAdapter().getItemCount() > 0);
        // The latest dialog is the loading dialog, which must be dismissed once the data has
        // arrived.
        assertFalse(((MaterialDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertEquals("老码头火锅", text(a, R.id.shopdetail_name));
        // A score of 4.5 shows as 4.5 stars, with a 0.01 tolerance for float rounding.
        assertEquals(4.5f, ((RatingBar) a.findViewById(R.id.ratingBar)).getRating(), 0.01);
        // The category title, two spaces, the per-person label and the consumption of 88.
        assertEquals("火锅  人均：88", text(a, R.id.shopdetail_consumption));
        assertEquals("杭州市西湖区文三路17号", text(a, R.id.shopdetail_text_address));
        assertEquals("0571-88001001", text(a, R.id.shopdetail_text_phone));
        assertEquals("营业时间：10:00-22:00", text(a, R.id.shopdetail_text_hours));
        assertEquals(View.VISIBLE, a.findViewById(R.id.preferential_information).getVisibility());
        assertEquals("到店消费满200减20", text(a, R.id.shopdetail_text_preferential));
        // Counts the three IMAGES passed in the intent.
        assertEquals("3", text(a, R.id.image_count));
        assertEquals(3, list(a, R.id.shopdetail_dishes).getAdapter().getItemCount());
        // The first page holds five comments.
        assertEquals(5, comments.getAdapter().getItemCount());
        // Running the looper lays out the list. Without it findViewHolderForAdapterPosition
        // returns null.
        layout();
        View first = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李四", ((TextView) first.findViewById(R.id.text_name)).getText().toString());
        // The list shows only the date part of created_at. OrderCommnetActivity shows the whole
        // timestamp.
        assertEquals("2024-04-28", ((TextView) first.findViewById(R.id.creat_time)).getText().toString());
        // Position 3 may be off screen, so scrolling there and laying out binds its holder.
        comments.scrollToPosition(3);
        layout();
        // This comment has an empty message and user name, so the adapter shows placeholder texts
        // for both.
        View empty = comments.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("什么也没有", ((TextView) empty.findViewById(R.id.text_message)).getText().toString());
        assertEquals("用户", ((TextView) empty.findViewById(R.id.text_name)).getText().toString());

        final ShopDetailActivity plain = open(5);
        // With no offer, the offer section is gone as soon as the details load.
        assertEquals(View.GONE, plain.findViewById(R.id.preferential_information).getVisibility());
        // The comment section hides only after the empty comment page arrives, so it needs a wait.
        waitUntil(() -> plain.findViewById(R.id.comment_layout).getVisibility() == View.GONE);
    }

    @Test
    public void commentsPageOnScrollAndOpenOnTap() {
        ShopDetailActivity a = open(1);
        final RecyclerView comments = list(a, R.id.shoptetail_comment);
        waitUntil(() -> comments.getAdapter().getItemCount() == 5);
        // Scrolling to the last of five rows triggers the request for the next page.
        comments.smoothScrollToPosition(4);
        // Runs at most 50 layouts of 100 ms, 5 s of looper time, and stops early once the second
        // page is appended.
        for (int i = 0; i < 50 && comments.getAdapter().getItemCount() == 5; i++) {
            layout();
        }
        waitUntil(() -> comments.getAdapter().getItemCount() == 10);
        comments.smoothScrollToPosition(9);
        // Pages of 5, 5 and 2 make the total 10 and then 12.
        waitUntil(() -> comments.getAdapter().getItemCount() > 10);
        layout();
        // Exactly 12 shows that the last page adds two rows and nothing is loaded twice.
        assertEquals(12, comments.getAdapter().getItemCount());

        // Scrolls back so that the holder at position 0 exists before it is tapped.
        comments.scrollToPosition(0);
        layout();
        comments.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = next(a, OrderCommnetActivity.class);
        // Robolectric does not launch the started intent, so the comment page is built from it by
        // hand.
        OrderCommnetActivity c = start(OrderCommnetActivity.class, intent);
        assertEquals("李四", text(c, R.id.comment_name));
        assertEquals("2024-04-28 12:00:00", text(c, R.id.comment_time));
        assertEquals("味道很好，服务周到", text(c, R.id.comment_message));
    }

    @Test
    public void dishAndHeaderImagesOpenTheViewer() {
        ShopDetailActivity a = open(1);
        RecyclerView dishes = list(a, R.id.shopdetail_dishes);
        layout();
        // Tapping the second dish opens the viewer on page 1 of the three dish images.
        dishes.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImageSwitcherActivity viewer = start(ImageSwitcherActivity.class, next(a, ImageSwitcherActivity.class));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Dish URLs come from the server's dish data, not from IMAGES.
        assertCurrentPage(pager, "https://images.example/img/upload/dishes/1-2.jpg");

        // The header image opens the viewer on page 0 of IMAGES.
        click(a, R.id.shopdetail_image);
        viewer = start(ImageSwitcherActivity.class, next(a, ImageSwitcherActivity.class));
        pager = (ViewPager) viewer.findViewById(R.id.image_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertCurrentPage(pager, IMAGES.get(0));
    }

    private static void assertCurrentPage(ViewPager pager, String url) {
        layout();
        // The page tagged with url is the one showing when its left edge equals the pager's scroll
        // offset. Layout must run first so that the pages are positioned.
        assertEquals(pager.getScrollX(), pager.findViewWithTag(url).getLeft());
    }

    @Test
    public void menuUncollectsAndCollects() {
        // Logs in before opening, so the detail load sees the user's collections.
        login();
        final ShopDetailActivity a = open(2);
        // Shop 2 starts collected, so the icon begins in the selected state.
        waitUntil(() -> collectionIcon(a) == R.drawable.collection_sel);
        // Runs the menu item's handler the way a tap would.
        menu(a).performIdentifierAction(R.id.shop_collection, 0);
        waitUntil(() -> "取消收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.collection_unsel, (int) collectionIcon(a));
        // Checks the server's data as well as the icon.
        assertFalse(collections().contains(new JsonPrimitive(2)));

        menu(a).performIdentifierAction(R.id.shop_collection, 0);
        waitUntil(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.collection_sel, (int) collectionIcon(a));
        assertTrue(collections().contains(new JsonPrimitive(2)));
        // A fresh open reads the collected state from the server again.
        final ShopDetailActivity again = open(2);
        waitUntil(() -> collectionIcon(again) == R.drawable.collection_sel);
    }

    /**
     * Reads the collections of the first user in the server's data, the user these assertions
     * track.
     */
    private static com.google.gson.JsonArray collections() {
        JsonElement user = server.data().getAsJsonArray("users").get(0);
        return user.getAsJsonObject().getAsJsonArray("collections");
    }

    @Test
    public void callAsksFirst() {
        ShopDetailActivity a = open(1);
        click(a, R.id.call_phone);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认要拨打:0571-88001001?", dialog.getContentView().getText().toString());
        // The negative button closes the dialog and starts nothing.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a, R.id.call_phone);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The positive button starts ACTION_CALL with a tel: URI of the shop's phone number.
        assertEquals("tel:0571-88001001", call.getDataString());
    }

    @Test
    public void mapShowsTheShop() {
        ShopDetailActivity a = open(2);
        click(a, R.id.mapview);
        Intent intent = next(a, MapActivity.class);
        // The map intent carries only the shop id. MapActivity loads the shop itself, so the test
        // waits for its marker.
        assertEquals(2, intent.getIntExtra("shop_id", -1));
        final MapActivity map = start(MapActivity.class, intent);
        waitUntil(() -> map.mMarkerOptions != null);
        assertEquals("蜀香川菜馆", text(map, R.id.map_title));
        assertEquals("蜀香川菜馆", map.mMarkerOptions.getTitle());
        // The marker's latitude must match the server's data to 1e-9.
        assertEquals(shopLatitude(2), map.mMarkerOptions.getPosition().latitude, 1e-9);
    }

    /**
     * Linear search of the server's merchants. It throws AssertionError when no merchant has the
     * id.
     */
    private static double shopLatitude(int id) {
        for (JsonElement m : server.data().getAsJsonArray("merchants")) {
            if (m.getAsJsonObject().get("id").getAsInt() == id) {
                return m.getAsJsonObject().get("latitude").getAsDouble();
            }
        }
        throw new AssertionError("no shop " + id);
    }

    @Test
    public void reserveNeedsAUser() {
        ShopDetailActivity a = open(1);
        click(a, R.id.button_reserve);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // As a guest, the tap shows this dialog instead of starting the reservation.
        assertEquals("处于游客状态,请重新登录!", dialog.getContentView().getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        // login sets Constant.isNeedLogin to 1. The same open activity then lets the tap through,
        // so the check is made at tap time, not on open.
        login();
        click(a, R.id.button_reserve);
        next(a, OrderlistActivity.class);
        // The reservation records shop 1 in the "SaveData" preferences under merchant_id.
        assertEquals(1, a.getSharedPreferences("SaveData", 0).getInt("merchant_id", -1));
    }
}
