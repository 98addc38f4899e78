/*
 * Callbacks a list adapter implements to reorder or remove items by position.
 */
package com.evrofen.ibangandroid.notifation.adapter;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
