/*
 * Looks up the required recyclerview view in the source, casts it into the fragment's mRecycler
 * field, and on unbind sets that field to null so the fragment no longer references the view.
 */
package com.evrofen.ibangandroid.dinner.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;

public class OrderSunFragment$$ViewBinder<T extends com.evrofen.ibangandroid.dinner.fragment.OrderSunFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recyclerview, "field 'mRecycler'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycler = null;
  }
}
