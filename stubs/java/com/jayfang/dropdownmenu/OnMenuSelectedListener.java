/*
 * Stands in for DropDownMenu's OnMenuSelectedListener (com.jayfang.dropdownmenu), which no registry
 * serves. A small stand-in written for this project: told of each pick, with the list it came from,
 * its row and its column.
 */
package com.jayfang.dropdownmenu;

import android.view.View;

public interface OnMenuSelectedListener {

    void onSelected(View listview, int RowIndex, int ColumnIndex);
}
