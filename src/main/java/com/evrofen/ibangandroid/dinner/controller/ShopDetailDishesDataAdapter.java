/*
 * Shows dishes as image cards in a RecyclerView. addData swaps in a new list and redraws it. Each
 * row is a card holding an image view that is created in code and sized from the screen width.
 * Binding loads the dish's image into that view with Picasso and, when a listener is registered,
 * reports clicks with the row position.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.util.CustomImageView;
import com.evrofen.netlibrary.model.dinner.Dishes;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailDishesDataAdapter extends RecyclerView.Adapter<ShopDetailDishesDataAdapter.ViewHolder> {

    private List<Dishes> listDishes = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public ShopDetailDishesDataAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces rather than appends: the old items are cleared before the new ones are copied in,
     * so passing an empty list empties the view.
     */
    public void addData(List<Dishes> list) {
        listDishes.clear();
        listDishes.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dishes, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.layout = (CardView) view.findViewById(R.id.ce);
        // The image view is created here and added to the card, so the row layout only needs to
        // provide the CardView.
        holder.mImage = new CustomImageView(context);
        holder.mImage.setClickable(false);
        holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.layout.addView(holder.mImage);
        WindowManager manager = ((WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE));
        int w = manager.getDefaultDisplay().getWidth();
        // Adding the image to the CardView, which is a FrameLayout, gives it FrameLayout params,
        // so this cast holds.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mImage.getLayoutParams();
        // On a screen 1080 pixels wide, the height is 1080*3/16 = 202, plus 30, giving 232; the
        // width is a third of the screen, 360.
        layoutParams.height = w * 3 / 16 + 30;
        layoutParams.width = w / 3;
        holder.mImage.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Picasso.with(context)
                .load("https://images.example/img/upload/" + listDishes.get(position).image)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(holder.mImage);
        // The listener is attached only if one was registered before this row was bound. The
        // position is captured at bind time.
        if (onItemClickLisener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickLisener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listDishes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView layout;
        CustomImageView mImage;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickLisener {
        void onItemClick(View view, int position);
    }

    /**
     * One listener serves all rows. Setting it later affects only rows bound after that point.
     */
    public OnItemClickLisener onItemClickLisener;

    public void setOnItemClickLisener(OnItemClickLisener onItemClickLisener) {
        this.onItemClickLisener = onItemClickLisener;
    }
}
