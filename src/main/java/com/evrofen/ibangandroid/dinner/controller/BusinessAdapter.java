/*
 * Shows a list of shop records in a RecyclerView and opens a shop's detail screen when a row is
 * tapped. The backing list is filled either by replacing its contents or by appending a further
 * page, and each change is followed by a full refresh. Each bound row stores its record as the
 * item view's tag. The holder's click handler reads that tag back to build the detail intent, so a
 * click always uses the record bound last to that row.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.dinner.customview.CustomRatingBar;
import com.evrofen.ibangandroid.dinner.util.CustomImageView;
import com.evrofen.ibangandroid.utils.DisplayUtil;
import com.evrofen.ibangandroid.utils.LocationUtil;
import com.evrofen.netlibrary.model.dinner.AllshopsData;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家RecyclerAdapter
 */
public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.ViewHolder> {
    /**
     * Rows are read from this list by position. Its contents are replaced but the list itself is
     * never reassigned, so getItemCount always matches what onBindViewHolder reads.
     */
    private List<AllshopsData> list = new ArrayList<>();
    private Context context;
    private int SCREEN_WIDTH;

    public BusinessAdapter(Context context) {
        this.context = context;
        SCREEN_WIDTH = DisplayUtil.getScreenWidthPx(context);
    }

    /**
     * 加入更多数据
     */
    public void addMoreData(List<AllshopsData> more) {
        // Appends a page without clearing, so passing the same records twice shows them twice.
        list.addAll(more);
        notifyDataSetChanged();
    }

    /**
     * 改变适配器中的数据并刷新
     */
    public void addData(List<AllshopsData> data) {
        // Clearing first means an empty input leaves the list empty rather than keeping the old
        // rows.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllshopsData mData = list.get(position);
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.imageView.setClickable(false);
        // RGB_565 uses two bytes per pixel instead of four. NO_STORE keeps the decoded bitmap out
        // of Picasso's memory cache, so an image that has scrolled away is loaded again when its
        // row comes back.
        Picasso.with(context).load(mData.default_image_url).config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_STORE).into(holder.imageView);
        holder.name.setText(mData.title);
        holder.ratingBar.setRating(mData.score.floatValue());
        holder.price.setText("个人消费:" + mData.consumption + "元");
        //高德地图测量距离的
        holder.distance.setText(LocationUtil.fromMedistance(new LatLng(mData.latitude,
                mData.longtitude)));
        // onClick reads this tag back. It is set on every bind, so a recycled row opens the shop
        // it currently shows.
        holder.itemView.setTag(mData);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.shop_image)
        CustomImageView imageView;
        @Bind(R.id.shop_name)
        TextView name;
        @Bind(R.id.ratingBar)
        CustomRatingBar ratingBar;
        @Bind(R.id.shop_price)
        TextView price;
        @Bind(R.id.shop_distance)
        TextView distance;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AllshopsData mData = (AllshopsData) v.getTag();
            Intent intent = new Intent(context, ShopDetailActivity.class);
            intent.putStringArrayListExtra("listUrl", mData.images);
            intent.putExtra("shop_id", mData.id);
            context.startActivity(intent);
        }
    }
}
