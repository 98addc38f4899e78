/*
 * Displays date cells built in code, each showing a weekday above a date and sized to a quarter of
 * the screen width. The caller supplies date and week lists indexed alike, plus a listener for
 * taps. It marks one cell with setSelectedPosition, and binding paints that cell in the highlight
 * colour and all others black.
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

public class OrderDateAdapter extends RecyclerView.Adapter<OrderDateAdapter.ViewHolder> {

    private List<String> listDate;
    private List<String> listWeek;
    private int WIDTH;
    /**
     * -1 means no cell is highlighted, since no position equals it.
     */
    private int selectedPosition = -1;
    private Context context;
    private LayoutInflater inflater;
    public OnItemClickListener onItemClickListener;

    /**
     * The empty lists are replaced at once by the caller's own lists, so the adapter shows
     * whatever those lists hold when it binds. listWeek needs at least as many entries as
     * listDate, because the count comes from listDate while binding reads both at the same index.
     */
    public OrderDateAdapter(List listDate, List listWeek, Context context) {
        this.listDate = new ArrayList<>();
        this.listWeek = new ArrayList<>();
        this.listDate = listDate;
        this.listWeek = listWeek;
        this.context = context;
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, read once; each cell is WIDTH / 4 wide, e.g.
        // 1080 / 4 = 270 px, so four cells span the screen.
        WIDTH = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Only stores the index; the caller must notify the adapter before the new highlight is drawn.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextDate;
        TextView mTextWeek;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextDate = (TextView) itemView.findViewById(R.id.order_date_text);
            mTextWeek = (TextView) itemView.findViewById(R.id.order_week_text);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout mRootview = new LinearLayout(parent.getContext());
        mRootview.setOrientation(LinearLayout.VERTICAL);
        mRootview.setGravity(Gravity.CENTER);
        mRootview.setBackgroundColor(Color.parseColor("#ffffff"));
        // Height follows the parent, and width is a quarter of the display.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WIDTH / 4, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootview.setLayoutParams(params);

        TextView mTextDate = new TextView(parent.getContext());
        TextView mTextWeek = new TextView(parent.getContext());
        // Text size is in sp, the unit setTextSize uses by default.
        mTextWeek.setTextSize(12);
        // The ids let the ViewHolder constructor find these views with findViewById; the week text
        // is added first, so it sits above the date.
        mTextWeek.setId(R.id.order_week_text);
        mTextDate.setId(R.id.order_date_text);
        mTextDate.setGravity(Gravity.CENTER);
        mTextWeek.setGravity(Gravity.CENTER);
        mTextWeek.setTextColor(Color.parseColor("#000000"));
        mTextDate.setTextColor(Color.parseColor("#000000"));
        mRootview.addView(mTextWeek);
        mRootview.addView(mTextDate);

        ViewHolder holder = new ViewHolder(mRootview);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTextDate.setText(listDate.get(position));
        holder.mTextWeek.setText(listWeek.get(position));

        // Both branches set colours because holders are reused; without the else branch, a
        // recycled cell could keep the highlight of an earlier position.
        if (selectedPosition == position) {
            holder.mTextDate.setTextColor(Color.parseColor("#69c6b4"));
            holder.mTextWeek.setTextColor(Color.parseColor("#69c6b4"));
        } else {
            holder.mTextDate.setTextColor(Color.parseColor("#000000"));
            holder.mTextWeek.setTextColor(Color.parseColor("#000000"));
        }
        // The handler is attached only when a listener exists at bind time, and it reports the
        // position from that bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listDate.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }
}
