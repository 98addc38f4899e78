/*
 * Connects MainActivity's annotated fields and click handlers to views from the inflated layout.
 * bind looks up each view by ID in source, casts it to the field's type and stores it on target.
 * It also attaches debounced click listeners that forward to setOrders, setUser and setHome.
 * unbind clears the stored view fields again. The quoted strings name the field or method
 * involved, for ButterKnife's error message when a view is absent or has the wrong type.
 */
package com.evrofen.ibangandroid;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these IDs fails here during binding rather
   * than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_image, "field 'homeImage'");
    target.homeImage = finder.castView(view, R.id.home_image, "field 'homeImage'");
    view = finder.findRequiredView(source, R.id.home_text, "field 'homeText'");
    target.homeText = finder.castView(view, R.id.home_text, "field 'homeText'");
    // The orders view serves two bindings, a field and a click method, so one lookup feeds both
    // the field and the listener below.
    view = finder.findRequiredView(source, R.id.orders, "field 'orders' and method 'setOrders'");
    target.orders = finder.castView(view, R.id.orders, "field 'orders'");
    // DebouncingOnClickListener ignores clicks that follow too closely on one just handled, so a
    // quick double tap does not run setOrders twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOrders();
      }
    });
    view = finder.findRequiredView(source, R.id.orders_image, "field 'orderImage'");
    target.orderImage = finder.castView(view, R.id.orders_image, "field 'orderImage'");
    view = finder.findRequiredView(source, R.id.order_text, "field 'orderText'");
    target.orderText = finder.castView(view, R.id.order_text, "field 'orderText'");
    view = finder.findRequiredView(source, R.id.user, "field 'user' and method 'setUser'");
    target.user = finder.castView(view, R.id.user, "field 'user'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setUser();
      }
    });
    view = finder.findRequiredView(source, R.id.user_image, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.user_image, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.user_text, "field 'userText'");
    target.userText = finder.castView(view, R.id.user_text, "field 'userText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.vpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vpager, "field 'mViewPager'");
    // The homepager view is looked up only to attach a listener; it has no field, which is why
    // unbind has nothing of its own to clear.
    view = finder.findRequiredView(source, R.id.homepager, "method 'setHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setHome();
      }
    });
  }

  /**
   * Only field references are nulled; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.homeImage = null;
    target.homeText = null;
    target.orders = null;
    target.orderImage = null;
    target.orderText = null;
    target.user = null;
    target.userImage = null;
    target.userText = null;
    target.toolbar = null;
    target.mViewPager = null;
  }
}
