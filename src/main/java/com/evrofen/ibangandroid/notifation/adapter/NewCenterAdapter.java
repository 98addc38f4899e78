/*
 * Backs a RecyclerView of notification messages from a private list of NewCentreData and rebuilds
 * each row in onBindViewHolder. openItem opens a target screen for a row. addData replaces the
 * list and addMoreData appends to it. removeData, onItemDismiss and changeItem each edit one
 * position and signal only that row, so the positions passed in must be valid indexes of the
 * current list. The ItemTouchHelperAdapter callbacks let a swipe remove a row, while moves are
 * refused.
 */
package com.evrofen.ibangandroid.notifation.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.WebActivity;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.dinner.controller.OrderContentActivity;
import com.evrofen.ibangandroid.dinner.search.SearchActivity;
import com.evrofen.netlibrary.model.NewCentreData;

import java.util.ArrayList;
import java.util.List;

public class NewCenterAdapter extends RecyclerView.Adapter<NewCenterAdapter.ViewHolder> implements ItemTouchHelperAdapter{

    private Context context;
    private List<NewCentreData> list=new ArrayList<>();

    public NewCenterAdapter(Context context){
        this.context=context;
    }
    /**
     * Clears before adding, so this replaces the whole content rather than extending it.
     */
    public void addData(List<NewCentreData> datas){
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }
    public void addMoreData(List<NewCentreData> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }
    /**
     * Removing shifts later items down one index, and notifyItemRemoved lets RecyclerView animate
     * only that row instead of rebinding every row.
     */
    public void removeData(int position){
        list.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_layout, parent, false);
        return new ViewHolder(view);
    }
    /**
     * Chooses a screen by the detail's type. For merchant and order, target is parsed as an
     * integer, so a non-numeric target throws NumberFormatException. For search and url, target is
     * passed on as a string. Any other type, null included, starts nothing.
     */
    public void openItem(int index){
        if("merchant".equals(list.get(index).getDetail().type)){
            Intent merchantIntent=new Intent(context, ShopDetailActivity.class);
            merchantIntent.putExtra("shop_id", Integer.valueOf(list.get(index).getDetail().target));
            context.startActivity(merchantIntent);
        }else if("search".equals(list.get(index).getDetail().type)){
            Intent searchIntent=new Intent(context, SearchActivity.class);
            searchIntent.putExtra("searchkey",list.get(index).getDetail().target);
            context.startActivity(searchIntent);
        }else if("url".equals(list.get(index).getDetail().type)){
            Intent urlIntent=new Intent(context, WebActivity.class);
            urlIntent.putExtra("url", list.get(index).getDetail().target);
            context.startActivity(urlIntent);
        }else if("order".equals(list.get(index).getDetail().type)){
            Intent intent=new Intent(context, OrderContentActivity.class);
            intent.putExtra("id", Integer.parseInt(list.get(index).getDetail().target));
            context.startActivity(intent);
        }else if(list.get(index).getDetail().type==null){
        }
    }

     @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewCentreData data=list.get(position);
        holder.text.setText(data.body);
        holder.id=data.id;
        // An empty or null read_at marks the message unread, so the red dot shows. The date is
        // blanked, which also clears text left over from a recycled row.
        if(TextUtils.isEmpty(data.read_at)){
            holder.redDot.setVisibility(View.VISIBLE);
            holder.date.setText("");
        }else {
            holder.redDot.setVisibility(View.INVISIBLE);
            holder.date.setText(data.read_at);
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Returning false tells the caller that the move was not performed.
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
            list.remove(position);
            notifyItemRemoved(position);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.msg_red_dot)
        ImageView redDot;
        @Bind(R.id.msg_text)
        TextView text;
        @Bind(R.id.msg_date)
        TextView date;
        @Bind(R.id.image_delete)
        public ImageView iDelete;
        public View vBackground;
        public View vItem;
        /**
         * Copied from the bound data in onBindViewHolder.
         */
        public int id;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // These two views are looked up by hand rather than bound, so they are null if the
            // layout lacks those ids.
            vBackground=itemView.findViewById(R.id.rl_background);
            vItem=itemView.findViewById(R.id.news_relatibve);
            iDelete.setImageResource(R.drawable.delete_icon);
        }
    }
    /**
     * Replaces one entry in place and rebinds only that row; position must be within the list.
     */
    public   void changeItem(NewCentreData data, int position) {
        list.set(position, data);
        notifyItemChanged(position);
    }
}
