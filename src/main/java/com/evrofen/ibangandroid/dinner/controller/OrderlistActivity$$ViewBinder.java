/*
 * Binds the views of the OrderlistActivity layout into its annotated fields. It also hooks the
 * phone field's text changes and two rows' clicks to activity methods. bind must run once the
 * layout is in place, because every lookup searches the source for a view id. unbind clears only
 * the fields; the listeners stay on the views.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.evrofen.ibangandroid.R;

public class OrderlistActivity$$ViewBinder<T extends OrderlistActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method when the id
   * is absent, so every id used here must exist in the layout. castView then casts the view to the
   * field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.et_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mTextPhone' and method 'afterTextChanged'");
    target.mTextPhone = finder.castView(view, R.id.et_phone, "field 'mTextPhone'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.number, "field 'number' and method 'setNumber'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself on the
    // next main-thread pass, so a quick double tap opens the number dialog once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.message, "field 'et_message'");
    target.et_message = finder.castView(view, R.id.message, "field 'et_message'");
    view = finder.findRequiredView(source, R.id.number_people, "field 'mNumerPeople'");
    target.mNumerPeople = finder.castView(view, R.id.number_people, "field 'mNumerPeople'");
    view = finder.findRequiredView(source, R.id.hall, "field 'mChoiceHall'");
    target.mChoiceHall = finder.castView(view, R.id.hall, "field 'mChoiceHall'");
    view = finder.findRequiredView(source, R.id.choice_room, "field 'mChoiceRoom'");
    target.mChoiceRoom = finder.castView(view, R.id.choice_room, "field 'mChoiceRoom'");
    view = finder.findRequiredView(source, R.id.choice_hall, "field 'mSwitchHall'");
    target.mSwitchHall = finder.castView(view, R.id.choice_hall, "field 'mSwitchHall'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.order_dinner_time, "field 'mTextDinnerTime'");
    target.mTextDinnerTime = finder.castView(view, R.id.order_dinner_time, "field 'mTextDinnerTime'");
    // The time row gets only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.choice_time, "method 'setTime'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setTime();
      }
    });
  }

  /**
   * Only the bound fields are nulled. The text watcher and click listeners attached in bind are
   * not removed.
   */
  @Override public void unbind(T target) {
    target.mSubmit = null;
    target.image = null;
    target.mTextName = null;
    target.mTextPhone = null;
    target.number = null;
    target.et_message = null;
    target.mNumerPeople = null;
    target.mChoiceHall = null;
    target.mChoiceRoom = null;
    target.mSwitchHall = null;
    target.toolbar = null;
    target.mTextDinnerTime = null;
  }
}
