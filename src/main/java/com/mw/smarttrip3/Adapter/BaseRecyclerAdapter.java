/*
 * Base for BaseQuickAdapter lists whose subclasses give one item layout and bind each item in
 * convert.
 */
package com.mw.smarttrip3.Adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {
    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public abstract void convert(BaseViewHolder helper, T bean);

    /**
     * Returns "" for both null and zero-length input, else str unchanged.
     */
    public String noNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
