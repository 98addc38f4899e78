/*
 * Binds the news text and state fields of a NewCenterAdapter row holder to their views by id, and
 * sets both back to null on unbind.
 */
package com.evrofen.ibangandroid.dinner.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;

public class NewCenterAdapter$ViewHolder$$ViewBinder<T extends NewCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a row lacking either id fails at bind time.
    view = finder.findRequiredView(source, R.id.news_centent, "field 'mTextNews'");
    target.mTextNews = finder.castView(view, R.id.news_centent, "field 'mTextNews'");
    view = finder.findRequiredView(source, R.id.text_state, "field 'mTextState'");
    target.mTextState = finder.castView(view, R.id.text_state, "field 'mTextState'");
  }

  @Override public void unbind(T target) {
    target.mTextNews = null;
    target.mTextState = null;
  }
}
