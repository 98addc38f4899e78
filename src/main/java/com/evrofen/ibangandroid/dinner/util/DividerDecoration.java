/*
 * Item decoration that reserves a gap of about one density-independent pixel under every row and
 * fills it with a light grey bar spanning the list's inner width. getItemOffsets makes the gap,
 * and onDraw paints into it.
 */
package com.evrofen.ibangandroid.dinner.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A thin line between the rows of a list. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeight;

    public DividerDecoration(Context context) {
        // The height is the density rounded to whole pixels with a floor of one: density 2.0 gives
        // 2 px, 3.0 gives 3 px, and a density below 0.5 would round to 0 and is raised to 1.
        mHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        mPaint.setColor(Color.rgb(221, 221, 221));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge gets an offset, so the last row also has a bar beneath it.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bar runs from the child's bottom edge down by mHeight, exactly the space
            // getItemOffsets reserved, and its horizontal extent honours the list's left and right
            // padding.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + mHeight, mPaint);
        }
    }
}
