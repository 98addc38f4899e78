/*
 * Runs the shop search screen. After the layout is set, it loads recommended shops into a tag
 * cloud. It then wires a MaterialSearchView: text changes fetch title suggestions, and submits
 * fetch full results into a list. Both kinds of request go through startSearch, whose isTitle flag
 * picks where the reply goes. Each submitted query is added to a JSON set stored in ACache under
 * "history", and initDatas reads that set back into data. Both network subscriptions are added to
 * mCompositeSubscription.
 */
package com.evrofen.ibangandroid.dinner.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.custom.TagBaseAdapter;
import com.evrofen.ibangandroid.custom.TagCloudLayout;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.dinner.search.adapter.DinnerPreSearchAdapter;
import com.evrofen.ibangandroid.dinner.search.adapter.DinnerSearchAdapter;
import com.evrofen.ibangandroid.dinner.util.DividerDecoration;
import com.evrofen.ibangandroid.utils.ACache;
import com.evrofen.ibangandroid.utils.Constant;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.dinner.AllShops;
import com.evrofen.netlibrary.model.dinner.RecommendShops;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

public class SearchActivity extends BangBaseActivity {
    private static final String TAG = BangBaseActivity.getTagName(SearchActivity.class);
    /**
     * These four fields are filled by SearchActivity$$ViewBinder and set back to null when
     * ButterKnife.unbind runs in onDestroy.
     */
    @Bind(R.id.search_toolbar)
    Toolbar toolbar;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    @Bind(R.id.search_main)
    RecyclerView mList;
    @Bind(R.id.tag_container)
    TagCloudLayout mContainer;

    private DinnerPreSearchAdapter adapter;
    private DinnerSearchAdapter mainAdapter;
    private TagBaseAdapter tagAdapter;

