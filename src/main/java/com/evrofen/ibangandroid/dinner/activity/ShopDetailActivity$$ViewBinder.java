/*
 * Connects ShopDetailActivity's annotated view fields and click methods to the inflated layout.
 * bind looks up each id in source through the Finder, casts the view to the field's type and
 * stores it on the target. The quoted string names the field or method and is used in the error
 * raised when a required view is missing or has the wrong type. Click methods are attached through
 * DebouncingOnClickListener, so rapid repeated taps cause only one call. unbind sets every view
 * field back to null.
 */
package com.evrofen.ibangandroid.dinner.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.util.CustomImageView;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable serves every lookup, so each listener is attached right after its own lookup,
    // before the next findRequiredView replaces view.
    View view;
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
    target.mCommentLayout = (LinearLayout) finder.castView(view, R.id.comment_layout, "field 'mCommentLayout'");
    view = finder.findRequiredView(source, R.id.preferential_information, "field 'mRelativePrefer'");
    target.mRelativePrefer = (RelativeLayout) finder.castView(view, R.id.preferential_information, "field 'mRelativePrefer'");
    view = finder.findRequiredView(source, R.id.shopdetail_text_preferential, "field 'mTextpre'");
    target.mTextpre = (TextView) finder.castView(view, R.id.shopdetail_text_preferential, "field 'mTextpre'");
    // The shop image id is both a field and a click target, so a single lookup fills
    // mShopDetailImage and then gets the mPhotoView listener.
    view = finder.findRequiredView(source, R.id.shopdetail_image, "field 'mShopDetailImage' and method 'mPhotoView'");
    target.mShopDetailImage = (CustomImageView) finder.castView(view, R.id.shopdetail_image, "field 'mShopDetailImage'");
    // Each listener calls the target's method with no arguments; the clicked view p0 is not passed
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mPhotoView();
      }
    });
    view = finder.findRequiredView(source, R.id.shopdetail_name, "field 'mShopdetail_title'");
    target.mShopdetail_title = (TextView) finder.castView(view, R.id.shopdetail_name, "field 'mShopdetail_title'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.shopdetail_consumption, "field 'mShopdetail_consumption'");
    target.mShopdetail_consumption = (TextView) finder.castView(view, R.id.shopdetail_consumption, "field 'mShopdetail_consumption'");
    view = finder.findRequiredView(source, R.id.shopdetail_text_address, "field 'mShopdetail_address'");
    target.mShopdetail_address = (TextView) finder.castView(view, R.id.shopdetail_text_address, "field 'mShopdetail_address'");
    view = finder.findRequiredView(source, R.id.shopdetail_text_hours, "field 'mShopdetail_hours'");
    target.mShopdetail_hours = (TextView) finder.castView(view, R.id.shopdetail_text_hours, "field 'mShopdetail_hours'");
    view = finder.findRequiredView(source, R.id.shopdetail_text_phone, "field 'mShopdetail_phone'");
    target.mShopdetail_phone = (TextView) finder.castView(view, R.id.shopdetail_text_phone, "field 'mShopdetail_phone'");
    view = finder.findRequiredView(source, R.id.image_count, "field 'mImageCount'");
    target.mImageCount = (TextView) finder.castView(view, R.id.image_count, "field 'mImageCount'");
    view = finder.findRequiredView(source, R.id.shopdetail_dishes, "field 'mRecyclerDishes'");
    target.mRecyclerDishes = (RecyclerView) finder.castView(view, R.id.shopdetail_dishes, "field 'mRecyclerDishes'");
    view = finder.findRequiredView(source, R.id.shoptetail_comment, "field 'mRecyclerComment'");
    target.mRecyclerComment = (RecyclerView) finder.castView(view, R.id.shoptetail_comment, "field 'mRecyclerComment'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.shop_detail_root, "field 'rootView'");
    target.rootView = (LinearLayout) finder.castView(view, R.id.shop_detail_root, "field 'rootView'");
    // mapview, call_phone and button_reserve have no fields; each is looked up only to attach its
    // click handler, and lookup still fails if the layout lacks it.
    view = finder.findRequiredView(source, R.id.mapview, "method 'setMapView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMapView();
      }
    });
    view = finder.findRequiredView(source, R.id.call_phone, "method 'mCallPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mCallPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.button_reserve, "method 'mReserve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mReserve();
      }
    });
  }

  /**
   * Nulls the fifteen view fields that bind assigned; the click listeners attached in bind stay on
   * their views.
   */
  @Override public void unbind(T target) {
    target.mCommentLayout = null;
    target.mRelativePrefer = null;
    target.mTextpre = null;
    target.mShopDetailImage = null;
    target.mShopdetail_title = null;
    target.ratingBar = null;
    target.mShopdetail_consumption = null;
    target.mShopdetail_address = null;
    target.mShopdetail_hours = null;
    target.mShopdetail_phone = null;
    target.mImageCount = null;
    target.mRecyclerDishes = null;
    target.mRecyclerComment = null;
    target.toolbar = null;
    target.rootView = null;
  }
}
