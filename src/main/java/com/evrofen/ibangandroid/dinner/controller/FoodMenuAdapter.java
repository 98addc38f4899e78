/*
 * Adapter that turns the list of maps into dish rows, each with an image, name, price and
 * checkbox. The checkbox state is kept per position in a SparseBooleanArray, so recycled rows show
 * the right state. Each new check appends the dish name to array. Row taps are passed to an
 * optional OnItemClickListener together with their position.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrofen.ibangandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FoodMenuAdapter extends RecyclerView.Adapter<FoodMenuAdapter.ViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Filled only by checkbox checks; it grows by one name for each check.
     */
    public ArrayList array = new ArrayList();
    public List<ArrayList> arrayLists = new ArrayList<ArrayList>();
    /**
     * Keyed by adapter position; a missing key reads as false, so every row starts unchecked.
     */
    private SparseBooleanArray checked = new SparseBooleanArray();

    public FoodMenuAdapter(Context context, List list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public FoodMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.food_menu_list, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // ViewHolder lookups are done once here, so binding only sets data and does not search the
        // view tree again.
        holder.setIsRecyclable(true);
        holder.mImageMenu = (ImageView) view.findViewById(R.id.image_menu);
        holder.mTextName = (TextView) view.findViewById(R.id.text_name);
        holder.mTextPrice = (TextView) view.findViewById(R.id.text_price);
        holder.mCbox = (CheckBox) view.findViewById(R.id.mcheckbox);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FoodMenuAdapter.ViewHolder holder, final int position) {
        holder.mTextName.setText(String.valueOf(list.get(position).get("menu")));
        // Throws if "image" is missing or is not an Integer; FoodMenuActivity stores resource ids
        // there.
        holder.mImageMenu.setImageResource((Integer) list.get(position).get("image"));
        holder.mTextPrice.setText(String.valueOf(list.get(position).get("price")));
        // The old listener is removed before setChecked; otherwise restoring state on a recycled
        // row would call the listener left by its previous position and add a name again.
        holder.mCbox.setOnCheckedChangeListener(null);
        holder.mCbox.setChecked(checked.get(position));
        holder.mCbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking only records false here; names already added to array stay.
                checked.put(position, isChecked);
                if (isChecked){
                    Log.e("选中=================+》","第"+position+"行");
                    array.add(list.get(position).get("menu"));
                    // The same array instance is added each time, so arrayLists holds repeated
                    // references to one list.
                    arrayLists.add(array);

                }
            }
        });

        //添加单击事件
        if (onItemClickListener != null) {
            // The listener is captured when the row is bound, so rows bound before
            // setOnItemClickListener is called get no click handler until they are bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, which FoodMenuActivity uses to
                    // index its own list.
                    onItemClickListener.OnItemClick(holder.itemView, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextName;
        ImageView mImageMenu;
        CheckBox mCbox;
        TextView mTextPrice;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int postion);
    }
}
