/*
 * Binds Terminal rows into the item_terminal_type layout, setting the type text and loading the
 * terminal image with Picasso. convert casts each row and passes it to bindItem, which builds the
 * image URL from the base URL held by WebUrls.
 */
package com.talnevel.dzgplus.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.talnevel.dzgplus.data.response.Terminal;
import com.talnevel.dzgplus.ui.webview.WebUrls;
import com.talnevel.jsdplus.R;

import java.util.List;

public final class TerminalTypesAdapter extends BaseQuickAdapter {

    protected void bindItem(BaseViewHolder holder, Terminal item) {
        if (holder != null) {
            holder.setText(R.id.tvType, item != null ? (CharSequence)item.getType() : null);
        }

        // A null item skips the load; a null picture shows the default image.
        ImageView view = holder != null ? (ImageView)holder.getView(R.id.ivTerminal) : null;
        if (item != null) {
            String picture = item.getPicture();
            if (picture != null) {
                // For a picture "a.png" the request goes to the WebUrls URL followed by
                // "/image/a.png"; a failed load shows logo_terminal_default.
                Picasso.get()
                        .load(WebUrls.INSTANCE.getURL() + "/image/" + picture)
                        .error(R.drawable.logo_terminal_default)
                        .into(view);
            } else {
                Picasso.get().load(R.drawable.logo_terminal_default).into(view);
            }
        }

    }

    public TerminalTypesAdapter(List data) {
        super(R.layout.item_terminal_type, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // Row objects that are not Terminal fail this cast.
        bindItem(holder, (Terminal) item);
    }

}
