/*
 * Holds a progress value and a maximum and repaints from them. setProgressNotInUiThread may be
 * called off the main thread because it uses postInvalidate, and onDraw then paints a translucent
 * disc, an arc for progress over max and centered text. Taps reach the listener only if one is
 * set.
 */
package com.evrofen.ibangandroid.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The splash screen's round skip button: the countdown drawn as an arc around the word 跳过. */
public class CircleProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;
    private OnProgressButtonClickListener mListener;

    public interface OnProgressButtonClickListener {
        void onClickListener();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickListener();
                }
            }
        });
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    public void setProgressNotInUiThread(int progress) {
        mProgress = progress;
        postInvalidate();
    }

    public void setOnProgressButtonClickListener(OnProgressButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Sizes follow the shorter side: for 120 px the stroke is 10, the disc radius 50 and the
        // arc's stroke centered on radius 55, so the ring sits just outside the disc.
        float stroke = size / 12;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(128, 0, 0, 0));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2 - stroke, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.rgb(105, 198, 180));
        mOval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        // Starts at 12 o'clock and sweeps clockwise; the float math means 7 of 30 gives 84 degrees
        // with no integer truncation.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMaxProgress, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(size / 4);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Shifting the baseline by half of ascent plus descent centers the glyphs vertically; for
        // example, ascent -28 and descent 8 move it 10 px below the center.
        canvas.drawText("跳过", getWidth() / 2f, getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }
}
