/*
 * Lists plain strings as square tiles in a RecyclerView and highlights one chosen position. Rows
 * are built in code rather than inflated: a vertical LinearLayout sized from the screen width,
 * holding one TextView tagged with order_recycler_text_date so ViewHolder can find it again. The
 * caller picks the highlighted index with setSelectedPosition, and clicks go to an OnItemClickListener; the
 * adapter uses the caller's list itself rather than a copy.
 */
package com.evrofen.ibangandroid.dinner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrofen.ibangandroid.R;

import java.util.ArrayList;
import java.util.List;

public class OrderSMAdapter extends RecyclerView.Adapter<OrderSMAdapter.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<String> list = new ArrayList<>();
    /**
     * -1 matches no position, so no tile is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * Screen width in pixels, read once in the constructor and used to size every tile.
     */
    private int WIDTH;

    public OrderSMAdapter(List list,Context context){
        // The caller's list replaces the default empty one and is shared with the caller;
        // getItemCount needs it to be non-null.
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WIDTH = windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * Only stores the index; nothing here triggers a rebind, so the caller must notify the adapter
     * before the new colour shows.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        LinearLayout linear = new LinearLayout(viewGroup.getContext());
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        linear.setBackgroundColor(Color.parseColor("#ffffff"));
        // The side is a quarter of the width minus 20 px, e.g. a 1080 px screen gives 1080/4 - 20
        // = 250 px squares.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(WIDTH/4-20, WIDTH/4-20);
        linearParams.setMargins(0, 10, 0, 0);
        linear.setLayoutParams(linearParams);

        TextView mText = new TextView(viewGroup.getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mText.setLayoutParams(textParams);
        mText.setTextColor(Color.parseColor("#000000"));
        // ViewHolder finds the text through this id, so the two must stay the same.
        mText.setId(R.id.order_recycler_text_date);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.parseColor("#000000"));
        mText.setTextSize(20);
        linear.addView(mText);
        ViewHolder viewHolder = new ViewHolder(linear);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.mText.setText(list.get(position));
        // Both branches set the colour because rows are recycled; without the else a reused row
        // would keep the highlight of the item it last showed.
        if(selectedPosition == position){
            viewHolder.mText.setTextColor(Color.parseColor("#69c6b4"));
        }else{
            viewHolder.mText.setTextColor(Color.parseColor("#000000"));
        }

        if(onItemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound.
                    onItemClickListener.OnItemClick(viewHolder.itemView , position );

                }
            });

        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    public OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void OnItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView mText;
        public ViewHolder(View itemview) {
            super(itemview);
            mText = (TextView)itemview.findViewById(R.id.order_recycler_text_date);
        }
    }
}
