/*
 * Shows message rows in a RecyclerView, each with its body text and a read state. Taps are
 * reported through an optional listener, and openItem starts the order screen for a given row.
 */
package com.evrofen.ibangandroid.dinner.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.controller.OrderContentActivity;
import com.evrofen.netlibrary.model.NewCentreData;

import java.util.ArrayList;
import java.util.List;

public class NewCenterAdapter extends RecyclerView.Adapter<NewCenterAdapter.ViewHolder> {
    private List<NewCentreData> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be set before rows are bound, because onBindViewHolder attaches the click handler only
     * when this is non-null.
     */
    public OnItemClickListener onItemClickListener;

    public NewCenterAdapter(Context context) {
        list = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows, while addMoreData appends to the current ones; both redraw the whole
     * list.
     */
    public void addData(List<NewCentreData> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public void addMoreData(List<NewCentreData> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Passes the row's detail target as an int id; a target that is not a number throws
     * NumberFormatException, and i must be a current row index.
     */
    public void openItem(int i) {
        Intent intent = new Intent(context, OrderContentActivity.class);
        intent.putExtra("id", Integer.parseInt(list.get(i).getDetail().target));
        context.startActivity(intent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.news_centent)
        TextView mTextNews;
        @Bind(R.id.text_state)
        TextView mTextState;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.news_center_display_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mTextNews.setText(list.get(position).body);
        // A null read time shows the unread label; otherwise the read time text is shown as it is.
        if (list.get(position).read_at == null) {
            holder.mTextState.setText("未读");
        } else {
            holder.mTextState.setText(list.get(position).read_at);
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time; the notifyDataSetChanged in
                    // addData and addMoreData rebinds rows and refreshes it.
                    onItemClickListener.OnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }
}
