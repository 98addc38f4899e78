/*
 * Each cell is a centered black TextView built in code, full width and with 30 px of vertical
 * padding, so no layout file is involved. The list is held, not copied, and the listener is read
 * at tap time, so setting it after binding still takes effect.
 */
package com.evrofen.ibangandroid.dinner.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The cuisines of ChoiceFoodActivity: one cell a map's "text"; a tap calls the listener.
 */
public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ViewHolder> {

    private Context context;
    private List<Map<String, Object>> list;
    private OnItemClickListener onItemClickListener;

    public ChoiceAdapter(Context context, Activity activity, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mText;

        public ViewHolder(TextView itemView) {
            super(itemView);
            // The item view itself is the TextView, so holder.itemView and mText are the same
            // object.
            mText = itemView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView mText = new TextView(context);
        mText.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mText.setGravity(Gravity.CENTER);
        mText.setPadding(0, 30, 0, 30);
        mText.setTextColor(Color.parseColor("#000000"));
        return new ViewHolder(mText);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // String.valueOf turns a missing text key into the word null rather than throwing.
        holder.mText.setText(String.valueOf(list.get(position).get("text")));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the row is tapped, not when it is bound, so it
                    // reflects later moves; it is RecyclerView.NO_POSITION, -1, if the row has
                    // been removed.
                    onItemClickListener.OnItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int postion);
    }
}
