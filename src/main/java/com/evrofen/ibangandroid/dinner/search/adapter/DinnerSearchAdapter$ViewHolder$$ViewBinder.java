/*
 * Finds the five views of a shop row by id, casts each to its field's type, and assigns them to
 * DinnerSearchAdapter.ViewHolder. unbind sets all five back to null.
 */
package com.evrofen.ibangandroid.dinner.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;

public class DinnerSearchAdapter$ViewHolder$$ViewBinder<T extends DinnerSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required, so the row view must contain all five. The description strings name the
   * field in the error raised when one is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
