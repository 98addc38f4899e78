/*
 * Supplies a RecyclerView with one full-screen image page built in code. It loads the first URL
 * from the given list, or a bundled image when the list is empty. An optional click listener
 * receives the row view and its position.
 */
package com.evrofen.ibangandroid.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.ViewHolder>{

    private Context context;
    private List<String> list=new ArrayList<>();

    /**
     * Keeps the caller's list object itself, so the field's initial empty list is replaced and
     * later changes by the caller are seen here.
     */
    public SplashAdapter(Context context,List list){
        this.context=context;
        this.list=list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ImageView image=new ImageView(parent.getContext());
        // Giving the image this id lets ButterKnife find the item view itself as splash_image when
        // the holder binds.
        image.setId(R.id.splash_image);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        image.setLayoutParams(params);
        ViewHolder holder=new ViewHolder(image);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if(list.size()==0){
            Picasso.with(context).load(R.drawable.splace).into(holder.image);
        }else {
            // Skips the memory cache for both reading and writing, so the image is fetched again
            // on each bind. On a load error it falls back to the bundled image.
            Picasso
                    .with(context)
                    .load(list.get(position))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.splace)
                    .into(holder.image);


        }
        // The listener is attached only if it was set before this bind; setting it later affects
        // only rows bound afterwards.
        if(onItemClickListener!=null){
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
        // Always one row, so only position 0 is ever bound and only the first list entry is
        // loaded.
        return 1;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.splash_image)
            ImageView image;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
