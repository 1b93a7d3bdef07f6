/*
 * Callback reporting a click on a view together with its adapter position.
 */
package com.brivaza.smzj.View;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
