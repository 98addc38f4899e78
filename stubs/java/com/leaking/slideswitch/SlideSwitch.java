/*
 * Stands in for SlideSwitch (com.leaking.slideswitch.SlideSwitch), which no registry serves.
 * A small stand-in written for this project, with only what the app calls: an on / off switch drawn
 * as a rounded track (green when on, grey when off) with a white knob; a tap toggles it and calls the
 * SlideListener's open() or close(). setState sets it without calling the listener.
 */
package com.leaking.slideswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SlideSwitch extends View {

    public interface SlideListener {
        void open();

        void close();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mIsOpen;
    private SlideListener mListener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setState(boolean isOpen) {
        mIsOpen = isOpen;
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        mIsOpen = !mIsOpen;
        invalidate();
        if (mListener != null) {
            if (mIsOpen) {
                mListener.open();
            } else {
                mListener.close();
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        mRect.set(0, 0, width, height);
        mPaint.setColor(mIsOpen ? Color.rgb(0x4c, 0xaf, 0x50) : Color.LTGRAY);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        float knobX = mIsOpen ? width - radius : radius;
        canvas.drawCircle(knobX, radius, radius - 3, mPaint);
    }
}
