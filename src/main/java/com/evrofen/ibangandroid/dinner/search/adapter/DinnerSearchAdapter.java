/*
 * Shows shop search results as rows with an image, name, rating and consumption text.
 * SearchActivity calls addData to replace the whole list on each search, while addMoreData appends
 * to the list. A row tap sends that shop's id to the listener set through setOnItemClickLitener.
 * getShopData instead opens the detail screen for a position directly.
 */
package com.evrofen.ibangandroid.dinner.search.adapter;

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

import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.netlibrary.model.dinner.AllshopsData;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DinnerSearchAdapter extends RecyclerView.Adapter<DinnerSearchAdapter.ViewHolder> {

    private Context context;
    /**
     * Callers' rows are copied in with addAll, so later changes to their list do not affect this
     * one.
     */
    private List<AllshopsData> list = new ArrayList<>();

    public OnItemClickLitener onItemClickLitener;

    public DinnerSearchAdapter(Context context) {
        this.context = context;
    }

    public void addMoreData(List<AllshopsData> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Clearing first keeps a new search's results from mixing with the previous ones; an empty
     * list empties the screen.
     */
    public void addData(List<AllshopsData> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public DinnerSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DinnerSearchAdapter.ViewHolder holder, final int position) {
        final AllshopsData mData = list.get(position);
        // The image is decoded as RGB_565 and skips Picasso's memory cache on both read and write,
        // so each bind loads it again instead of reusing a bitmap in memory.
        Picasso.with(context)
                .load(mData.default_image_url)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                .into(holder.imageView);
        holder.name.setText(mData.title);
        // floatValue is called on score, so every row needs a non-null score.
        holder.ratingBar.setRating(mData.score.floatValue());
        holder.price.setText("消费：" + mData.consumption);
        // A click handler is attached only if the listener was set before this row was bound.
        if (onItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickLitener.OnItemClick(mData.id);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.shop_image)
        ImageView imageView;
        @Bind(R.id.shop_name)
        TextView name;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;
        @Bind(R.id.shop_price)
        TextView price;
        @Bind(R.id.shop_distance)
        TextView distance;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 这里顺便跳转到店铺的详情页面，只需要传递shop_id 即可
     *
     * @param postion
     */
    public void getShopData(int postion) {
        // postion must be a valid index into the current list. The id goes out as "shop_id", the
        // key ShopDetailActivity is also given from SearchActivity.
        AllshopsData mData = list.get(postion);
        Intent i = new Intent(context, ShopDetailActivity.class);
        i.putExtra("shop_id", mData.id);
        context.startActivity(i);
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickLitener {
        void OnItemClick(int id);
    }

    /**
     * 在activity里面adapter就是调用的这个方法,将点击事件监听传递过来,并赋值给全局的onItemClickLitener
     *
     * @param onItemClickLitener
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

}
