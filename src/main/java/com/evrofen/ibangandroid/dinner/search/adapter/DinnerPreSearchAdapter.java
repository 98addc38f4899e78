/*
 * Lists search history strings from a set, with an optional leading header view and a sticky
 * section header. Once a header view is added, it takes position 0 and every data row moves down
 * by one. getItemViewType, getItemCount and getRealPosition all account for this shift. Row taps
 * go to a listener set from outside, together with the adapter position.
 */
package com.evrofen.ibangandroid.dinner.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.HashSet;
import java.util.Set;

public class DinnerPreSearchAdapter extends RecyclerView.Adapter<DinnerPreSearchAdapter.ViewHolder> implements
        StickyRecyclerHeadersAdapter<DinnerPreSearchAdapter.SectionViewHolder> {

    /**
     * Rows are read by turning the set into an array on each bind, so a row's text follows the
     * set's iteration order at that moment.
     */
    private Set<String> data = new HashSet<>();
    private Context context;

    public OnItemClickListener onItemClickListener;

    private static final int HEADER_TYPE = 1;
    private static final int NORMAL_TYPE = 2;
    private View mHeaderView;

    public DinnerPreSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Merges items into the set, dropping duplicates, and redraws every row.
     */
    public void addDatas(Set<String> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Only one header view is held, and calling this again replaces it.
     */
    public void addHeaderView(View headerView) {
        this.mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return NORMAL_TYPE;
        }
        if (position == 0) {
            return HEADER_TYPE;
        }
        return NORMAL_TYPE;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // The header holder wraps the supplied view itself instead of inflating a layout.
        if (mHeaderView != null && viewType == HEADER_TYPE) {
            holder = new ViewHolder(mHeaderView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false);
            holder = new ViewHolder(v);
        }
        return holder;
    }

    /**
     * Example: with a header, layout position 3 maps to data index 2; without one it stays 3.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == HEADER_TYPE) {
            return;
        }
        int pos = getRealPosition(holder);
        holder.textView.setText(String.valueOf(data.toArray()[pos]));
        holder.itemView.setTag(String.valueOf(data.toArray()[pos]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a row is tapped. It receives the adapter
                // position, so with a header the first data row reports 1.
                onItemClickListener.OnItemClick(v, position);

            }
        });

    }

    @Override
    public long getHeaderId(int position) {
        // Only position 1 gets section id 1; every other position returns -1.
        return position == 1 ? 1 : -1;
    }

    @Override
    public SectionViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dinner_list_item_section, parent, false);
        SectionViewHolder holder = new SectionViewHolder(v);
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(SectionViewHolder holder, int position) {
        // Every section header shows the same fixed title text.
        holder.title.setText("搜索历史");
    }


    @Override
    public int getItemCount() {
        // Example: 3 history entries plus a header give 4 rows.
        return mHeaderView == null ? data.size() : data.size() + 1;
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.dinner_section_title)
        TextView title;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // For the header view the lookup is skipped and textView stays null. onBindViewHolder
            // returns before touching it on that row.
            if (itemView == mHeaderView) {
                return;
            }
            textView = (TextView) itemView.findViewById(R.id.s_h_txt);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);//点击了哪一项
    }

    /**
     * 在activity里面adapter就是调用的这个方法,将点击事件监听传递过来,并赋值给全局的onItemClickListener
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
