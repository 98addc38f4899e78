/*
 * Binds OrderContentActivity's eleven view fields by resource id and wires two of them to click
 * methods. Each view is looked up with findRequiredView, which fails with the quoted description
 * when the id is absent, and is then cast to its field type. The cancel button and the review row
 * get DebouncingOnClickListener instances that call Cancel and sendOrder and drop repeat clicks
 * until the next frame. unbind only nulls the fields; the listeners stay on the views.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrofen.ibangandroid.R;

public class OrderContentActivity$$ViewBinder<T extends OrderContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'Cancel'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    // This click listener works alongside the touch listener set in initview, which returns false
    // and so does not block it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.text_status, "field 'mTextStatus'");
    target.mTextStatus = finder.castView(view, R.id.text_status, "field 'mTextStatus'");
    view = finder.findRequiredView(source, R.id.text_dinner_time, "field 'mTextDinnerTime'");
    target.mTextDinnerTime = finder.castView(view, R.id.text_dinner_time, "field 'mTextDinnerTime'");
    view = finder.findRequiredView(source, R.id.text_people_number, "field 'mTextNumber'");
    target.mTextNumber = finder.castView(view, R.id.text_people_number, "field 'mTextNumber'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'mTextPhone'");
    target.mTextPhone = finder.castView(view, R.id.text_phone, "field 'mTextPhone'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'mTextMessage'");
    target.mTextMessage = finder.castView(view, R.id.text_message, "field 'mTextMessage'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.text_state, "field 'mTextState'");
    target.mTextState = finder.castView(view, R.id.text_state, "field 'mTextState'");
    // The review row is a RelativeLayout made clickable by this listener, and sendOrder finishes
    // the activity after starting the review screen.
    view = finder.findRequiredView(source, R.id.order_state, "field 'mRelative' and method 'sendOrder'");
    target.mRelative = finder.castView(view, R.id.order_state, "field 'mRelative'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sendOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.shop_message, "field 'mLin'");
    target.mLin = finder.castView(view, R.id.shop_message, "field 'mLin'");
    view = finder.findRequiredView(source, R.id.refuse, "field 'mTrefuse'");
    target.mTrefuse = finder.castView(view, R.id.refuse, "field 'mTrefuse'");
  }

  @Override public void unbind(T target) {
    target.mBtnCancel = null;
    target.mTextStatus = null;
    target.mTextDinnerTime = null;
    target.mTextNumber = null;
    target.mTextPhone = null;
    target.mTextMessage = null;
    target.toolbar = null;
    target.mTextState = null;
    target.mRelative = null;
    target.mLin = null;
    target.mTrefuse = null;
  }
}
