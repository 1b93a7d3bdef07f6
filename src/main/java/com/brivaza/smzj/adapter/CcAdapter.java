/*
 * List adapter for Zidong entries: each row inflates the layout passed in and shows the entry's
 * problem text in the issue view; ChatAdapter uses it for one page of entries.
 */
package com.brivaza.smzj.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.R;
import com.brivaza.smzj.bean.Zidong;

import java.util.List;

public class CcAdapter extends BaseQuickAdapter<Zidong
        ,BaseViewHolder> {


    public CcAdapter(int layoutResId, @Nullable List<Zidong> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Zidong item) {
        helper.setText(R.id.issue,item.problem);
    }
}
