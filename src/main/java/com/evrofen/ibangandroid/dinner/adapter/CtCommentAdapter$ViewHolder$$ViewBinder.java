/*
 * Binds the five views of a comment row (avatar, user name, message, creation time and
 * CustomRatingBar) into CtCommentAdapter.ViewHolder fields by resource id, and unbind sets them
 * back to null.
 */
package com.evrofen.ibangandroid.dinner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.customview.CustomRatingBar;

public class CtCommentAdapter$ViewHolder$$ViewBinder<T extends CtCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from source, and castView fails when the view
   * doesn't match the field type; both errors name the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_image, "field 'image'");
    target.image = finder.castView(view, R.id.user_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextusername'");
    target.mTextusername = finder.castView(view, R.id.text_name, "field 'mTextusername'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'mTextMessage'");
    target.mTextMessage = finder.castView(view, R.id.text_message, "field 'mTextMessage'");
    view = finder.findRequiredView(source, R.id.creat_time, "field 'mCreatTime'");
    target.mCreatTime = finder.castView(view, R.id.creat_time, "field 'mCreatTime'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'bar'");
    target.bar = finder.castView(view, R.id.ratingBar, "field 'bar'");
  }

  /**
   * Releases the view references; the holder's fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.mTextusername = null;
    target.mTextMessage = null;
    target.mCreatTime = null;
    target.bar = null;
  }
}
