/*
 * Renders one item_dealing_trade_book row per DealHistoryResponse.DealHistoryItem; convert casts
 * each list element and passes it to bindHistoryItem. That method shows the reformatted trade
 * date, the amount, a status label colored by status code, and a type label and icon picked from
 * the trade type string. formatTradeDate converts the compact server timestamp, and
 * tradeStatusText maps numeric codes to labels. Colors come from ColorUtils using the adapter's
 * mContext.
 */
package com.talnevel.dzgplus.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.dzgplus.data.response.DealHistoryResponse;
import com.talnevel.dzgplus.utils.ext.ColorUtils;
import com.talnevel.jsdplus.R;
import com.talnevel.utilslib.util.UDateUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class DealHistoryAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder holder, Object o) {
        bindHistoryItem(holder, (DealHistoryResponse.DealHistoryItem) o);
    }

    public DealHistoryAdapter(List data) {
        super(R.layout.item_dealing_trade_book, data);
    }

    protected void bindHistoryItem(BaseViewHolder holder, DealHistoryResponse.DealHistoryItem item) {
        int color;
        String tradeType = null;
        if (holder != null) {
            String tradeDate;
            // A missing date becomes the empty string before formatting, so formatTradeDate gets a
            // non-null argument here.
            if (item == null || (tradeDate = item.getTradeDate()) == null) {
                tradeDate = "";
            }
            holder.setText(R.id.tvDealingTradeDate, (CharSequence) formatTradeDate(tradeDate));
        }
        if (holder != null) {
            holder.setText(R.id.tvDealingTradeAmount, (CharSequence) (item != null ? item.getTradeAmount() : null));
        }
        if (holder != null) {
            // tradeStatusText takes an int. A null item passes 0, which falls to that method's
            // default and shows an empty label.
            holder.setText(R.id.tvDealingTradeStatus, (CharSequence) tradeStatusText(item != null ? item.getTradeStatus() : 0));
        }
        // Status 1 picks the success color, 2 picks the failure color, and any other value,
        // including null, picks the processing color. For example, status 5 shows 待出款 in the
        // processing color.
        Integer tradeStatus = item != null ? item.getTradeStatus() : null;
        if (tradeStatus != null && tradeStatus.intValue() == 1) {
            Context context = this.mContext;
            color = ColorUtils.getColor(context, R.color.text_trade_book_success);
        } else if (tradeStatus == null || tradeStatus.intValue() != 2) {
            Context context = this.mContext;
            color = ColorUtils.getColor(context, R.color.text_trade_book_processing);
        } else {
            Context context = this.mContext;
            color = ColorUtils.getColor(context, R.color.text_trade_book_fail);
        }
        if (holder != null) {
            holder.setTextColor(R.id.tvDealingTradeStatus, color);
        }
        // The type label and icon are cleared before the switch. A reused row whose new item has a
        // null or unlisted type then shows nothing, not the previous row's type.
        if (holder != null) {
            holder.setText(R.id.tvDealingTradeType, null);
            holder.setImageResource(R.id.ivDealingTradeType, 0);
        }
        if (item != null) {
            tradeType = item.getTradeType();
        }
        // The switch matches on hashCode first and then confirms with equals. Each case value is
        // that label's hash, e.g. "01" = '0'*31 + '1' = 48*31 + 49 = 1537, and "" hashes to 0.
        // Unlisted or null types set neither label nor icon, so those views stay empty.
        if (tradeType != null) {
            switch (tradeType.hashCode()) {
                // The empty string is a listed type and is shown as 抵扣消费 with the deduct icon.
                case 0:
                    if (tradeType.equals("")) {
                        if (holder != null) {
                            holder.setText(R.id.tvDealingTradeType, (CharSequence) "抵扣消费");
                        }
                        if (holder != null) {
                            holder.setImageResource(R.id.ivDealingTradeType, R.drawable.ic_dealing_trade_type_deduct);
                        }
                        return;
                    }
                    return;
                // Codes "01" (刷卡T1) and "04" (刷卡T0) differ only in their label; both use the VIP
                // icon.
                case 1537:
                    if (tradeType.equals("01")) {
                        if (holder != null) {
                            holder.setText(R.id.tvDealingTradeType, (CharSequence) "刷卡T1");
                        }
                        if (holder != null) {
                            holder.setImageResource(R.id.ivDealingTradeType, R.drawable.ic_dealing_trade_type_vip);
                        }
                        return;
                    }
                    return;
                case 1540:
                    if (tradeType.equals("04")) {
                        if (holder != null) {
                            holder.setText(R.id.tvDealingTradeType, (CharSequence) "刷卡T0");
                        }
                        if (holder != null) {
                            holder.setImageResource(R.id.ivDealingTradeType, R.drawable.ic_dealing_trade_type_vip);
                        }
                        return;
                    }
                    return;
                case 1544:
                    if (tradeType.equals("08")) {
                        if (holder != null) {
                            holder.setText(R.id.tvDealingTradeType, (CharSequence) "云闪付");
                        }
                        if (holder != null) {
                            holder.setImageResource(R.id.ivDealingTradeType, R.drawable.ic_dealing_trade_type_quick_pass);
                        }
                        return;
                    }
                    return;
                case 1567:
                    if (tradeType.equals("10")) {
                        if (holder != null) {
                            holder.setText(R.id.tvDealingTradeType, (CharSequence) "优选付");
                        }
                        if (holder != null) {
                            holder.setImageResource(R.id.ivDealingTradeType, R.drawable.ic_dealing_trade_type_yxf);
                            return;
                        }
                        return;
                    }
                    return;
                // Four-character codes follow the same hash rule. "0501" gives
                // ((48*31+53)*31+48)*31+49 = 1482438, and "0503" differs only in its last char (51
                // instead of 49), giving 1482440.
                case 1482438:
                    if (tradeType.equals("0501")) {
                        if (holder != null) {
                            holder.setText(R.id.tvDealingTradeType, (CharSequence) "支付宝");
                        }
                        if (holder != null) {
                            holder.setImageResource(R.id.ivDealingTradeType, R.drawable.ic_dealing_trade_type_alipay);
                            return;
                        }
                        return;
                    }
                    return;
                case 1482440:
                    if (tradeType.equals("0503")) {
                        if (holder != null) {
                            holder.setText(R.id.tvDealingTradeType, (CharSequence) "微信");
                        }
                        if (holder != null) {
                            holder.setImageResource(R.id.ivDealingTradeType, R.drawable.ic_dealing_trade_type_wechat);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Parses a 14-digit yyyyMMddHHmmss string using the device's default locale, and rewrites it
     * as yyyy-MM-dd HH:mm:ss for display.
     */
    private final String formatTradeDate(String dateText) {
        return UDateUtils.date2String(UDateUtils.string2Date(dateText, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Code 1 means success and 2 means failure. Codes 3 through 6 all map to awaiting payout
     * (待出款), and 7 maps to awaiting payment (待支付). Any other code, including 0, gives the empty
     * string.
     */
    private final String tradeStatusText(int statusCode) {
        String text = "";
        switch (statusCode) {
            case 1:
                return "交易成功";
            case 2:
                return "交易失败";
            case 3:
            case 4:
            case 5:
            case 6:
                return "待出款";
            case 7:
                return "待支付";
            default:
                return text;
        }
    }
}