    /**
     * History read in initDatas. Because it is a set, a repeated query appears once, and its
     * iteration order need not match the order of saving.
     */
    private Set<String> data = new HashSet<>();
    private List<String> tags = new ArrayList<>();
    /**
     * Stays null until the recommendation request returns; the tag cloud's click handler indexes
     * into it by position.
     */
    private List<RecommendShops> rShops;
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        // The view fields are used from here on, so setContentView must come first. loadListData
        // only starts an async request, and initViews runs later from its reply.
        setupToolbar();
        loadListData();
        initDatas();
        initSearchView();
    }

    /**
     * Copies saved history into data when it holds at least one entry, and then adds one extra
     * fixed entry string.
     */
    private void initDatas() {
        //历史记录以json字符串的形式存在ACache中
        String json = ACache.get(mContext).getAsString("history");
        if (json != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic Set<String> type, so Gson builds
            // a set of strings.
            Set<String> history = gson.fromJson(json, new TypeToken<Set<String>>() {
            }.getType());
            if (history.size() > 0) {
                data.addAll(history);
                data.add("清除历史记录");
            }
        }
    }

    /**
     * Called once rShops is set. The tag adapter is built from rShops, and a tag tap opens
     * ShopDetailActivity with that shop's id under "shop_id".
     */
    private void initViews() {
        mContainer.setFocusable(true);
        mContainer.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                Intent i = new Intent(SearchActivity.this, ShopDetailActivity.class);
                // position is used directly as an index into rShops, the same list given to the
                // tag adapter.
                i.putExtra("shop_id", rShops.get(position).id);
                startActivity(i);
            }
        });
        tagAdapter = new TagBaseAdapter(mContext, rShops);
        mContainer.setAdapter(tagAdapter);
    }

    /**
     * 初始化结果列表和searchView
     */
    private void initSearchView() {
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mainAdapter = new DinnerSearchAdapter(mContext);
        mList.setAdapter(mainAdapter);
        mList.addItemDecoration(new DividerDecoration(mContext));
        // A tapped result row hands back its shop id, which is forwarded as "shop_id", the same
        // key the tag cloud uses.
        mainAdapter.setOnItemClickLitener(new DinnerSearchAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(int id) {
                Intent intent = new Intent(SearchActivity.this, ShopDetailActivity.class);
                intent.putExtra("shop_id", id);
                startActivity(intent);
            }
        });
        searchView.setVoiceSearch(false);
        searchView.setHint("请输入您要搜索的关键词");
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setEllipsize(true);
        // The "searchkey" extra is pre-filled only when Constant.isTargetSearch is 1 and the extra
        // is neither null nor empty. Passing false means the text is placed without submitting a
        // search.
        if (Constant.isTargetSearch == 1) {
            if (getIntent().getStringExtra("searchkey") != null && !getIntent().getStringExtra("searchkey").equals("")) {
                searchView.setQuery(getIntent().getStringExtra("searchkey"), false);
            }
        }
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit runs the full search, then records the query. A missing or empty
                // history string is treated as an empty JSON array, so the first query starts a
                // new set.
                startSearch(query, false);
                Gson gson = new Gson();
                String json = ACache.get(mContext).getAsString("history");
                if (json == null || json.equals("")) {
                    //第一条记录存入空的历史
                    json = "[]";
                }
                Set<String> strings = gson.fromJson(json, new TypeToken<Set<String>>() {
                }.getType());
                ACache aCache = ACache.get(mContext);
                // Adding to a set means a query already saved is not stored twice. The whole set
                // is serialized again and written back under the same key.
                strings.add(query);
                aCache.put("history", new Gson().toJson(strings));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke sends a request with isTitle true, so its reply only refreshes
                // the suggestions and leaves the results list alone.
                startSearch(newText, true);
                return true;
            }
        });
    }

    /**
     * 设置toolbar
     */
    private void setupToolbar() {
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Ties the search view to the menu item with id search, so that item opens it.
        MenuItem item = menu.findItem(R.id.search);
        searchView.setMenuItem(item);
        return true;
    }

    /**
     * 开始搜索
     *
     * @param key     搜索关键字
     * @param isTitle 是否是获取标题
     */
    private void startSearch(String key, final boolean isTitle) {
        // Each call creates a new request, and its subscription is kept alongside earlier ones in
        // mCompositeSubscription rather than replacing them.
        ApiWrapper service = new ApiWrapper();
        Subscription subscription = service.searchShops(key).subscribe(
                newSubscriber(
                        new Action1<AllShops>() {
                            @Override
                            public void call(AllShops allShops) {
                                // A full search replaces the results, hides the tag cloud, shows
                                // the list, and closes the open overlay so the list can be seen.
                                if (!isTitle) {
                                    mainAdapter.addData(allShops.data);
                                    mContainer.setVisibility(View.GONE);
                                    mList.setVisibility(View.VISIBLE);
                                    if (searchView.isSearchOpen()) {
                                        searchView.closeSearch();
                                    }
                                } else {
                                    setSuggestions(allShops);
                                }
                            }
                        }
                )
        );
        mCompositeSubscription.add(subscription);
    }

    /**
     * 设置查询建议
     *
     * @param allShops
     */
    private void setSuggestions(AllShops allShops) {
        // Builds an array of the same size holding each shop's title in reply order; an empty
        // reply gives an empty suggestion array.
        String[] str = new String[allShops.data.size()];
        for (int i = 0; i < allShops.data.size(); i++) {
            str[i] = allShops.data.get(i).title;
        }
        searchView.setSuggestions(str);

    }


    private void loadListData() {
        ApiWrapper service = new ApiWrapper();
        Subscription subscription = service.loadShops()
                .subscribe(
                        newSubscriber(
                                new Action1<List<RecommendShops>>() {
                                    @Override
                                    public void call(List<RecommendShops> recommendShopses) {
                                        // A null reply is ignored, leaving rShops null and the tag
                                        // cloud without an adapter. Otherwise tags is rebuilt from
                                        // scratch and initViews attaches a fresh adapter.
                                        if (recommendShopses != null) {
                                            rShops = recommendShopses;
                                            tags.clear();
                                            tags.addAll(getTags(rShops));
                                            initViews();
                                        }
                                    }
                                }
                        )
                );
        mCompositeSubscription.add(subscription);
    }

    private List<String> getTags(List<RecommendShops> shops) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < shops.size(); i++) {
            tags.add(shops.get(i).getTitle());
        }
        return tags;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search overlay, and leaves the screen only when the overlay is
        // already closed.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with JPushInterface.onResume in onResume, so the push SDK sees each pause and
        // resume of this screen.
        JPushInterface.onPause(SearchActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The search overlay reopens without animation each time the screen resumes, including on
        // return from a shop detail screen.
        searchView.showSearch(false);
        JPushInterface.onResume(SearchActivity.this);
    }

}
