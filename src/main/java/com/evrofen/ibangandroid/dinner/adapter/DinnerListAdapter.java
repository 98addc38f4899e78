/*
 * Feeds a RecyclerView whose first position is a banner carousel and whose other positions are
 * recommended shops, each a 16:9 picture with a centred title, and supplies sticky section
 * headers. The shop at list index i sits at adapter position i+1, so getItemCount adds one and
 * binding subtracts one. Banner pages come from bannerDatas through LocalImageHolderView, and a
 * page tap goes to clickBanner, which picks an activity from the banner's action type. A tap on a
 * shop picture reads the shop stored in the view's tag and opens ShopDetailActivity. The screen
 * width, read once in the constructor, sizes rows and banner images.
 */
package com.evrofen.ibangandroid.dinner.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.WebActivity;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.dinner.search.SearchActivity;
import com.evrofen.netlibrary.model.ActionData;
import com.evrofen.netlibrary.model.dinner.BannerData;
import com.evrofen.netlibrary.model.dinner.RecommendShops;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class DinnerListAdapter extends RecyclerView.Adapter<DinnerListAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<DinnerListAdapter.SectionViewHolder> {
    /**
     * View type of position 0 and also its header id; NORMAL_ITEM_FLAG marks every shop row.
     */
    private final static int HEADER_ITEM_FLAG = -1;
    private final static int NORMAL_ITEM_FLAG = 1;
    /**
     * Display width in pixels, read once in the constructor and used for every row and banner
     * size.
     */
    private int SCREEN_WIDTH;
    private List<BannerData> bannerDatas = new ArrayList<>();
    private List<RecommendShops> data = new ArrayList<>();
    private int RIGHT_TOP;
    private Context context;

    public DinnerListAdapter(Context context) {
        this.context = context;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        SCREEN_WIDTH = manager.getDefaultDisplay().getWidth();

    }

    /**
     * Appends banners; notifyDataSetChanged rebinds position 0, which rebuilds the pages from the
     * grown list.
     */
    public void addbannerdatas(List<BannerData> bannerData) {
        bannerDatas.addAll(bannerData);
        notifyDataSetChanged();
    }

    /**
     * Appends shops after existing ones; no method here clears this list, so repeated loads
     * accumulate.
     */
    public void addItemData(List<RecommendShops> commend) {
        data.addAll(commend);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 alone is the banner, even when there are no shops.
        return position == 0 ? HEADER_ITEM_FLAG : NORMAL_ITEM_FLAG;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == NORMAL_ITEM_FLAG) {
            // Row height is 9/16 of the screen width; at 1080 px wide that is 9720 / 16 = 607
            // after integer division.
            int m = SCREEN_WIDTH * 9 / 16;
            //初始化主view
            RelativeLayout rootView = new RelativeLayout(parent.getContext());
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    SCREEN_WIDTH, m);
            rootView.setLayoutParams(rootLayoutParams);

            //初始化imageview
            ImageView imageView = new ImageView(parent.getContext());
            // Padding is in raw pixels: 16 on the left, top and right, none at the bottom.
            imageView.setPadding(16, 16, 16, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            // The ids let ViewHolder find the image and title with findViewById, since this row is
            // built in code without a layout file.
            imageView.setId(R.id.dinner_list_image);
            //初始化文字title
            TextView title = new TextView(parent.getContext());
            title.setTextColor(Color.BLACK);
            title.setTextSize(16);
            title.setGravity(Gravity.CENTER);
            title.setId(R.id.dinner_list_text);
            title.setSingleLine(true);
            RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleParam.setMargins(30, 5, 30, 5);
            title.setLayoutParams(titleParam);

            //初始化文字背景
            RelativeLayout titleBg = new RelativeLayout(parent.getContext());
            RelativeLayout.LayoutParams bgParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bgParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleBg.setLayoutParams(bgParam);
            titleBg.setBackgroundResource(R.drawable.dinner_title_bg);
            titleBg.addView(title);

            // The image is added first and the title background second, so the background and text
            // draw over the picture.
            rootView.addView(imageView);
            rootView.addView(titleBg);
            holder = new ViewHolder(rootView, NORMAL_ITEM_FLAG);
        } else {
            // The banner layout's root view must be a ConvenientBanner, because ViewHolder casts
            // itemView to it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false);
            holder = new ViewHolder(view, HEADER_ITEM_FLAG);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind of position 0 sets the banner pages again from bannerDatas, with a new
        // LocalImageHolderView created per page.
        if (position == 0) {
            holder.bannerLayout.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {

                    return new LocalImageHolderView();
                }
            }, bannerDatas)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else {
            // Shop rows read data[position - 1], so position 3 shows the shop at index 2; the
            // image skips Picasso's memory cache and decodes as RGB_565.
            Picasso.with(context)
                    .load(data.get(position - 1).default_image_url)
                    .config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(holder.imageView);
            holder.title.setText(data.get(position - 1).title);
            // The tag carries the shop to ViewHolder.onClick, so a click always uses the shop last
            // bound into this view.
            holder.imageView.setTag(data.get(position - 1));
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Returns -1 for position 0 and 0 for every other position, so the library groups all
        // shops under one header.
        return position == 0 ? HEADER_ITEM_FLAG : 0;
    }

    @Override
    public SectionViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dinner_list_item_section, viewGroup, false);
        SectionViewHolder holder = new SectionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(SectionViewHolder holder, int position) {
        // Every header shows the same fixed title whatever its position.
        holder.title.setText("每日精选商家");
    }

    @Override
    public int getItemCount() {
        Log.d("DinnerListAdapter", data.size() + "");
        // The extra one is the banner, so an empty shop list still gives a count of 1.
        return data.size() + 1;
    }

    /**
     * Holds either a shop row's image and title or the banner, chosen by viewType; the fields of
     * the other kind stay null, so binding must match the view type.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView title;
        public ConvenientBanner bannerLayout;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == NORMAL_ITEM_FLAG) {
                imageView = (ImageView) itemView.findViewById(R.id.dinner_list_image);
                // Only the image listens for clicks; onClick expects its tag to hold the
                // RecommendShops set during binding.
                imageView.setOnClickListener(this);
                title = (TextView) itemView.findViewById(R.id.dinner_list_text);
            } else {
                bannerLayout = (ConvenientBanner) itemView;
            }
        }

        @Override
        public void onClick(View v) {
            RecommendShops data = (RecommendShops) v.getTag();
            toShopDetailsActivity(data);
        }
    }

    /**
     * Casts data.images to ArrayList, so the list must be an ArrayList instance; the shop's id
     * goes in as "shop_id".
     */
    private void toShopDetailsActivity(RecommendShops data) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putStringArrayListExtra("listUrl", (ArrayList<String>) data.images);
        intent.putExtra("shop_id", data.id);
        context.startActivity(intent);
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.dinner_section_title)
        TextView title;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Page holder for the ConvenientBanner: createView builds the holder's ImageView and UpdateUI
     * loads the page's image into it, with the view's tag handing the BannerData to onClick.
     */
    class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<BannerData>, View.OnClickListener {
        ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Page height is the same 9/16 of the screen width used for shop rows.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SCREEN_WIDTH * 9 / 16));
            imageView.setOnClickListener(this);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, BannerData data) {
            imageView.setTag(data);
            // Unlike shop rows, this load uses Picasso's default memory policy and resizes to the
            // screen width by 9/16 of it.
            Picasso.with(context).load(data.image_url).config(Bitmap.Config.RGB_565).resize(SCREEN_WIDTH, SCREEN_WIDTH * 9 / 16).into(imageView);

        }

        @Override
        public void onClick(View v) {
            BannerData data = (BannerData) v.getTag();
            clickBanner(data);
        }
    }

    /**
     * Dispatches on the action type: "merchant" parses target as an integer shop id, "search"
     * passes target as the search key, and "url" opens WebActivity with it; any other type does
     * nothing. A non-numeric merchant target makes Integer.valueOf throw NumberFormatException,
     * and the action and its type must be non-null.
     */
    private void clickBanner(BannerData data) {
        ActionData actionData = data.getAction();
        if (actionData.type.equals("merchant")) {
            Intent intent = new Intent(context, ShopDetailActivity.class);
            intent.putExtra("shop_id", Integer.valueOf(actionData.target));
            context.startActivity(intent);
        } else if (actionData.type.equals("search")) {
            Intent intent1 = new Intent(context, SearchActivity.class);
            intent1.putExtra("searchkey", actionData.target);
            context.startActivity(intent1);
        } else if (actionData.type.equals("url")) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url",actionData.target);
            context.startActivity(intent);
        }

    }
}
