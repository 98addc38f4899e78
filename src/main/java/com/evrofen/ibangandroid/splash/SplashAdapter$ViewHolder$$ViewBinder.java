/*
 * Binds the splash holder's single image field by looking up the required view with that id in the
 * source, and sets the field back to null on unbind.
 */
package com.evrofen.ibangandroid.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;

public class SplashAdapter$ViewHolder$$ViewBinder<T extends SplashAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_image, "field 'image'");
    target.image = finder.castView(view, R.id.splash_image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
  }
}
