/*
 * Callback that MyAdapter calls with the bound position when a row's shanchu icon is tapped.
 */
package com.brivaza.smzj.adapter;

public interface OnItemClickListView {
    void onItemClick(int position);
}
