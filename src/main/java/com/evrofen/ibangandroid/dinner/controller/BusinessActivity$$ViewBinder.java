/*
 * Attaches the four views BusinessActivity uses, the menu, the refresh layout, the shop list and
 * the toolbar, to its fields and detaches them again. bind finds each id under source with
 * findRequiredView, which fails if the id is absent, and casts the view with castView; unbind
 * nulls the same four fields, which ButterKnife.unbind in onDestroy relies on.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.jayfang.dropdownmenu.DropDownMenu;
import com.evrofen.ibangandroid.R;

public class BusinessActivity$$ViewBinder<T extends BusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropMenu, "field 'mMenu'");
    target.mMenu = finder.castView(view, R.id.dropMenu, "field 'mMenu'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.bussiness_shop_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.bussiness_shop_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears only the activity's references; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mMenu = null;
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.toolbar = null;
  }
}
