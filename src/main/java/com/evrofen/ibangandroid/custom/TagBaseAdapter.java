/*
 * Turns each RecommendShops entry into a styled TextView that shows its title. The list is held,
 * not copied, so a change to it only shows once the container asks for views again.
 */
package com.evrofen.ibangandroid.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrofen.netlibrary.model.dinner.RecommendShops;

import java.util.List;

/**
 * 标签云的adapter：每个推荐商家一个标签，显示商家名
 */
public class TagBaseAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecommendShops> mList;

    public TagBaseAdapter(Context context, List<RecommendShops> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is taken to be a TextView made here, so its styling is kept and only the
        // text is reset; TagCloudLayout always passes null and gets a new one.
        TextView tag = (TextView) convertView;
        if (tag == null) {
            tag = new TextView(mContext);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tag.setTextColor(Color.rgb(105, 198, 180));
            tag.setBackgroundColor(Color.rgb(238, 238, 238));
            tag.setPadding(24, 12, 24, 12);
        }
        tag.setText(mList.get(position).getTitle());
        return tag;
    }
}
