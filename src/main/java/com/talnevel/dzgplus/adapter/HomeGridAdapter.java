/*
 * Fills item_simple_grid cells, one per GridItem. convert casts each element, and bindGridItem
 * sets the cell's title text and its icon image from an Integer drawable resource id.
 */
package com.talnevel.dzgplus.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.dzgplus.data.model.GridItem;
import com.talnevel.jsdplus.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HomeGridAdapter extends BaseQuickAdapter {
    /**
     * Refers to the same list that is handed to the base adapter; no shown method reads it.
     */
    private final ArrayList<GridItem> items;

    public HomeGridAdapter(ArrayList<GridItem> data) {
        super(R.layout.item_simple_grid, (List) data);
        this.items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        bindGridItem(holder, (GridItem) o);
    }

    protected void bindGridItem(BaseViewHolder holder, GridItem gridItem) {
        Integer icon = null;
        if (holder != null) {
            holder.setText(R.id.tvItem, (CharSequence) (gridItem != null ? gridItem.getTitle() : null));
        }
        if (holder != null) {
            if (gridItem != null) {
                icon = gridItem.getIcon();
            }
            // When the holder is present, a null item or a null icon ends in a
            // NullPointerException from Intrinsics.throwNpe. Each bound GridItem therefore needs
            // an icon id.
            if (icon == null) {
                Intrinsics.throwNpe();
            }
            holder.setImageResource(R.id.ivItem, icon.intValue());
        }
    }
}
