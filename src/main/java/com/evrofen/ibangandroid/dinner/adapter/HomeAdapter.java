/*
 * Feeds a RecyclerView home list whose first three rows are fixed: a 16:9 banner carousel, a
 * three-entry menu and a shorter ad carousel. After them comes one image row per remaining item.
 * addbannerdatas supplies the top carousel. addItemDatas supplies the rest and splits its list by
 * weight, so mid-weight items go to the ad carousel and the others become image rows.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all rely on the same position layout.
 * Carousel pages and image rows both send taps to clickBanner, and sticky headers label the ad row
 * and the rows after it.
 */
package com.evrofen.ibangandroid.dinner.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.WebActivity;
import com.evrofen.ibangandroid.dinner.activity.DinnerActivity;
import com.evrofen.ibangandroid.dinner.activity.OfflineActivity;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.dinner.search.SearchActivity;
import com.evrofen.ibangandroid.utils.Constant;
import com.evrofen.ibangandroid.utils.DisplayUtil;
import com.evrofen.netlibrary.model.ActionData;
import com.evrofen.netlibrary.model.dinner.AllshopsData;
import com.evrofen.netlibrary.model.dinner.BannerData;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<HomeAdapter.SectionViewHolder> {
    /**
     * Items left after the weight filter; the image row at position p shows data.get(p - 3).
     */
    private List<BannerData> data;
    private Context context;
    /**
     * Screen width in pixels, read once at construction; every row and banner height is a fraction
     * of it.
     */
    private int SCREEN_WIDTH;
    /**
     * Holds the items that adBannerData picked out by weight, shown in the ad carousel at position
     * 2.
     */
    private List<BannerData> menuData;
    private List<BannerData> bannerDatas;
    /**
     * Filled only by getallshopIds, which appends without clearing, so repeated calls keep earlier
     * entries, duplicates included.
     */
    private List<AllshopsData> listIds;
    private List<Integer> ids;

    /**
     * getItemViewType hands these out by position, and the ViewHolder constructor uses them to
     * decide which fields to set.
     */
    private final static int HEADER_ITEM_FLAG = -1;
    private final static int NORMAL_ITEM_FLAG = 1;
    private final static int MENU_ITEM_FLAG = 2;
    private final static int AD_ITEM_FLAG = 3;

    public HomeAdapter(Context context) {
        data = new ArrayList<>();
        menuData = new ArrayList<>();
        bannerDatas = new ArrayList<>();
        listIds = new ArrayList<>();
        ids = new ArrayList<>();
        this.context = context;
        SCREEN_WIDTH = DisplayUtil.getScreenWidthPx(context);
    }

    /**
     * Replaces the top carousel's pages and redraws the whole list, since the carousel gets its
     * pages again on each bind.
     */
    public void addbannerdatas(List<BannerData> bannerData) {
        bannerDatas.clear();
        bannerDatas.addAll(bannerData);
        notifyDataSetChanged();
    }

    /**
     * Moves items with weight above 10 and at most 50 into menuData, then copies what is left in
     * datas into data. The order matters: adBannerData removes its matches from datas itself, so
     * copying first would put them in both lists. The caller's list is changed as a side effect.
     */
    public void addItemDatas(List<BannerData> datas) {
        menuData.clear();
        menuData.addAll(adBannerData(datas));
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends shops and their ids without calling notify, so nothing on screen changes.
     */
    public void getallshopIds(List<AllshopsData> list) {
        listIds.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).id);
        }
    }

    /**
     * Position 0 is the header banner, 1 the menu, 2 the ad banner and every later position an
     * image row.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER_ITEM_FLAG :
                position == 1 ? MENU_ITEM_FLAG :
                        position == 2 ? AD_ITEM_FLAG :
                                NORMAL_ITEM_FLAG;

    }

    /**
     * Holds only the views its type needs; the fields for the other types stay null, so binding
     * must follow the same position-to-type mapping.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ConvenientBanner bannerLayout;//顶部滚动条
        public ImageView imageView;//中部商家图片
        public LinearLayout leftMenu;//左边菜单栏
        public LinearLayout middleMenu;//中间菜单栏
        public LinearLayout rightMenu;//右边菜单栏
        ConvenientBanner adBanner; //广告条

        public ViewHolder(View v, int type) {
            super(v);
            if (type == HEADER_ITEM_FLAG) {
                bannerLayout = (ConvenientBanner) v;
            } else if (type == MENU_ITEM_FLAG) {
                leftMenu = (LinearLayout) v.findViewById(R.id.home_list_menu_left_layout);
                // The left and middle entries only show an under-construction toast, and the right
                // one opens DinnerActivity; since the listeners are set here once,
                // onBindViewHolder does nothing for position 1.
                leftMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "建设中", Toast.LENGTH_SHORT).show();
                    }
                });
                rightMenu = (LinearLayout) v.findViewById(R.id.home_list_menu_right_layout);
                rightMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DinnerActivity.class);
                        context.startActivity(intent);
                    }
                });
                middleMenu = (LinearLayout) v.findViewById(R.id.home_list_menu_middle_layout);
                middleMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "建设中", Toast.LENGTH_SHORT).show();
                    }
                });

            } else if (type == AD_ITEM_FLAG) {
                adBanner = (ConvenientBanner) v;
            } else {
                imageView = (ImageView) v;
                // The tapped item comes from the view tag that onBindViewHolder sets, so a
                // recycled image row acts on its current item.
                imageView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            BannerData arg = (BannerData) v.getTag();
            clickBanner(arg);
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both carousels get their page lists again on every bind, so a notifyDataSetChanged after
        // new data refreshes them.
        if (position == 0) {
            holder.bannerLayout.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            }, bannerDatas)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else if (position == 1) {
            // 菜单栏的点击事件在 ViewHolder 中设置
        } else if (position == 2) {
            holder.adBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            }, menuData)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else {
            // Image rows start after the three fixed rows; position 5 shows data.get(2).
            holder.imageView.setTag(data.get(position - 3));
            // RGB_565 stores two bytes per pixel against four for ARGB_8888, halving memory for
            // these full-width bitmaps.
            Picasso.with(context)
                    .load(data.get(position - 3).image_url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE) // 不使用内存缓存
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.imageView);
        }
    }

    /**
     * Rows with the same id share one sticky header. Position 2 gets id 0, titled as
     * recommendations, and every row after it gets id 1, titled as quality merchants. Positions 0
     * and 1 get -1.
     */
    @Override
    public long getHeaderId(int position) {
        return position == 2 ? 0 : position > 2 ? 1 : -1;
    }

    @Override
    public HomeAdapter.SectionViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dinner_list_item_section, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HomeAdapter.SectionViewHolder holder, int position) {
        // The texts read 'Recommended for you' and 'Quality merchants'; positions below 2 fall
        // through without setting any text.
        if (position == 2) {
            holder.title.setText("为您推荐");
        } else if (position > 2) {
            holder.title.setText("优质商家");
        }
    }

    /**
     * ButterKnife fills title from dinner_section_title when the constructor binds.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.dinner_section_title)
        TextView title;

        public SectionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds and fills one page for either carousel; a tap on a page sends the item stored in its
     * tag to clickBanner.
     */
    class LocalImageHolderView implements Holder<BannerData>, View.OnClickListener {
        ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            //设置图片完全填充ImageView
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Pages are full width and 9/16 of screen width tall; on a 1080 px screen that is 9720
            // / 16 = 607 px after integer division.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SCREEN_WIDTH * 9 / 16);
            imageView.setLayoutParams(layoutParams);
            imageView.setOnClickListener(this);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerData data) {
            imageView.setTag(data);
            // Picasso resizes the image to the same 16:9 box the page uses.
            Picasso.with(context).load(data.image_url).config(Bitmap.Config.RGB_565).resize(SCREEN_WIDTH, SCREEN_WIDTH * 9 / 16).into(imageView);
        }

        @Override
        public void onClick(View v) {
            clickBanner((BannerData) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // Always three fixed rows plus one per item; with no items both branches give 3.
        return data.size() == 0 ? 3 : data.size() + 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;

        // Heights follow the row type. On a 1080 px screen the header banner is 1080*9/16 = 607
        // px, the ad banner 1080*5/16 = 337 px and an image row 1080*7/16 = 472 px.
        if (viewType == HEADER_ITEM_FLAG) {
            ConvenientBanner headbanner = new ConvenientBanner(parent.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    SCREEN_WIDTH, SCREEN_WIDTH * 9 / 16);
            headbanner.setLayoutParams(layoutParams);
            holder = new ViewHolder(headbanner, HEADER_ITEM_FLAG);
        } else if (viewType == MENU_ITEM_FLAG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_menu_layout, parent, false);
            holder = new ViewHolder(view, MENU_ITEM_FLAG);
        } else if (viewType == AD_ITEM_FLAG) {
            ConvenientBanner adBanner = new ConvenientBanner(parent.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    SCREEN_WIDTH, SCREEN_WIDTH * 5 / 16);
            adBanner.setLayoutParams(layoutParams);
            holder = new ViewHolder(adBanner, AD_ITEM_FLAG);
        } else {
            ImageView imageView = new ImageView(parent.getContext());
            //设置图片完全填充ImageView
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //设置ImageView 的布局大小
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    SCREEN_WIDTH, SCREEN_WIDTH * 7 / 16);
            imageView.setLayoutParams(layoutParams);
            // Padding in raw pixels on left, top and right only, which spaces consecutive image
            // rows apart; the bottom stays 0.
            imageView.setPadding(16, 16, 16, 0);
            holder = new ViewHolder(imageView, NORMAL_ITEM_FLAG);
        }
        return holder;
    }

    /**
     * Chooses a screen by action type. merchant opens shop details with the target parsed as an
     * int shop id. search sets Constant.isTargetSearch to 1, then opens search with the target as
     * key. url opens the web screen. Any other type opens the offline screen. A merchant target
     * that is not a number throws NumberFormatException, and a null type throws
     * NullPointerException.
     */
    private void clickBanner(BannerData banner) {
        ActionData action = banner.getAction();
        if (action.type.equals("merchant")) {
            Intent intent = new Intent(context, ShopDetailActivity.class);
            intent.putExtra("shop_id", Integer.valueOf(action.target));
            context.startActivity(intent);
        } else if (action.type.equals("search")) {
            Constant.isTargetSearch = 1;
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("searchkey", action.target);
            context.startActivity(intent);
        } else if (action.type.equals("url")) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", action.target);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, OfflineActivity.class));
        }
    }

    /**
     * Walks the list by index, removing and collecting in order each item whose weight is in
     * 11..50. The i-- stops the next item, now shifted into slot i, from being skipped. For
     * example, weights 5, 20, 30, 60 return [20, 30] and leave [5, 60]. A weight that is not an
     * integer string throws NumberFormatException.
     */
    private List<BannerData> adBannerData(List<BannerData> data) {
        List<BannerData> d = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            int weight = Integer.parseInt(data.get(i).weight);
            if (weight > 10 && weight <= 50) {
                d.add(data.get(i));
                data.remove(i);
                i--;
            }
        }
        return d;
    }
}
