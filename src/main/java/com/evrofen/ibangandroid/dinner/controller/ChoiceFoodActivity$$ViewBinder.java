/*
 * Binds ChoiceFoodActivity's views: each view is looked up by id in source, cast and stored in the
 * target's fields. A debounced click listener on the OK button forwards clicks to setmBtnOk.
 * unbind nulls both fields, so the target stops holding the views.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrofen.ibangandroid.R;

public class ChoiceFoodActivity$$ViewBinder<T extends ChoiceFoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.food_recycler, "field 'mFoodView'");
    target.mFoodView = finder.castView(view, R.id.food_recycler, "field 'mFoodView'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'setmBtnOk'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
    // DebouncingOnClickListener drops rapid repeat taps, so setmBtnOk is not run several times for
    // one quick burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setmBtnOk();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFoodView = null;
    target.mBtnOk = null;
  }
}
