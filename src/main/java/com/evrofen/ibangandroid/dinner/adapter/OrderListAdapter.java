/*
 * Shows a list of dinner orders in a RecyclerView: each row inflates order_list_layout, has its
 * views attached in ViewHolder through ButterKnife, and is filled in onBindViewHolder from the
 * OrderListData at that position. The adapter owns its backing list; addData replaces it and
 * addMoreData appends a page, and both call notifyDataSetChanged so every row is rebound. Row
 * clicks go to an OnItemClickListener the caller sets, and openItem opens OrderContentActivity
 * for the order at an index, passing the order id and its merchant's id as extras.
 */
package com.evrofen.ibangandroid.dinner.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.controller.OrderContentActivity;
import com.evrofen.ibangandroid.dinner.util.CustomImageView;
import com.evrofen.netlibrary.model.dinner.OrderListData;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter  extends RecyclerView.Adapter<OrderListAdapter.ViewHolder>{

    private LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount returns 0 until the first addData; items are copied into this
     * list, so later adds or removes on the caller's list do not show here.
     */
    private List<OrderListData> data = new ArrayList<>();
    private Context context;
    /**
     * Read in onBindViewHolder, so a listener set after rows are bound reaches only rows bound
     * afterwards.
     */
    public OnItemClickListener onItemClickListener;
    public OrderListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public void addData(List<OrderListData> listDatas) {
        // Clearing first makes this a full replace, for a first page or a refresh; an empty
        // argument leaves the list empty.
        data.clear();
        data.addAll(listDatas);
        notifyDataSetChanged();
    }

    public void addMoreData(List<OrderListData> listDatas) {
        data.addAll(listDatas);
        notifyDataSetChanged();
    }
    /**
     * Expects an index inside the current list and an item whose merchant is not null; both extras
     * come from the same element, e.g. position 2 sends data.get(2).id and the id of data.get(2)'s
     * merchant.
     */
    public void openItem(int position){
        Intent intent = new Intent(context, OrderContentActivity.class);
        intent.putExtra("id", data.get(position).id);
        intent.putExtra("shop_id", data.get(position).getMerchant().id);
        context.startActivity(intent);
    }
    @Override
    public OrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_list_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OrderListAdapter.ViewHolder holder, final int position) {
        holder.mTextDinnerTime.setText("时间  "+ data.get(position).dinner_time);
        holder.mTextState.setText(data.get(position).status_text);
        holder.mTextCreatTime.setText(data.get(position).created_at );
        holder.mTextTitle.setText(data.get(position).merchant_name);
        holder.mImageView.setClickable(false);

        // Rating and image come from the order's merchant, and are cleared when it has none.
        if( data.get(position).getMerchant()!=null){
            holder.ratingBar.setRating(data.get(position).getMerchant().score.floatValue());

            // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, and NO_CACHE with
            // NO_STORE makes Picasso neither read the bitmap from nor keep it in its memory cache.
            Picasso.with(context).load(data.get(position).getMerchant().default_image_url).
                    config(Bitmap.Config.RGB_565).memoryPolicy(MemoryPolicy.NO_CACHE , MemoryPolicy.NO_STORE).into(holder.mImageView);
        } else {
            holder.ratingBar.setRating(0);
            Picasso.with(context).cancelRequest(holder.mImageView);
            holder.mImageView.setImageDrawable(null);
        }
        if(onItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound.
                    onItemClickListener.OnItemClick(holder.itemView , position );

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.order_text_time)TextView mTextDinnerTime;
        @Bind(R.id.ordering_state) TextView mTextState;
        @Bind(R.id.order_list_title) TextView mTextTitle;
        @Bind(R.id.ratingBar) RatingBar ratingBar;
        @Bind(R.id.order_list_time) TextView mTextCreatTime;

        @Bind(R.id.order_list_image) CustomImageView mImageView;
        @Bind(R.id.linear_del) LinearLayout mLinearDel;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener{
        void OnItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
