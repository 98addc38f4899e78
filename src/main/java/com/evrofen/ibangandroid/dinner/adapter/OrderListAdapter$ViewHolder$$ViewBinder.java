/*
 * Connects the seven view fields of OrderListAdapter.ViewHolder to the views in a row and releases
 * them again. bind looks up each id under source with findRequiredView, which fails when the id is
 * absent, then casts the view to the field's type with castView; the quoted field name is carried
 * into those failure messages. unbind sets every field back to null so the holder no longer
 * references the row's views.
 */
package com.evrofen.ibangandroid.dinner.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.util.CustomImageView;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this, itemView) in the holder's constructor, so every field is set
   * before onBindViewHolder first uses the holder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_text_time, "field 'mTextDinnerTime'");
    target.mTextDinnerTime = finder.castView(view, R.id.order_text_time, "field 'mTextDinnerTime'");
    view = finder.findRequiredView(source, R.id.ordering_state, "field 'mTextState'");
    target.mTextState = finder.castView(view, R.id.ordering_state, "field 'mTextState'");
    view = finder.findRequiredView(source, R.id.order_list_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.order_list_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.order_list_time, "field 'mTextCreatTime'");
    target.mTextCreatTime = finder.castView(view, R.id.order_list_time, "field 'mTextCreatTime'");
    view = finder.findRequiredView(source, R.id.order_list_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.order_list_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.linear_del, "field 'mLinearDel'");
    target.mLinearDel = finder.castView(view, R.id.linear_del, "field 'mLinearDel'");
  }

  /**
   * Clears only the holder's references; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mTextDinnerTime = null;
    target.mTextState = null;
    target.mTextTitle = null;
    target.ratingBar = null;
    target.mTextCreatTime = null;
    target.mImageView = null;
    target.mLinearDel = null;
  }
}
