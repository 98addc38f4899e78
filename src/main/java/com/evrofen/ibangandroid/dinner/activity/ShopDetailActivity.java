/*
 * Builds one merchant's detail screen from the shop id and header image URLs in the launching
 * Intent. Separate ApiWrapper requests fetch the shop details, its dishes, the first page of
 * comments and the user's collected shop ids, and each Subscription is added to
 * mCompositeSubscription. Their callbacks fill the bound views and two RecyclerView adapters. More
 * comments load at the bottom of the list from the next-page URL kept in url. The menu's
 * collection item switches between saved and not saved through save or DelSave; isCollected and
 * item are shared by the menu callbacks and the collection-id request. Click handlers open the
 * map, image viewer, phone dialer and order list, all keyed by id.
 */
package com.evrofen.ibangandroid.dinner.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.MapActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.adapter.CtCommentAdapter;
import com.evrofen.ibangandroid.dinner.controller.InformationActivity;
import com.evrofen.ibangandroid.dinner.controller.OrderlistActivity;
import com.evrofen.ibangandroid.dinner.controller.ShopDetailDishesDataAdapter;
import com.evrofen.ibangandroid.dinner.util.CustomImageView;
import com.evrofen.ibangandroid.dinner.util.DividerDecoration;
import com.evrofen.ibangandroid.utils.Constant;
import com.evrofen.ibangandroid.utils.ImageSwitcherActivity;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.dinner.Collection;
import com.evrofen.netlibrary.model.dinner.CtComment;
import com.evrofen.netlibrary.model.dinner.ShopDet;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscription;
import rx.functions.Action1;

public class ShopDetailActivity extends BangBaseActivity {

