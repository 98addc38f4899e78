/*
 * Binds and unbinds the four views of a message row holder. bind looks up each view by id in the
 * source and casts it into the matching holder field. unbind sets the same fields back to null.
 */
package com.evrofen.ibangandroid.notifation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;

public class NewCenterAdapter$ViewHolder$$ViewBinder<T extends NewCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks one of these ids fails here instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.msg_red_dot, "field 'redDot'");
    target.redDot = finder.castView(view, R.id.msg_red_dot, "field 'redDot'");
    view = finder.findRequiredView(source, R.id.msg_text, "field 'text'");
    target.text = finder.castView(view, R.id.msg_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.msg_date, "field 'date'");
    target.date = finder.castView(view, R.id.msg_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.image_delete, "field 'iDelete'");
    target.iDelete = finder.castView(view, R.id.image_delete, "field 'iDelete'");
  }

  @Override
  public void unbind(T target) {
    target.redDot = null;
    target.text = null;
    target.date = null;
    target.iDelete = null;
  }
}
