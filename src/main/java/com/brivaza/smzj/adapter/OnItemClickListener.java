/*
 * Callback that MyAdapter calls with a position when a content row or the footer is tapped.
 */
package com.brivaza.smzj.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
