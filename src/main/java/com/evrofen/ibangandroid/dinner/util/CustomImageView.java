/*
 * An ImageView that keeps the two standard constructors and adds nothing, so it can be built in
 * code or inflated from XML.
 */
package com.evrofen.ibangandroid.dinner.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