    private static final String TAG = getTagName(ShopDetailActivity.class);
    @Bind(R.id.comment_layout)
    LinearLayout mCommentLayout;
    @Bind(R.id.preferential_information)
    RelativeLayout mRelativePrefer;
    @Bind(R.id.shopdetail_text_preferential)
    TextView mTextpre;
    @Bind(R.id.shopdetail_image)
    CustomImageView mShopDetailImage;
    @Bind(R.id.shopdetail_name)
    TextView mShopdetail_title;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.shopdetail_consumption)
    TextView mShopdetail_consumption;
    @Bind(R.id.shopdetail_text_address)
    TextView mShopdetail_address;
    @Bind(R.id.shopdetail_text_hours)
    TextView mShopdetail_hours;
    @Bind(R.id.shopdetail_text_phone)
    TextView mShopdetail_phone;
    @Bind(R.id.image_count)
    TextView mImageCount;
    @Bind(R.id.shopdetail_dishes)
    RecyclerView mRecyclerDishes;
    @Bind(R.id.shoptetail_comment)
    RecyclerView mRecyclerComment;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.shop_detail_root)
    LinearLayout rootView;

    /**
     * Header image URLs. initData replaces this list with the Intent's listUrl extra, so it is
     * null when that extra is absent.
     */
    private ArrayList<String> mListurl = new ArrayList<>();
    /**
     * Dish image URLs, appended in the same order as the dishes given to adapter, so a click
     * position in the dish list is also an index into this list.
     */
    private ArrayList<String> mDishes = new ArrayList<>();
    private ShopDetailDishesDataAdapter adapter;
    private CtCommentAdapter mCommentAdapter;
    /**
     * Next-page comment URL taken from the first comment response; it stays null until then, and
     * the scroll listener loads more only when it is non-null.
     */
    private String url;
    /**
     * Is -1 when the launching Intent has no shop_id extra.
     */
    private int id;              // 商户ID
    /**
     * Set from the server's collection list in getCollectionIds, and flipped on every tap of the
     * collection menu item.
     */
    private boolean isCollected; //收藏
    /**
     * The collection menu item, kept from onPrepareOptionsMenu so request callbacks can change its
     * icon without a Menu reference.
     */
    private MenuItem item;


    /**
     * Opens MapActivity for this shop under the same shop_id key this screen reads in onCreate.
     */
    @OnClick(R.id.mapview) void setMapView(){
        Intent intent=new Intent(this, MapActivity.class);
        intent.putExtra("shop_id",id);
        startActivity(intent);
    }

    @OnClick(R.id.call_phone)
    void mCallPhone() {

        // Asks for confirmation before calling; the number is read from the phone TextView at tap
        // time, so it is whatever getShopDetail last wrote there.
        new  MaterialDialog.Builder(mContext)
                .title("拨打电话")
                .content("确认要拨打:" + mShopdetail_phone.getText() + "?")
                .positiveText("拨打")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent();
                        // ACTION_CALL places the call directly instead of only opening the dialer,
                        // and Android grants it only with the CALL_PHONE permission.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + mShopdetail_phone.getText()));
                        startActivity(intent);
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
    }

    @OnClick(R.id.button_reserve) void mReserve(){
        // Only isNeedLogin values 0 and 1 act: 0 is guest mode and shows a re-login prompt, 1
        // stores the merchant id and opens the order list, and any other value does nothing.
        if (Constant.isNeedLogin==0){
            showDialog("提示！","处于游客状态,请重新登录!");
        }else if (Constant.isNeedLogin==1){
            Intent intent=new Intent(mContext,OrderlistActivity.class);
            SharedPreferences sharedPreferences=getSharedPreferences("SaveData", InformationActivity.MODE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putInt("merchant_id",id);
            // commit writes synchronously, so merchant_id is already in SaveData when
            // OrderlistActivity starts.
            editor.commit();
            startActivity(intent);
        }
    }

    @OnClick(R.id.shopdetail_image) void mPhotoView(){
        // Sends the header URL list from initData with no position extra, unlike the dish click
        // handler.
        Intent intent=new Intent(this,ImageSwitcherActivity.class);
        intent.putStringArrayListExtra("mListurl",mListurl);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopdetail_layout);
        showProgressDialog("加载中","正在请求商户详情...");
        setupToolbar();
        // Read before the init calls below, because every request they start is keyed by id.
        id = getIntent().getIntExtra("shop_id", -1);
        initComment();
        initData();
        initDishes();
        getCollectionIds();
    }

    private void initDishes() {
        getDishesUrl();
        mRecyclerDishes.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Dish images scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerDishes.setLayoutManager(linearLayoutManager);
        adapter = new ShopDetailDishesDataAdapter(this);
        mRecyclerDishes.setAdapter(adapter);
        adapter.setOnItemClickLisener(new ShopDetailDishesDataAdapter.OnItemClickLisener() {
            @Override
            public void onItemClick(View view, int posttion) {
                Intent intent = new Intent(mContext, ImageSwitcherActivity.class);
                intent.putStringArrayListExtra("mListurl", mDishes);
                // Passed under the key postion together with the whole mDishes list; because
                // mDishes follows adapter order, the index selects the tapped dish's image.
                intent.putExtra("postion", posttion);
                startActivity(intent);
            }


        });
    }

    /**
     * 初始化评论
     */
    private void initComment() {
        getComment();
        mRecyclerComment.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerComment.setHasFixedSize(true);
        mCommentAdapter = new CtCommentAdapter(mContext);
        mRecyclerComment.setAdapter(mCommentAdapter);
        mRecyclerComment.addItemDecoration(new DividerDecoration(mContext));

        mCommentAdapter.setOnItemClickListener(new CtCommentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int postion) {
                mCommentAdapter.openItem(postion);
            }
        });
        mRecyclerComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the latest scroll moved downward; any upward or zero-distance scroll
            // sets it back to false.
            boolean isSlidingTolast = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {                //当滚动停止时
                    // 判断是否滚动到了最后一个item
                    int lastItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // More comments load only when scrolling has stopped, the last item is fully
                    // visible, and the last movement was downward. For example, with 10 comments
                    // lastItem must be 9, and if that state was reached by scrolling up nothing
                    // loads.
                    if (lastItem == (totalItemCount - 1) && isSlidingTolast) {
                        if (url != null) {
                            loadMoreComment();
                        }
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
    }

    private void initData() {
        // Takes the header image list from the launching Intent; a null or empty list leaves the
        // count badge as the layout has it, otherwise it shows the size, e.g. 3 URLs show "3".
        mListurl = getIntent().getStringArrayListExtra("listUrl");
        getShopDetail();
        if (mListurl != null) {
            int len = mListurl.size();
            if (len > 0) {
                mImageCount.setText(String.valueOf(len));
            }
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
            }
        });

    }

    private void getDishesUrl() {
        ApiWrapper apiWrapper = new ApiWrapper();
        // Makes its own loadShop request, separate from getShopDetail's; the callback reveals
        // rootView and feeds both the dish adapter and the parallel mDishes URL list.
        Subscription subscription = apiWrapper.loadShop(id)
                .subscribe(newSubscriber(new Action1<ShopDet>() {
                    @Override
                    public void call(ShopDet shopDet) {
                        rootView.setVisibility(View.VISIBLE);
                        adapter.addData(shopDet.dishes);
                        for (int i = 0; i < shopDet.dishes.size(); i++) {
                            mDishes.add("https://images.example/img/upload/" + shopDet.dishes.get(i).image);
                        }
                    }
                }));
        mCompositeSubscription.add(subscription);
    }

    private void getComment() {
        ApiWrapper apiWrapper = new ApiWrapper();
        Subscription subscription = apiWrapper.CtComment(id)
                .subscribe(newSubscriber(new Action1<CtComment>() {
                    @Override
                    public void call(CtComment ctComment) {
                        // An empty first page hides the whole comment section and leaves url null,
                        // so scrolling never asks for more.
                        if (ctComment.data.size() == 0) {
                            mCommentLayout.setVisibility(View.GONE);
                        } else {
                            mCommentLayout.setVisibility(View.VISIBLE);
                            url = ctComment.next_page_url;
                            mCommentAdapter.addData(ctComment.data);
                        }
                    }
                }));
        mCompositeSubscription.add(subscription);

    }

    private void loadMoreComment() {
        ApiWrapper apiWrapper = new ApiWrapper();
        // Fetches the page at url and appends it with addMoreData, whereas getComment fills the
        // first page with addData.
        Subscription subscription = apiWrapper.ctCommentWithUrl(url)
                .subscribe(newSubscriber(new Action1<CtComment>() {
                    @Override
                    public void call(CtComment ctComment) {
                        url = ctComment.next_page_url;
                        mCommentAdapter.addMoreData(ctComment.data);
                    }
                }));
        mCompositeSubscription.add(subscription);
    }

    private void getShopDetail() {
        ApiWrapper apiWrapper = new ApiWrapper();
        Subscription subscription = apiWrapper.loadShop(id)
                .subscribe(newSubscriber(new Action1<ShopDet>() {
                    @Override
                    public void call(ShopDet shopDet) {
                        // An empty special_offer hides the offer row; the text below is set either
                        // way.
                        if (shopDet.special_offer.equals("")) {
                            mRelativePrefer.setVisibility(View.GONE);
                        }
                        mTextpre.setText(shopDet.special_offer);
                        mShopdetail_title.setText(shopDet.title);
                        ratingBar.setRating((float) shopDet.score);
                        // One line holds the category title, two spaces, the per-person label and
                        // the consumption value.
                        mShopdetail_consumption.setText(shopDet.getCategory().title + "  人均：" + String.valueOf(shopDet.consumption));
                        mShopdetail_address.setText(shopDet.address);
                        mShopdetail_phone.setText(shopDet.phone);
                        mShopdetail_hours.setText("营业时间：" + shopDet.hours);
                        // RGB_565 takes two bytes per pixel instead of four, and the two memory
                        // policies skip both reading from and writing to Picasso's memory cache,
                        // so each load decodes again.
                        Picasso.with(mContext)
                                .load(shopDet.default_image_url)
                                .config(Bitmap.Config.RGB_565)
                                .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                                .into(mShopDetailImage);
                    }
                }));
        mCompositeSubscription.add(subscription);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collection, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shop_collection:
                // isCollected flips as soon as the request is sent, while the icon changes only in
                // that request's success callback.
                if (isCollected) {
                    CancelCollection(item);
                    isCollected = false;
                } else {
                    CollectionStores(item);
                    isCollected = true;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        item = menu.findItem(R.id.shop_collection);
        if (isCollected) item.setIcon(R.drawable.collection_sel); // the ids may come before the menu
        return true;
    }

    /**
     * Adds this shop to the collection; on success it sets the given menu item to the selected
     * icon and shows a toast.
     */
    public void CollectionStores(final MenuItem item) {
        ApiWrapper apiWrapper = new ApiWrapper();
        Subscription subscription = apiWrapper.save(id)
                .subscribe(newSubscriber(new Action1<Collection>() {
                    @Override
                    public void call(Collection collection) {
                        item.setIcon(R.drawable.collection_sel);
                        showToast("收藏成功!");
                    }
                }));
        mCompositeSubscription.add(subscription);
    }

    /**
     * Removes this shop from the collection; on success it sets the given menu item to the
     * unselected icon and shows a toast.
     */
    public void CancelCollection(final MenuItem item) {
        ApiWrapper apiWrapper = new ApiWrapper();
        Subscription subscription = apiWrapper.DelSave(id)
                .subscribe(newSubscriber(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        item.setIcon(R.drawable.collection_unsel);
                        showToast("取消收藏成功!");
                    }
                }));
        mCompositeSubscription.add(subscription);
    }

    private void getCollectionIds() {
        Subscription subscription = new ApiWrapper().allcollection(true).
                subscribe(newSubscriber(new Action1<String[]>() {
                    @Override
                    public void call(String[] allCollectionIDses) {
                        // The ids arrive as strings, so id is turned into a string before the
                        // lookup; e.g. id 42 counts as collected only if the array holds "42".
                        isCollected = Arrays.asList(allCollectionIDses).contains("" + id);
                        if (item == null) return; // the menu is not made yet: onPrepareOptionsMenu sets the icon
                        if (isCollected){
                            item.setIcon(R.drawable.collection_sel);
                        }else{
                            item.setIcon(R.drawable.collection_unsel);
                        }
                    }
                }));

        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with JPushInterface.onResume in onResume, so JPush gets a matching call at both
        // ends of each foreground period.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated ViewBinder's unbind.
        ButterKnife.unbind(this);
    }


}
