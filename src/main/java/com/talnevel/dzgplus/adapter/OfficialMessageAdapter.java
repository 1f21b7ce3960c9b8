/*
 * Binds MessageResponse.MessageItem rows into the item_user_message layout, and the message type
 * string given at construction decides which views show. With type "0" a row shows the icon and
 * the time view; any other type shows the picture view and the date view instead. The icon is
 * loaded with Picasso, the title gets an unread flag, and the content view shows only when its
 * text is non-empty. The quick-adapter base calls convert for each row, which casts the row and
 * hands it to bindItem.
 */
package com.talnevel.dzgplus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.talnevel.dzgplus.data.response.MessageResponse;
import com.talnevel.dzgplus.global.DzgPlusApplication;
import com.talnevel.jsdplus.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class OfficialMessageAdapter extends BaseQuickAdapter {
    private final ArrayList<MessageResponse.MessageItem> messageList;
    private final String messageType;
    
    public OfficialMessageAdapter(ArrayList<MessageResponse.MessageItem> data, String messageType) {
        super(R.layout.item_user_message, data);
        this.messageList = data;
        this.messageType = messageType;
    }
    
    /**
     * Each view write checks holder and item for null separately, so a null item leaves the texts
     * null and loads the icon from a null URL, as it does for an empty one.
     */
    protected void bindItem(BaseViewHolder holder, MessageResponse.MessageItem item) {
        // Picture and icon exclude each other: type "0" hides the picture and keeps the icon, and
        // any other type does the reverse.
        if (holder != null) {
            holder.setGone(R.id.ivOfficialMessagePicture, Intrinsics.areEqual(this.messageType, "0"));
        }
        
        if (holder != null) {
            holder.setGone(R.id.ivMessageIcon, !Intrinsics.areEqual(this.messageType, "0"));
        }

        // category "01" falls back to the cash-back icon, everything else to the launcher background
        if (Intrinsics.areEqual(item != null ? item.getMsgCategory() : null, "01")) {
            // The category can only equal "01" when item is non-null, so item is not checked again
            // here; an empty image URL becomes null so Picasso falls back to the given drawables.
            Picasso.get().load(TextUtils.isEmpty(item.getImgUrl()) ? null : item.getImgUrl()).placeholder(R.drawable.ic_back_cash).error(R.drawable.ic_back_cash).into(holder != null ? (ImageView)holder.getView(R.id.ivMessageIcon) : null);
        } else {
            Picasso.get().load(item != null && !TextUtils.isEmpty(item.getImgUrl()) ? item.getImgUrl() : null).placeholder(R.drawable.ic_launcher_background).error(R.drawable.ic_launcher_background).into(holder != null ? (ImageView)holder.getView(R.id.ivMessageIcon) : null);
        }

        if (holder != null) {
            holder.setText(R.id.tvOfficialMessageTitle, item != null ? (CharSequence)item.getMsgTitle() : null);
        }

        if (holder != null) {
            // The same creation time feeds both tvOfficialMessageTime and tvMsgDate, and the
            // visibility calls below show exactly one of them for each type.
            holder.setText(R.id.tvOfficialMessageTime, item != null ? (CharSequence)item.getCreateTime() : null);
        }

        if (holder != null) {
            holder.setVisible(R.id.tvOfficialMessageTime, Intrinsics.areEqual(this.messageType, "0"));
        }

        if (holder != null) {
            holder.setText(R.id.tvMsgDate, item != null ? (CharSequence)item.getCreateTime() : null);
        }

        if (holder != null) {
            holder.setVisible(R.id.tvMsgDate, !Intrinsics.areEqual(this.messageType, "0"));
        }

        if (holder != null) {
            holder.setText(R.id.tvOfficialMessageContent, item != null ? (CharSequence)item.getMsgContent() : null);
        }

        if (holder != null) {
            String content = item != null ? item.getMsgContent() : null;
            // A null item counts as empty content, so its content view is hidden.
            holder.setVisible(R.id.tvOfficialMessageContent, !TextUtils.isEmpty((CharSequence)content));
        }

        // unread items get a flag drawable left of the title
        Drawable flagDrawable;
        // Only a read flag of exactly "0" yields the flag drawable; any other value, or a null
        // item, passes null, which clears a flag a recycled row may still carry.
        if (Intrinsics.areEqual(item != null ? item.getReadFlag() : null, "0")) {
            flagDrawable = ContextCompat.getDrawable((Context) DzgPlusApplication.getAppContext(), R.drawable.ic_msg_flag);
        } else {
            flagDrawable = null;
        }

        if (holder != null) {
            TextView titleView = (TextView)holder.getView(R.id.tvOfficialMessageTitle);
            if (titleView != null) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(flagDrawable, (Drawable)null, (Drawable)null, (Drawable)null);
            }
        }

    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // Each row object is cast to MessageItem, so data of any other type throws
        // ClassCastException here.
        bindItem(holder, (MessageResponse.MessageItem) item);
    }
}
