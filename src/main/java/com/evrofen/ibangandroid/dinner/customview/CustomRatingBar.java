/*
 * A RatingBar with only the XML inflation constructor and no behaviour of its own.
 */
package com.evrofen.ibangandroid.dinner.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class CustomRatingBar extends RatingBar {
    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
