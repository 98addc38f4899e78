/*
 * Binds the five row views of BusinessAdapter's holder by resource id and clears them again. bind
 * looks up each id in the source view with findRequiredView, which fails if the id is absent, then
 * casts the view to the field's type. unbind sets every field back to null.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.customview.CustomRatingBar;
import com.evrofen.ibangandroid.dinner.util.CustomImageView;

public class BusinessAdapter$ViewHolder$$ViewBinder<T extends BusinessAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.shop_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.shop_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'name'");
    target.name = finder.castView(view, R.id.shop_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.shop_price, "field 'price'");
    target.price = finder.castView(view, R.id.shop_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.shop_distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.shop_distance, "field 'distance'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.name = null;
    target.ratingBar = null;
    target.price = null;
    target.distance = null;
  }
}
