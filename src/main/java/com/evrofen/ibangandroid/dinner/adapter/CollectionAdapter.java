/*
 * Shows AllCollectionData entries in a RecyclerView, one inflated row per entry with its
 * merchant's image, title, score, spending and distance. Callers fill the backing list with
 * addData, which replaces it, or addmoreData, which appends to it, and each call redraws the whole
 * list. onCreateViewHolder inflates a row whose ViewHolder binds its views through ButterKnife.
 * onBindViewHolder then fills those views from the entry at that position. Row taps go to the
 * listener given to setOnItemClickListener, which can pass the position to openItem to open
 * ShopDetailActivity for that merchant.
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
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.utils.LocationUtil;
import com.evrofen.netlibrary.model.dinner.AllCollectionData;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    /**
     * Backing list; its size is the item count, and adapter positions index straight into it.
     */
    private List<AllCollectionData> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    public CollectionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }
    /**
     * Replaces every entry with data, so an empty list empties the view; notifyDataSetChanged
     * rebinds all visible rows.
     */
    public void addData(List<AllCollectionData> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Appends after the current entries for paged loading; repeated entries become separate rows.
     */
    public void addmoreData(List<AllCollectionData> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Puts the entry's merchant_id in the "shop_id" extra; position must lie in
     * 0..getItemCount()-1.
     */
    public void openItem(int position) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("shop_id", list.get(position).merchant_id);
        context.startActivity(intent);
    }
    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.business_item_layout,parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An entry without a merchant takes the else branch, which clears every view; otherwise a
        // recycled holder would keep the picture and text of the row it showed before.
        if (list.get(position).getMerchant() != null) {
            // Skips Picasso's memory cache for both reading and writing and decodes as RGB_565,
            // two bytes per pixel instead of four.
            Picasso.with(context)
                    .load(list.get(position).getMerchant().default_image_url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.mImageView);
            holder.mTextTitle.setText(list.get(position).getMerchant().title);   //名称
            // score is a boxed number; floatValue turns it into the star count and fails if score
            // is null.
            holder.mRatingBar.setRating(list.get(position).getMerchant().score.floatValue()); //星
            holder.mPrice.setText("人均消费"+list.get(position).getMerchant().consumption+"元");       //价格
            // The merchant's latitude and longtitude form a LatLng, and
            // LocationUtil.fromMedistance's result is shown as the distance text.
            holder.mDistance.setText(LocationUtil.fromMedistance(new LatLng(list.get(position).getMerchant().latitude,
                    list.get(position).getMerchant().longtitude)));//距离
        } else {
            // Cancelling the pending request keeps an image load started for an earlier row from
            // landing in this recycled view.
            Picasso.with(context).cancelRequest(holder.mImageView);
            holder.mImageView.setImageDrawable(null);
            holder.mTextTitle.setText("");
            holder.mRatingBar.setRating(0);
            holder.mPrice.setText("");
            holder.mDistance.setText("");
        }
        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again; the handler reports the position captured at
        // bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(holder.itemView,position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * View references filled by ButterKnife.bind in the constructor, one per row widget, kept for
     * the holder's lifetime.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.shop_image)
        ImageView mImageView;
        @Bind(R.id.shop_name)
        TextView mTextTitle;
        @Bind(R.id.ratingBar)
        RatingBar mRatingBar;
        @Bind(R.id.shop_price)
        TextView mPrice;
        @Bind(R.id.shop_distance)
        TextView mDistance;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }


    public interface OnItemClickListener {
        public void OnItemClick(View view, int position);
    }

    /**
     * Public, so it can be assigned directly as well as through the setter; while null, rows get
     * no click handler.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
