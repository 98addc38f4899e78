/*
 * Lists shops, filtered by a three-column drop-down menu and loaded page by page. onCreate asks
 * the server for the filter options in getPx, which on arrival fills parallel id and label lists
 * and builds the menu, and it also starts an unfiltered first load through initData. Picking a
 * menu row stores that column's id in cxid, dzid or pxid and reloads, and pull-to-refresh reloads
 * with the same ids. Each response stores next_page_url, and scrolling down to the last row
 * fetches that URL in loadMoreData and appends the page. Every request is added to
 * mCompositeSubscription from the base class.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.jayfang.dropdownmenu.DropDownMenu;
import com.jayfang.dropdownmenu.OnMenuSelectedListener;
import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.search.SearchActivity;
import com.evrofen.ibangandroid.dinner.util.DividerDecoration;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.dinner.AllShops;
import com.evrofen.netlibrary.model.dinner.Px;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class BusinessActivity extends BangBaseActivity {
    private static final String TAG = getTagName(BusinessActivity.class);
    /**
     * Default titles of the three columns; initDropMenuData also puts these same labels at row 0
     * of each column's items.
     */
    private String[] headers = {"全部餐厅", "所有地区", "默认排序"};
    private String[] cxItem ;
    private String[] dzItem;
    private String[] pxItem;
    /**
     * Ids sent to SearchCg; each stays null until a row in its column is picked, and picking row 0
     * sets the string "null".
     */
    private String cxid;
    private String dzid ;
    private String pxid;
    /**
     * Row-to-id lookups kept parallel to cxItem, dzItem and pxItem: entry i is the id behind label
     * i.
     */
    private List<String> listcxid = new ArrayList<>();
    private List<String> listdzid = new ArrayList<>();
    private List<String> listpxid = new ArrayList<>();

    @Bind(R.id.dropMenu) DropDownMenu mMenu;
    @Bind(R.id.swipe_layout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.bussiness_shop_list) RecyclerView listView;
    @Bind(R.id.toolbar) Toolbar toolbar;

    private BusinessAdapter adapter;

    /**
     * next_page_url from the latest response; null means there is no further page.
     */
    private String url;
    /**
     * Nothing in this class assigns it, so SearchCg always receives null for the key.
     */
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business);
        setupToolbar();
        // getPx is asynchronous, so the menu is built only when its data arrives, which may be
        // after the first shop list.
        getPx();
        // initView creates the adapter that initData's callback fills, so it runs first.
        initView();
        initData();
    }
    private void  setupToolbar (){

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        // Only the search item is acted on; every click reports as handled by returning true.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.search:
                        startActivity(SearchActivity.class);
                        break;
                }
                return true ;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_icon, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is what the toolbar's navigation icon reports once the toolbar is the
        // support action bar.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void getPx(){

        ApiWrapper apiWrapper = new ApiWrapper();
        Subscription subscription = apiWrapper.Px().subscribe(newSubscriber(new Action1<List<Px>>() {
            @Override
            public void call(List<Px> pxes) {
                // Data before menu: initDropMenu reads the cxItem, dzItem and pxItem arrays that
                // initDropMenuData builds.
                initDropMenuData(pxes);
                initDropMenu();
            }
        }));

        mCompositeSubscription.add(subscription);
    }

    private void initDropMenu() {
        mMenu.setShowDivider(true);
        mMenu.setmMenuListBackColor(Color.WHITE);
        mMenu.setmMenuCount(3);
        mMenu.setmShowCount(6);
        mMenu.setShowCheck(true);
        mMenu.setmMenuTitleTextSize(14);
        mMenu.setmMenuTitleTextColor(Color.BLACK);
        mMenu.setmMenuListTextSize(16);
        mMenu.setmMenuListTextColor(Color.BLACK);
        mMenu.setmMenuBackColor(Color.WHITE);
        mMenu.setmMenuPressedBackColor(Color.LTGRAY);
        mMenu.setmCheckIcon(R.drawable.select_button);
        mMenu.setmUpArrow(R.drawable.arrow_up);
        mMenu.setmDownArrow(R.drawable.arrow_down);
        mMenu.setDefaultMenuTitle(headers);

        mMenu.setMenuSelectedListener(new OnMenuSelectedListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSelected(View listview, int RowIndex, int ColumnIndex) {
                // Columns 0, 1 and 2 match cxItem, dzItem and pxItem in the order they are added
                // below; RowIndex indexes the matching id list, which works because each id list
                // lines up with its labels.
                if(ColumnIndex == 0 ){
                    cxid = listcxid.get(RowIndex);

                }else if(ColumnIndex == 1 ){

                    dzid = listdzid.get(RowIndex);

                }else if(ColumnIndex == 2 ){

                    pxid = listpxid.get(RowIndex);

                }

                 // Reloads with all three current ids, so a new pick in one column keeps the picks
                 // made in the others.
                 initData();
            }
        });

        List<String[]> menuItems = new ArrayList<String[]>();
        menuItems.add(cxItem);
        menuItems.add(dzItem);
        menuItems.add(pxItem);

        mMenu.setmMenuItems(menuItems);
    }
    private void initView(){
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setHasFixedSize(true);
        listView.addItemDecoration(new DividerDecoration(mContext));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the latest onScrolled delta was downward; a stop on the last row after an
            // upward or zero move does not load another page.
            boolean isSlidingTolast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItem = manager.findLastCompletelyVisibleItemPosition();//获取最后一个完全显示的ItemPosition
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部
                    if (lastItem == (totalItemCount - 1)&&isSlidingTolast) {
                        loadMoreData();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingTolast = true;
                } else {
                    isSlidingTolast = false;
                }
            }
        });
        adapter = new BusinessAdapter(this);
        listView.setAdapter(adapter);
    }

    public void initDropMenuData(List<Px> px){

        // Expects at least three Px entries in a fixed order: entry 0 feeds cxItem, 1 feeds dzItem
        // and 2 feeds pxItem.
        Map<String, String> mapcx =  px.get(0).values ;
        String[] listcx = new String[mapcx.size()];
        int i = 0 ;
        // Keys and values are read in one pass over the map, so an id and a label at the same
        // index belong to the same entry.
        for (Map.Entry<String, String> entry : mapcx.entrySet()) {
            listcxid.add(entry.getKey());
            listcx[i] = entry.getValue();
            i++;
        }
        // The placeholder at index 0 shifts the ids by one to line up with the header label
        // inserted at 0 below, e.g. a map {k1=A, k2=B} gives ids ["null", k1, k2] and labels
        // [header, A, B].
        listcxid.add(0 , "null"); //为了保证listcxid的 值和  cxItem值一一对应
        List<String> listcx1 = new ArrayList<>();
        Collections.addAll(listcx1, listcx);
        listcx1.add(0 , "全部餐厅");
        // Copied back into an array because each menu column is a String[].
        cxItem = new String[listcx1.size()];
        for( i=0;i<listcx1.size();i++){
            cxItem[i] = listcx1.get(i);
        }


        // Same steps for the second column, with its own header label.
        Map<String, String> mapdz = px.get(1).values ;
        String[] listdz= new String[mapdz.size()];
        int j = 0;
        for (Map.Entry<String, String> entry : mapdz.entrySet()) {
            listdzid.add(entry.getKey());
            listdz[j] = entry.getValue();
            j++;
        }
        listdzid.add(0 , "null");  //为了保证listdzid的 值和  dzItem值一一对应
        List<String> listdz1 = new ArrayList<>();
        Collections.addAll(listdz1, listdz);
        listdz1.add(0 , "所有地区");
        dzItem = new String[listdz1.size()];
        for( j=0;j<listdz1.size();j++){
            dzItem[j] = listdz1.get(j);
        }

        // Same steps for the third column, with its own header label.
        Map<String, String> mappx = px.get(2).values ;
        String[] listpx= new String[mappx.size()];
        int k = 0 ;
        for (Map.Entry<String, String> entry : mappx.entrySet()) {
            listpxid.add(entry.getKey());
            listpx[k] = entry.getValue();
            k++;
        }
        listpxid.add(0, "null");  //为了保证listpxid的 值和  pxItem值一一对应
        List<String> listpx1 = new ArrayList<>();
        Collections.addAll(listpx1, listpx);
        listpx1.add(0 , "默认排序");
        pxItem = new String[listpx1.size()];
        int q ;
        for( q=0;q<listpx1.size();q++){
            pxItem[q] = listpx1.get(q);
        }


    }

    private void initData() {
        ApiWrapper apiWrapper = new ApiWrapper();

        // Always loads the first page and replaces the adapter contents, so it serves the first
        // load, pull-to-refresh and every filter change.
        Subscription subscription = apiWrapper.SearchCg(cxid,  dzid,  pxid, searchKey).subscribe(newSubscriber(new Action1<AllShops>() {
            @Override
            public void call(AllShops allShopses) {
                // Saved for loadMoreData; a reload restarts paging from this result's next page.
                url = allShopses.next_page_url;
                adapter.addData(allShopses.data);
                // Stops the pull-to-refresh spinner once the new list is shown.
                swipeRefreshLayout.setRefreshing(false);
            }
        }));

        mCompositeSubscription.add(subscription);
    }

    private void loadMoreData(){
        // A null next_page_url means the last page is already shown, so a toast appears instead of
        // a request.
        if(url == null ){
            Toast.makeText(this, "没有更多的数据了！！！", Toast.LENGTH_LONG).show();
        }
        else {
            ApiWrapper apiWrapper = new ApiWrapper();

            Subscription subscription = apiWrapper.allshopWithUrl(url).subscribe(newSubscriber(new Action1<AllShops>() {
                @Override
                public void call(AllShops allShops) {
                    // Each page supplies the URL of the next, so repeated scrolls walk the pages
                    // in order.
                    url = allShops.next_page_url;
                    adapter.addMoreData(allShops.data);
                }
            }));

            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the fields bound through ButterKnife after the base class teardown.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause in onPause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
