/*
 * Shows filter options as one textview_item_filter_dialog row per FilterItem. convert casts each
 * element and passes it to bindFilterItem. A row shows the item's spannable text when there is
 * one, and otherwise its plain text. The item's color string is applied only on the plain-text
 * path.
 */
package com.talnevel.dzgplus.adapter;

import android.graphics.Color;
import android.text.SpannableString;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.dzgplus.data.model.FilterItem;
import com.talnevel.jsdplus.R;

import java.util.ArrayList;
import java.util.List;

public final class CommonFilterDialogAdapter extends BaseQuickAdapter {
    /**
     * Refers to the same list that is handed to the base adapter; no shown method reads it.
     */
    private final ArrayList<FilterItem> items;

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        bindFilterItem(holder, (FilterItem) o);
    }

    public CommonFilterDialogAdapter(ArrayList<FilterItem> data) {
        super(R.layout.textview_item_filter_dialog, (List) data);
        this.items = data;
    }

    protected void bindFilterItem(BaseViewHolder holder, FilterItem filterItem) {
        String defaultText = null;
        if (filterItem != null) {
            SpannableString string = filterItem.getSpannableText();
            if (string != null) {
                // setText returns the holder, so a non-null result means the spannable text was
                // shown and the method returns. The color step is skipped in that case.
                if ((holder != null ? holder.setText(R.id.tvFilterItem, (CharSequence) string) : null) != null) {
                    return;
                }
            }
        }
        if (holder != null) {
            holder.setText(R.id.tvFilterItem, (CharSequence) (filterItem != null ? filterItem.getText() : defaultText));
        }
        // Color.parseColor expects strings such as "#RRGGBB" and throws IllegalArgumentException
        // for text it cannot parse.
        if (!(filterItem == null || filterItem.getTextColor() == null)) {
            if (holder != null) {
                holder.setTextColor(R.id.tvFilterItem, Color.parseColor(filterItem.getTextColor()));
            }
        }
    }
}
