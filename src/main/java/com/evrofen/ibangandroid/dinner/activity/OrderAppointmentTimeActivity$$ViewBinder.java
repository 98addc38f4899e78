/*
 * Generated ButterKnife binder that looks up the activity's views by resource id, stores them in
 * its package-visible fields, and wires three click targets to the activity's click methods. bind
 * runs once against the inflated layout before any bound field is used, and unbind clears the same
 * nine fields again.
 */
package com.evrofen.ibangandroid.dinner.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrofen.ibangandroid.R;

public class OrderAppointmentTimeActivity$$ViewBinder<T extends com.evrofen.ibangandroid.dinner.activity.OrderAppointmentTimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the quoted
   * field or method name in the error, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the declared field type, while the two plain View fields
    // are assigned directly.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.view_soon, "field 'mViewSoon'");
    target.mViewSoon = view;
    view = finder.findRequiredView(source, R.id.view_sun, "field 'mViewSun'");
    target.mViewSun = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recyclerview, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.order_image_sun, "field 'mImageSun'");
    target.mImageSun = finder.castView(view, R.id.order_image_sun, "field 'mImageSun'");
    view = finder.findRequiredView(source, R.id.order_image_moon, "field 'mImageMoon'");
    target.mImageMoon = finder.castView(view, R.id.order_image_moon, "field 'mImageMoon'");
    view = finder.findRequiredView(source, R.id._order_text_sun, "field 'mTextSun'");
    target.mTextSun = finder.castView(view, R.id._order_text_sun, "field 'mTextSun'");
    view = finder.findRequiredView(source, R.id.order_text_moon, "field 'mTextMoon'");
    target.mTextMoon = finder.castView(view, R.id.order_text_moon, "field 'mTextMoon'");
    // The three clickable rows are only looked up to attach listeners, so no field keeps them and
    // unbind does not touch them.
    view = finder.findRequiredView(source, R.id.order_linear_sun, "method 'clickLinearSun'");
    // DebouncingOnClickListener ignores a rapid second tap, so one press triggers the target
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLinearSun();
      }
    });
    view = finder.findRequiredView(source, R.id.order_linear_moon, "method 'clickLinearMoon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLinearMoon();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tj, "method 'tj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tj();
      }
    });
  }

  /**
   * Only the nine view fields are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mViewSoon = null;
    target.mViewSun = null;
    target.mViewPager = null;
    target.mRecycler = null;
    target.mImageSun = null;
    target.mImageMoon = null;
    target.mTextSun = null;
    target.mTextMoon = null;
  }
}
