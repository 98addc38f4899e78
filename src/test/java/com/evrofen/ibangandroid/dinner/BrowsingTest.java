/*
 * Robolectric tests that drive the dinner browsing screens against the test server exposed by
 * ServerTestBase as server. The screens covered are the home tab, the dinner list, the business
 * list with its drop-down filters, search, and the web and offline pages. Each test opens an
 * activity with start, waits on a condition with waitUntil, then reads views or the next started
 * intent to check what a screen shows and where a click leads. The private helpers at the end find
 * RecyclerView rows, bind adapter positions without a RecyclerView, read sticky headers, count
 * banner dots and drive the filter popups. ShadowToast, ACache and Constant.isTargetSearch hold
 * state between steps, so some steps reset or check them in a set order.
 */
package com.evrofen.ibangandroid.dinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.evrofen.ibangandroid.MainActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.ServerTestBase;
import com.evrofen.ibangandroid.WebActivity;
import com.evrofen.ibangandroid.dinner.activity.DinnerActivity;
import com.evrofen.ibangandroid.dinner.activity.OfflineActivity;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.dinner.adapter.HomeAdapter;
import com.evrofen.ibangandroid.dinner.controller.BusinessActivity;
import com.evrofen.ibangandroid.dinner.search.SearchActivity;
import com.evrofen.ibangandroid.splash.SplashActivity;
import com.evrofen.ibangandroid.utils.ACache;
import com.evrofen.ibangandroid.utils.Constant;
import com.evrofen.netlibrary.model.ActionData;
import com.evrofen.netlibrary.model.dinner.BannerData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrowsingTest extends ServerTestBase {

    @Test
    public void homeTabShowsBannersMenuAndShopImages() {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView home = (RecyclerView) main.findViewById(R.id.home_list);
        // Waits for two things: all 8 home rows, and the top banner (row 0) having bound its 3
        // pages, which shows as 3 indicator dots.
        waitUntil(() -> home.getAdapter().getItemCount() == 8 && dots(row(home, 0)) == 3);
        assertEquals(3, dots(row(home, 2)));
        assertEquals("为您推荐", header(home, 2));
        assertEquals("优质商家", header(home, 3));

        // The left and middle menu tiles only raise a toast; the right tile starts DinnerActivity.
        row(home, 1).findViewById(R.id.home_list_menu_left_layout).performClick();
        assertEquals("建设中", ShadowToast.getTextOfLatestToast());
        // Resetting here makes the middle tile's check fail if that click raises no toast of its
        // own, instead of passing on the left tile's toast.
        ShadowToast.reset();
        row(home, 1).findViewById(R.id.home_list_menu_middle_layout).performClick();
        assertEquals("建设中", ShadowToast.getTextOfLatestToast());
        row(home, 1).findViewById(R.id.home_list_menu_right_layout).performClick();
        assertEquals(DinnerActivity.class.getName(), next(main).getComponent().getClassName());

        // The page's tag is the BannerData it was bound from, so assertRoute can compare the
        // started intent with that banner's action.
        View page = page(row(home, 0));
        page.performClick();
        assertRoute((BannerData) page.getTag(), next(main));
    }

    @Test
    public void homeTabCachesLaunchBannersForTheNextSplash() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // The cache starts empty, so a value found later must have been written while MainActivity
        // loaded.
        assertNull(cache.getAsString("launchset"));
        start(MainActivity.class, null);
        waitUntil(() -> cache.getAsString("launchset") != null);
        // The TypeToken subclass carries the generic List<BannerData> type, which Gson needs to
        // build BannerData elements rather than maps.
        List<BannerData> cached = new Gson().fromJson(cache.getAsString("launchset"),
                new TypeToken<List<BannerData>>() {
                }.getType());
        assertEquals(2, cached.size());
        assertEquals("https://img.dinner.example/banners/21.jpg", cached.get(0).image_url);
        assertEquals("merchant", cached.get(0).getAction().type);

        // With a launch set in the cache, the splash shows the banner view and hides the static
        // image.
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(View.GONE, splash.findViewById(R.id.launch_image).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.launch_banner).getVisibility());
    }

    @Test
    public void dinnerShowsBannerAndDailyShops() {
        DinnerActivity dinner = start(DinnerActivity.class, null);
        RecyclerView list = (RecyclerView) dinner.findViewById(R.id.dinner_list);
        // Row 0 is a banner that must bind with 2 pages before the shop rows are checked.
        waitUntil(() -> list.getAdapter().getItemCount() == 7 && dots(row(list, 0)) == 2);
        assertEquals("每日精选商家", header(list, 1));
        View shop = row(list, 1);
        assertEquals("老码头火锅", ((TextView) shop.findViewById(R.id.dinner_list_text)).getText().toString());

        // Tapping a shop's image opens its detail screen and passes the shop id and that shop's
        // image URLs in "listUrl".
        shop.findViewById(R.id.dinner_list_image).performClick();
        Intent intent = next(dinner);
        assertEquals(ShopDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("shop_id", -1));
        assertEquals(Arrays.asList("https://img.dinner.example/shops/1-1.jpg", "https://img.dinner.example/shops/1-2.jpg",
                "https://img.dinner.example/shops/1-3.jpg"), intent.getStringArrayListExtra("listUrl"));
    }

    @Test
    public void businessListsFiltersPagesAndSearches() {
        BusinessActivity business = start(BusinessActivity.class, null);
        RecyclerView list = (RecyclerView) business.findViewById(R.id.bussiness_shop_list);
        ViewGroup menu = (ViewGroup) business.findViewById(R.id.dropMenu);
        // Ten rows make up the first page; the drop menu has 3 columns once its filter data has
        // loaded.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && menu.getChildCount() == 3);
        assertEquals("全部餐厅", text(menu.getChildAt(0)));
        assertEquals(Arrays.asList("所有地区", "西湖区", "上城区", "拱墅区", "滨江区"), labels(menu, 1));

        // Picking row 2 of column 0 sets that row's label as the column title and reloads the
        // list, which then holds 3 rows.
        pick(menu, 0, 2);
        assertEquals("川菜", text(menu.getChildAt(0)));
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("蜀香川菜馆", name(list, 0));
        // Row 0 of a column clears its filter, which brings back the unfiltered first page of 10.
        pick(menu, 0, 0);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // Each scroll to the end loads the next page: 10 rows, then 20, then 24. A fourth load
        // finds nothing and only raises a toast.
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 24);
        // The reset ensures the asserted toast comes from the last scroll.
        ShadowToast.reset();
        scrollToEnd(list);
        assertEquals("没有更多的数据了！！！", ShadowToast.getTextOfLatestToast());

        Toolbar toolbar = (Toolbar) business.findViewById(R.id.toolbar);
        // Firing the toolbar's search item by id stands in for a tap on it.
        toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        assertEquals(SearchActivity.class.getName(), next(business).getComponent().getClassName());
    }

    @Test
    public void searchShowsTagsSuggestionsAndResults() {
        SearchActivity search = start(SearchActivity.class, null);
        ViewGroup tags = (ViewGroup) search.findViewById(R.id.tag_container);
        // The tag container is ready once it holds 6 children; child 1 is a shop tag, and tapping
        // it opens shop 3.
        waitUntil(() -> tags.getChildCount() == 6);
        assertEquals("外婆家", text(tags.getChildAt(1)));
        tags.getChildAt(1).performClick();
        assertEquals(3, next(search).getIntExtra("shop_id", -1));

        // The EditText sits inside the search view's own view tree, so it is found by walking that
        // tree with findFirst.
        EditText box = findFirst(search.findViewById(R.id.search_view), EditText.class);
        box.setText("烧烤");
        ListView suggestions = findFirst(search.findViewById(R.id.search_view), ListView.class);
        // Typing alone fills a suggestion ListView with 3 entries; no search action is needed for
        // this.
        waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getCount() == 3);
        assertEquals("串串烧烤", suggestions.getAdapter().getItem(0));

        // The IME search action runs the query. It shows the results, hides the tags and stores
        // the query in the "history" cache entry as a JSON array.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.search_main);
        waitUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, tags.getVisibility());
        assertEquals("[\"烧烤\"]", ACache.get(search).getAsString("history"));
        // A layout pass is needed so that row 1 has a bound view holder before it is read.
        layout();
        assertEquals("深夜烧烤", name(results, 1));
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = next(search);
        assertEquals(ShopDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(12, intent.getIntExtra("shop_id", -1));
    }

    @Test
    public void searchShowsResultsWhenTheTagsFailToLoad() {
        // Removing "recommended" from the server data makes the tag load fail; the search must
        // still return its 3 results.
        server.data().remove("recommended");
        SearchActivity search = start(SearchActivity.class, null);
        EditText box = findFirst(search.findViewById(R.id.search_view), EditText.class);
        box.setText("烧烤");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.search_main);
        waitUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 3);
    }

    @Test
    public void shopRowsShowDistanceOnceMainGetsALocation() {
        MainActivity main = start(MainActivity.class, null);
        // The location carries a nonzero error code, so no distance is shown; the distance view
        // reads as empty.
        AMapLocation failed = location(12);
        main.onLocationChanged(failed);
        // shopList starts a new BusinessActivity, so its rows are bound after MainActivity has
        // taken the location.
        RecyclerView before = shopList();
        assertEquals("", distance(before, 0));

        // Same coordinates with error code 0. Row 0 then reads "0m", and every other bound row
        // must read whole meters or kilometers with one decimal, such as "350m" or "2.4km".
        main.onLocationChanged(location(0));
        RecyclerView after = shopList();
        assertEquals("0m", distance(after, 0));
        for (int i = 1; i < after.getChildCount(); i++) {
            assertTrue(distance(after, i), distance(after, i).matches("\\d+m|\\d+\\.\\dkm"));
        }
    }

    @Test
    public void webAndOfflinePages() {
        // WebActivity takes the page address from the "url" extra.
        Intent web = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://www.dinner.example/about");
        WebView view = (WebView) start(WebActivity.class, web).findViewById(R.id.web_view);
        assertEquals("https://www.dinner.example/about", shadowOf(view).getLastLoadedUrl());

        // OfflineActivity is started without extras and shows a fixed label.
        OfflineActivity offline = start(OfflineActivity.class, null);
        assertEquals("活动已下线", text(offline.findViewById(R.id.offline_text)));
    }

    /** Each shop image of the home tab opens the screen of its action type. */
    @Test
    public void bannersRouteByActionType() {
        // Rows 0 to 2 are the top banner, the menu and the ad banner, so the shop images are
        // positions 3 to 7, five rows in all.
        MainActivity main = start(MainActivity.class, null);
        RecyclerView home = (RecyclerView) main.findViewById(R.id.home_list);
        waitUntil(() -> home.getAdapter().getItemCount() == 8);
        List<String> types = new ArrayList<>();
        for (int p = 3; p < 8; p++) {
            View image = row(home, p);
            image.performClick();
            Intent intent = next(main);
            BannerData banner = (BannerData) image.getTag();
            types.add(banner.getAction().type);
            assertRoute(banner, intent);
            // For a search action, the started intent is also used to open SearchActivity, to
            // check that the search key arrives in the search box.
            if (intent.getComponent().getClassName().equals(SearchActivity.class.getName())) {
                SearchActivity search = start(SearchActivity.class, intent);
                assertEquals("烧烤", findFirst(search.findViewById(R.id.search_view), EditText.class)
                        .getText().toString());
            }
        }
        assertEquals(Arrays.asList("merchant", "merchant", "search", "url", "activity"), types);
    }

    /** Weights 11..50 go to the ad banner; the rest stay shop images. */
    @Test
    public void adBannerTakesWeightsElevenToFifty() {
        // The adapter is used without a RecyclerView. Weights 10, 11, 50 and 51 give 5 items: rows
        // 0 to 2, then the two shop images 10 and 51 at positions 3 and 4. The ad banner at
        // position 2 gets 2 pages, for weights 11 and 50.
        HomeAdapter adapter = new HomeAdapter(RuntimeEnvironment.getApplication());
        List<BannerData> banners = new Gson().fromJson("[{\"weight\":\"10\"},{\"weight\":\"11\"},"
                + "{\"weight\":\"50\"},{\"weight\":\"51\"}]", new TypeToken<List<BannerData>>() {
        }.getType());
        adapter.addItemDatas(banners);
        assertEquals(5, adapter.getItemCount());
        assertEquals(2, dots(bind(adapter, 2)));
        assertEquals("10", ((BannerData) bind(adapter, 3).getTag()).weight);
        assertEquals("51", ((BannerData) bind(adapter, 4).getTag()).weight);
    }

    /** Row i of a column is the id behind label i; picks combine; row 0 ("null") clears its column. */
    @Test
    public void filterRowsMapToServerIds() {
        // Filters are picked one after another and each pick narrows or reorders the current list.
        // Column 1 row 1 gives 7 shops; adding column 0 row 3 gives 2; adding column 2 row 1
        // reorders them.
        BusinessActivity business = start(BusinessActivity.class, null);
        RecyclerView list = (RecyclerView) business.findViewById(R.id.bussiness_shop_list);
        ViewGroup menu = (ViewGroup) business.findViewById(R.id.dropMenu);
        waitUntil(() -> menu.getChildCount() == 3);
        assertEquals(Arrays.asList("全部餐厅", "火锅", "川菜", "江浙菜", "西餐", "日料", "烧烤"), labels(menu, 0));
        pick(menu, 1, 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        pick(menu, 0, 3);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        pick(menu, 2, 1);
        waitUntil(() -> "楼外楼".equals(name(list, 0)));
        assertEquals("外婆家", name(list, 1));
        // Clearing column 0 and then column 1 gives 7 and then 10 rows. The column 2 pick is never
        // cleared, so its order still puts the same shop first at the end.
        pick(menu, 0, 0);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        pick(menu, 1, 0);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        layout();
        assertEquals("楼外楼", name(list, 0));
    }

    /**
     * The coordinates are fixed; only the error code differs between calls.
     */
    private static AMapLocation location(int errorCode) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(30.262);
        location.setLongitude(120.145);
        location.setErrorCode(errorCode);
        return location;
    }

    private static RecyclerView shopList() {
        // Waits for the first page of 10 and lays it out so that rows can be read by position.
        RecyclerView list = (RecyclerView) start(BusinessActivity.class, null).findViewById(R.id.bussiness_shop_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        layout();
        return list;
    }

    private static String distance(RecyclerView list, int position) {
        return text(row(list, position).findViewById(R.id.shop_distance));
    }

    private static String name(RecyclerView list, int position) {
        return text(row(list, position).findViewById(R.id.shop_name));
    }

    /**
     * The check depends on the action type. "merchant" must open the shop detail with the target
     * parsed as the shop id. "search" must open search with the target as "searchkey" and set
     * Constant.isTargetSearch to 1. "url" must open the web page with the target as "url". Any
     * other type must open the offline page.
     */
    private static void assertRoute(BannerData banner, Intent intent) {
        ActionData action = banner.getAction();
        String screen = intent.getComponent().getClassName();
        if (action.type.equals("merchant")) {
            assertEquals(ShopDetailActivity.class.getName(), screen);
            assertEquals(Integer.parseInt(action.target), intent.getIntExtra("shop_id", -1));
        } else if (action.type.equals("search")) {
            assertEquals(SearchActivity.class.getName(), screen);
            assertEquals(action.target, intent.getStringExtra("searchkey"));
            assertEquals(1, Constant.isTargetSearch);
        } else if (action.type.equals("url")) {
            assertEquals(WebActivity.class.getName(), screen);
            assertEquals(action.target, intent.getStringExtra("url"));
        } else {
            assertEquals(OfflineActivity.class.getName(), screen);
        }
    }

    /** The item view at an adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // If the position is off screen it has no holder, so the list scrolls there and is laid
        // out before a second lookup.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            layout();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        // If there is still no holder, an empty FrameLayout is returned instead of null. dots then
        // gives -1 and text gives "", so waitUntil conditions stay false instead of throwing.
        return holder == null ? new FrameLayout(list.getContext()) : holder.itemView;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View bind(RecyclerView.Adapter adapter, int position) {
        // A throwaway FrameLayout serves as the parent, and the view type comes from the adapter,
        // so multi-type adapters such as HomeAdapter get the right holder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String header(RecyclerView list, int position) {
        // A negative header id means the position has no sticky header, so the assertion first
        // checks that a header exists. A new header holder is then bound off-screen and its
        // section title is read.
        StickyRecyclerHeadersAdapter adapter = (StickyRecyclerHeadersAdapter) list.getAdapter();
        assertTrue(adapter.getHeaderId(position) >= 0);
        RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(holder, position);
        return text(holder.itemView.findViewById(R.id.dinner_section_title));
    }

    /** The banner's indicator dots: one a page. */
    private static int dots(View banner) {
        // Child 1 of a ConvenientBanner is the container of indicator dots. Any other view gives
        // -1, which never equals a page count.
        return banner instanceof ConvenientBanner ? ((ViewGroup) ((ViewGroup) banner).getChildAt(1)).getChildCount() : -1;
    }

    private static View page(View banner) {
        // Child 0 of the banner is its ViewPager, and the page returned is the pager's first
        // child.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        return pager.getChildAt(0);
    }

    /**
     * Clicking a column header opens its popup, whose content is a ListView of string labels. The
     * popup is dismissed after reading so that it does not stay open over the next step.
     */
    private static List<String> labels(ViewGroup menu, int column) {
        menu.getChildAt(column).performClick();
        ListView rows = (ListView) latestPopup().getContentView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            out.add((String) rows.getAdapter().getItem(i));
        }
        latestPopup().dismiss();
        return out;
    }

    private static void pick(ViewGroup menu, int column, int row) {
        menu.getChildAt(column).performClick();
        ListView rows = (ListView) latestPopup().getContentView();
        // performItemClick is given a view built by the adapter, with the row index as both the
        // position and the id, as a real tap would report.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void scrollToEnd(RecyclerView list) {
        layout();
        // A distance far beyond any content drives the list to its end. Layout passes then
        // continue until the scroll goes idle, and the cap of 30 keeps a scroll that never settles
        // from looping forever.
        list.smoothScrollBy(0, 1000000);
        for (int i = 0; i < 30 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            layout();
        }
    }

    /**
     * Depth-first, parent before children, returning the first view of the class, or null if none
     * is found.
     */
    private static <T extends View> T findFirst(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View view) {
        // A null view reads as "". A view that is not a TextView throws ClassCastException.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next start, or null
        // if none is queued.
        return shadowOf(activity).getNextStartedActivity();
    }
}
