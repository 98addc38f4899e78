/*
 * Callbacks a row view holder receives when it is selected and when it is cleared.
 */
package com.evrofen.ibangandroid.notifation.adapter;

public  interface ItemTouchHelperViewHolder {
    //当item选中的时候回调
    void onItemSelected();
    //当完成item删除动画时候回调
    void onItemClear();
}
