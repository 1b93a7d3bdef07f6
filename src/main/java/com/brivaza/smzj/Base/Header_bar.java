package com.brivaza.smzj.Base;

import android.view.View;
import android.widget.TextView;

import com.brivaza.smzj.R;

/**
 * The title bar of layout_header, included in the activity layouts: back control, title and
 * right-hand text.
 */
public class Header_bar {

    public View imgleft;
    public TextView text_center;
    public TextView text_right;

    public Header_bar(View root) {
        imgleft = root.findViewById(R.id.header_left);
        text_center = (TextView) root.findViewById(R.id.header_title);
        text_right = (TextView) root.findViewById(R.id.header_right);
    }
}
