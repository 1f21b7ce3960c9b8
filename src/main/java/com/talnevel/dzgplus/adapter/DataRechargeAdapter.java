/*
 * Fills one item_data_recharge row per DataRechargeDetail. convert casts each element, and
 * bindRechargeDetail writes the 365-day traffic service fee title, the service period, the payment
 * time and a paid or unpaid status icon. Every view write is guarded by a null check on the
 * holder. A null detail still produces text, using fallback values.
 */
package com.talnevel.dzgplus.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.dzgplus.data.response.DataRechargeDetail;
import com.talnevel.jsdplus.R;

import java.util.List;

public final class DataRechargeAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder holder, Object o) {
        bindRechargeDetail(holder, (DataRechargeDetail) o);
    }

    public DataRechargeAdapter(List data) {
        super(R.layout.item_data_recharge, data);
    }

    protected void bindRechargeDetail(BaseViewHolder holder, DataRechargeDetail detail) {
        if (holder != null) {
            StringBuilder builder = new StringBuilder().append("365天流量服务费： ");
            String amount;
            // A missing detail or amount falls back to "0.00", so the title shows a zero fee
            // instead of "null".
            if (detail == null || (amount = detail.getAmount()) == null) {
                amount = "0.00";
            }
            holder.setText(R.id.tvTitle, (CharSequence) builder.append(amount).toString());
        }
        String status = null;
        if (holder != null) {
            // Unlike the amount, a null start, end or time is appended by StringBuilder as the
            // text "null", for example "服务期间：null~null".
            holder.setText(R.id.tvServiceRange, (CharSequence) new StringBuilder().append("服务期间：").append(detail != null ? detail.getStart() : null).append('~').append(detail != null ? detail.getEnd() : null).toString());
        }
        if (holder != null) {
            holder.setText(R.id.tvPayTime, (CharSequence) new StringBuilder().append("缴纳时间：").append(detail != null ? detail.getTime() : null).toString());
        }
        // Any status other than the exact string "1", including null, selects the unpaid icon
        // below.
        if (detail != null) {
            status = detail.getStatus();
        }
        // Status "1" means the fee has been paid
        int statusIcon = "1".equals(status) ? R.drawable.ic_red_envelop_status_payed : R.drawable.ic_red_envelop_status_no_pay;
        if (holder != null) {
            holder.setImageResource(R.id.ivRechargeStatus, statusIcon);
        }
    }
}
