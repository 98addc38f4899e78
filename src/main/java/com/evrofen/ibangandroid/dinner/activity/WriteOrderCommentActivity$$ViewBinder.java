/*
 * Connects the activity's annotated view fields to the views in its layout and releases them
 * again. bind looks up each id in the source and casts the view into the matching field of the
 * target. unbind sets the same twelve fields back to null. Field names and ids here must stay in
 * step with the @Bind annotations in the activity, or the lookups and the error descriptions no
 * longer match.
 */
package com.evrofen.ibangandroid.dinner.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.customview.CustomRatingBar;
import com.evrofen.ibangandroid.dinner.util.CustomImageView;

/**
 * The bound on T lets bind write the activity's package-private fields directly.
 */
public class WriteOrderCommentActivity$$ViewBinder<T extends WriteOrderCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from the source, so a
   * layout that lacks any of these ids fails here at bind time. castView likewise fails when the
   * view's type does not fit the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused to hold each found view before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.image_order, "field 'mImageOrder'");
    target.mImageOrder = finder.castView(view, R.id.image_order, "field 'mImageOrder'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'mRatinbar'");
    target.mRatinbar = finder.castView(view, R.id.ratingBar, "field 'mRatinbar'");
    view = finder.findRequiredView(source, R.id.ratinbar_ambiance, "field 'mRatinbarAmbiance'");
    target.mRatinbarAmbiance = finder.castView(view, R.id.ratinbar_ambiance, "field 'mRatinbarAmbiance'");
    view = finder.findRequiredView(source, R.id.ratinbar_service, "field 'mRatinbarService'");
    target.mRatinbarService = finder.castView(view, R.id.ratinbar_service, "field 'mRatinbarService'");
    view = finder.findRequiredView(source, R.id.ratinbar_flavor, "field 'mRatinbarflavor'");
    target.mRatinbarflavor = finder.castView(view, R.id.ratinbar_flavor, "field 'mRatinbarflavor'");
    view = finder.findRequiredView(source, R.id.order_comment_et, "field 'mEditOrder'");
    target.mEditOrder = finder.castView(view, R.id.order_comment_et, "field 'mEditOrder'");
    view = finder.findRequiredView(source, R.id.text_stars_ambiance, "field 'mTextAmbiance'");
    target.mTextAmbiance = finder.castView(view, R.id.text_stars_ambiance, "field 'mTextAmbiance'");
    view = finder.findRequiredView(source, R.id.text_stars_flavor, "field 'mTextFlavor'");
    target.mTextFlavor = finder.castView(view, R.id.text_stars_flavor, "field 'mTextFlavor'");
    view = finder.findRequiredView(source, R.id.text_stars_service, "field 'mTextService'");
    target.mTextService = finder.castView(view, R.id.text_stars_service, "field 'mTextService'");
    view = finder.findRequiredView(source, R.id.shop_detail, "field 'mLinear'");
    target.mLinear = finder.castView(view, R.id.shop_detail, "field 'mLinear'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds its views. After this
   * call, those fields read null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mImageOrder = null;
    target.mTextTitle = null;
    target.mRatinbar = null;
    target.mRatinbarAmbiance = null;
    target.mRatinbarService = null;
    target.mRatinbarflavor = null;
    target.mEditOrder = null;
    target.mTextAmbiance = null;
    target.mTextFlavor = null;
    target.mTextService = null;
    target.mLinear = null;
  }
}
