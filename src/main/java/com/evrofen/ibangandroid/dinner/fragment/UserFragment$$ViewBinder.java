/*
 * Wires UserFragment's views. It finds the head image and user name views, stores them in
 * mHeadImage and mTextUser, and gives seven clickable views listeners that call the matching
 * fragment method. Each lookup uses findRequiredView, so binding fails with an exception if the
 * layout lacks any of those ids. unbind clears only the two fields; the click listeners stay
 * attached to their views.
 */
package com.evrofen.ibangandroid.dinner.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrofen.ibangandroid.R;

public class UserFragment$$ViewBinder<T extends com.evrofen.ibangandroid.dinner.fragment.UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what appears in the exception if the id is missing or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.head_image, "field 'mHeadImage'");
    target.mHeadImage = finder.castView(view, R.id.head_image, "field 'mHeadImage'");
    view = finder.findRequiredView(source, R.id.username, "field 'mTextUser'");
    target.mTextUser = finder.castView(view, R.id.username, "field 'mTextUser'");
    view = finder.findRequiredView(source, R.id.about, "method 'about'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handed off,
    // so a fast double tap normally calls about only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.balance, "method 'Balance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Balance();
      }
    });
    view = finder.findRequiredView(source, R.id.user_preferential_volume, "method 'Volume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Volume();
      }
    });
    view = finder.findRequiredView(source, R.id.collection, "method 'Collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Collection();
      }
    });
    view = finder.findRequiredView(source, R.id.user_address, "method 'UserAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.news, "method 'setNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNews();
      }
    });
    // change_head is the only listener whose target method branches on login state before choosing
    // a screen.
    view = finder.findRequiredView(source, R.id.change_head, "method 'ChangeHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeHead();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mHeadImage = null;
    target.mTextUser = null;
  }
}
