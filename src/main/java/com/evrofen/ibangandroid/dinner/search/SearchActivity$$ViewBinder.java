/*
 * Binds the four views that SearchActivity's fields need. It looks each one up by its resource id
 * in the source view, casts it to the field's type, and sets the fields back to null in unbind.
 */
package com.evrofen.ibangandroid.dinner.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.custom.TagCloudLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing, so each of these ids must exist in the view
   * passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.search_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.search_main, "field 'mList'");
    target.mList = finder.castView(view, R.id.search_main, "field 'mList'");
    view = finder.findRequiredView(source, R.id.tag_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.tag_container, "field 'mContainer'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.searchView = null;
    target.mList = null;
    target.mContainer = null;
  }
}
