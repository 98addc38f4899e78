/*
 * Stands in for DropDownMenu (com.jayfang.dropdownmenu.DropDownMenu), which no registry serves.
 * A small stand-in written for this project, with only what the app calls: a row of column titles;
 * a tap on a title opens that column's items as a list in a popup under the row; a pick shows the
 * picked label as the column's title, closes the list and tells the OnMenuSelectedListener.
 * Views are built in code; it needs no resources of its own.
 */
package com.jayfang.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {

    private OnMenuSelectedListener mMenuSelectedListener;
    private List<String[]> mMenuItems;
    private String[] mDefaultMenuTitle = new String[0];
    private int[] mSelectedRows;
    private int mMenuCount;
    private int mShowCount;
    private boolean mShowCheck;
    private boolean mShowDivider;
    private int mMenuTitleTextSize = 14;
    private int mMenuTitleTextColor = Color.BLACK;
    private int mMenuListTextSize = 16;
    private int mMenuListTextColor = Color.BLACK;
    private int mMenuBackColor = Color.WHITE;
    private int mMenuPressedBackColor = Color.LTGRAY;
    private int mMenuListBackColor = Color.WHITE;
    private int mCheckIcon;
    private int mUpArrow;
    private int mDownArrow;

    private ListView mList;
    private PopupWindow mPopup;
    private int mOpenColumn = -1;

    public DropDownMenu(Context context) {
        super(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
    }

    public void setmMenuListBackColor(int color) {
        mMenuListBackColor = color;
    }

    public void setmMenuCount(int menuCount) {
        mMenuCount = menuCount;
    }

    /**
     * How many rows the open list shows before it scrolls.
     */
    public void setmShowCount(int showCount) {
        mShowCount = showCount;
    }

    /**
     * Whether the picked row of a column carries the check icon.
     */
    public void setShowCheck(boolean showCheck) {
        mShowCheck = showCheck;
    }

    public void setmMenuTitleTextSize(int sp) {
        mMenuTitleTextSize = sp;
    }

    public void setmMenuTitleTextColor(int color) {
        mMenuTitleTextColor = color;
    }

    public void setmMenuListTextSize(int sp) {
        mMenuListTextSize = sp;
    }

    public void setmMenuListTextColor(int color) {
        mMenuListTextColor = color;
    }

    public void setmMenuBackColor(int color) {
        mMenuBackColor = color;
    }

    /**
     * The background of the title whose list is open.
     */
    public void setmMenuPressedBackColor(int color) {
        mMenuPressedBackColor = color;
    }

    public void setmCheckIcon(int drawable) {
        mCheckIcon = drawable;
    }

    public void setmUpArrow(int drawable) {
        mUpArrow = drawable;
    }

    public void setmDownArrow(int drawable) {
        mDownArrow = drawable;
    }

    public void setDefaultMenuTitle(String[] titles) {
        mDefaultMenuTitle = titles;
    }

    public void setMenuSelectedListener(OnMenuSelectedListener listener) {
        mMenuSelectedListener = listener;
    }

    /**
     * One String[] of labels a column; builds the titles with the settings given so far.
     */
    public void setmMenuItems(List<String[]> menuItems) {
        mMenuItems = menuItems;
        mSelectedRows = new int[mMenuCount];
        removeAllViews();
        setOrientation(HORIZONTAL);
        if (mShowDivider) {
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(Color.LTGRAY);
            divider.setSize(1, 1);
            setDividerDrawable(divider);
            setDividerPadding(dp(8));
            setShowDividers(SHOW_DIVIDER_MIDDLE);
        }
        for (int i = 0; i < mMenuCount; i++) {
            mSelectedRows[i] = -1;
            TextView title = new TextView(getContext());
            title.setText(i < mDefaultMenuTitle.length ? mDefaultMenuTitle[i] : "");
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMenuTitleTextSize);
            title.setTextColor(mMenuTitleTextColor);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setPadding(dp(4), dp(10), dp(4), dp(10));
            final int column = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean wasOpen = column == mOpenColumn;
                    if (mPopup != null) {
                        mPopup.dismiss();
                    }
                    if (!wasOpen) {
                        openColumn(column);
                    }
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            showTitleClosed(i);
        }

        mList = new ListView(getContext());
        mList.setBackgroundColor(mMenuListBackColor);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int column = mOpenColumn;
                mSelectedRows[column] = position;
                ((TextView) getChildAt(column)).setText(mMenuItems.get(column)[position]);
                mPopup.dismiss();
                if (mMenuSelectedListener != null) {
                    mMenuSelectedListener.onSelected(mList, position, column);
                }
            }
        });
        mPopup = new PopupWindow(mList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setOutsideTouchable(true);
        mPopup.setBackgroundDrawable(new ColorDrawable(mMenuListBackColor));
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOpenColumn >= 0) {
                    showTitleClosed(mOpenColumn);
                    mOpenColumn = -1;
                }
            }
        });
    }

    private void openColumn(final int column) {
        final String[] items = mMenuItems.get(column);
        final int rowHeight = dp(44);
        mList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMenuListTextSize);
                row.setTextColor(mMenuListTextColor);
                row.setHeight(rowHeight);
                boolean checked = mShowCheck && position == mSelectedRows[column];
                row.setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? mCheckIcon : 0, 0);
                return row;
            }
        });
        int rows = mShowCount > 0 ? Math.min(items.length, mShowCount) : items.length;
        mPopup.setHeight(rows * rowHeight + Math.max(rows - 1, 0) * mList.getDividerHeight());
        mOpenColumn = column;
        TextView title = (TextView) getChildAt(column);
        title.setBackgroundColor(mMenuPressedBackColor);
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, mUpArrow, 0);
        mPopup.showAsDropDown(this);
    }

    private void showTitleClosed(int column) {
        TextView title = (TextView) getChildAt(column);
        title.setBackgroundColor(mMenuBackColor);
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, mDownArrow, 0);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
