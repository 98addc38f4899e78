/*
 * Binds the five views of a collection row into CollectionAdapter.ViewHolder fields by resource
 * id, and unbind clears them again; bind must run before the holder's fields are read, and after
 * unbind they are null.
 */
package com.evrofen.ibangandroid.dinner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;

public class CollectionAdapter$ViewHolder$$ViewBinder<T extends CollectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and cast to the field's declared type; the quoted field name
   * goes into the error raised when the id is absent or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.shop_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.shop_name, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.ratingBar, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.shop_price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.shop_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.shop_distance, "field 'mDistance'");
    target.mDistance = finder.castView(view, R.id.shop_distance, "field 'mDistance'");
  }

  /**
   * Drops the row's view references, so the holder no longer keeps those views reachable.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTextTitle = null;
    target.mRatingBar = null;
    target.mPrice = null;
    target.mDistance = null;
  }
}
