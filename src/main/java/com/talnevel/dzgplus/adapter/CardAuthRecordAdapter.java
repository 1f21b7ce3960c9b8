/*
 * Binds one bank-card record to each row of the item_card layout. convert casts each list element
 * to BankCardRecordResponse.CardInfo and passes it to bindCardInfo. That method sets the bank
 * name, card type and card number text, then loads the bank logo with Picasso from a URL built on
 * the WebUrls base.
 */
package com.talnevel.dzgplus.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.talnevel.dzgplus.data.response.BankCardRecordResponse;
import com.talnevel.dzgplus.ui.webview.WebUrls;
import com.talnevel.jsdplus.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CardAuthRecordAdapter extends BaseQuickAdapter {
    public CardAuthRecordAdapter(List data) {
        super(R.layout.item_card, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        bindCardInfo(holder, (BankCardRecordResponse.CardInfo) o);
    }

    protected void bindCardInfo(BaseViewHolder holder, BankCardRecordResponse.CardInfo info) {
        String defaultPicUrl = null;
        if (holder != null) {
            holder.setText(R.id.tvBankName, (CharSequence) (info != null ? info.getBankName() : null));
        }
        if (holder != null) {
            // Only the exact card type "0" shows 储蓄卡 (savings card). Any other value, including a
            // null info or a null type, shows 信用卡 (credit card).
            holder.setText(R.id.tvCardType, (CharSequence) (Intrinsics.areEqual(info != null ? info.getCardType() : null, "0") ? "储蓄卡" : "信用卡"));
        }
        if (holder != null) {
            holder.setText(R.id.tvCardNum, (CharSequence) (info != null ? info.getCardNo() : null));
        }
        ImageView view = holder != null ? (ImageView) holder.getView(R.id.ivBankLogo) : null;
        // The URL is the WebUrls base, then "/ams/", then the card's picture path. With a null
        // info, StringBuilder appends the text "null" in place of the path.
        String picUrl = new StringBuilder().append(WebUrls.INSTANCE.getURL()).append("/ams/").append(info != null ? info.getBankPicUrl() : defaultPicUrl).toString();
        // If the image cannot be loaded, Picasso shows the launcher icon instead.
        Picasso.get().load(picUrl).error(R.mipmap.ic_launcher).into(view);
    }
}
