/*
 * Binds the title TextView of a sticky section header into
 * DinnerListAdapter.SectionViewHolder.title by its resource id, failing if the layout lacks it,
 * and unbind sets the field back to null.
 */
package com.evrofen.ibangandroid.dinner.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;

public class DinnerListAdapter$SectionViewHolder$$ViewBinder<T extends DinnerListAdapter.SectionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dinner_section_title, "field 'title'");
    target.title = finder.castView(view, R.id.dinner_section_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
