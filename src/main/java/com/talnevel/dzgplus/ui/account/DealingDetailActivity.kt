/*
 * Shows the details of one payment record. initData pulls the record's number, type, status and
 * date from the launching intent. init then sets the status icon and order number, strikes through
 * the deducted-fee text, requests the detail and wires the title-bar and insurance buttons. The
 * detail arrives as a JSON string that showDetail parses with Gson into BillDetail and spreads
 * over the labels, revealing optional rows and deciding whether the receipt button shows. msg and
 * insFee are filled by showDetail and read later by the click handlers.
 */
package com.talnevel.dzgplus.ui.account

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.talnevel.common.ext.view.hide
import com.talnevel.common.ext.view.show
import com.talnevel.baselib.http.exception.ApiException
import com.talnevel.dzgplus.data.callback.ResultCallback
import com.talnevel.dzgplus.data.model.DealModelImpl
import com.talnevel.dzgplus.data.model.IDealModel
import com.talnevel.dzgplus.data.response.BillDetail
import com.talnevel.dzgplus.data.response.DealDetailResponse
import com.talnevel.dzgplus.data.user.AccountStore
import com.talnevel.dzgplus.data.user.ShopInfoHolder
import com.talnevel.dzgplus.net.api.ApiFactory
import com.talnevel.dzgplus.ui.base.UenBaseActivity
import com.talnevel.dzgplus.ui.security.InsuranceDetailsActivity
import com.talnevel.jsdplus.R
import com.talnevel.utilslib.util.UDateUtils
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Locale

class DealingDetailActivity : UenBaseActivity() {

    override fun getLayoutId(): Int = R.layout.account_activity_dealing_detail

    private val dealModel: IDealModel by lazy { DealModelImpl(this) }

    /**
     * logNo, type, status and date are set only from the intent in initData, and status stays 0
     * when that extra is missing.
     */
    private var logNo: String? = null
    private var date: String? = null
    private var status: Int = 0
    private var type: String? = null
    /**
     * msg and insFee start empty and are overwritten once the detail loads, so a tap before
     * loading would pass an empty msg.
     */
    private var msg: String = ""
    private var insFee: String = ""

    // The layout's views, by the names the kotlinx synthetic import gave them.
    private val tvTitleBarCenter by lazy { findViewCached(R.id.tvTitleBarCenter) as TextView }
    private val tvTitleBarRight by lazy { findViewCached(R.id.tvTitleBarRight) as TextView }
    private val ivDealingStatus by lazy { findViewCached(R.id.ivDealingStatus) as ImageView }
    private val tvDealingAmount by lazy { findViewCached(R.id.tvDealingAmount) as TextView }
    private val tvDealingRealAmount by lazy { findViewCached(R.id.tvDealingRealAmount) as TextView }
    private val tvDeductedOrderFee by lazy { findViewCached(R.id.tvDeductedOrderFee) as TextView }
    private val tvDealingOrderCode by lazy { findViewCached(R.id.tvDealingOrderCode) as TextView }
    private val tvDealingOrderBankName by lazy { findViewCached(R.id.tvDealingOrderBankName) as TextView }
    private val tvDealingOrderDate by lazy { findViewCached(R.id.tvDealingOrderDate) as TextView }
    private val tvDealingOrderFee by lazy { findViewCached(R.id.tvDealingOrderFee) as TextView }
    private val tvDealingOrderType by lazy { findViewCached(R.id.tvDealingOrderType) as TextView }
    private val tvDealingOrderStatus by lazy { findViewCached(R.id.tvDealingOrderStatus) as TextView }
    private val tvDealingOrderBankNumber by lazy { findViewCached(R.id.tvDealingOrderBankNumber) as TextView }
    private val rlFee by lazy { findViewCached(R.id.rlFee) as RelativeLayout }
    private val tvDealingTakeCashFee by lazy { findViewCached(R.id.tvDealingTakeCashFee) as TextView }
    private val rlDataServiceFee by lazy { findViewCached(R.id.rlDataServiceFee) as RelativeLayout }
    private val tvDataServiceFee by lazy { findViewCached(R.id.tvDataServiceFee) as TextView }
    private val rlDealingOrderBankName by lazy { findViewCached(R.id.rlDealingOrderBankName) as RelativeLayout }
    private val rlDealingOrderBankNumber by lazy { findViewCached(R.id.rlDealingOrderBankNumber) as RelativeLayout }
    private val tvCheckInsurance by lazy { findViewCached(R.id.tvCheckInsurance) as TextView }

    override fun init() {
        tvTitleBarCenter.text = "收款详情"
        // Only status 1 gets the success icon; every other value, including the pending codes 3 to
        // 7, gets the failure icon.
        ivDealingStatus.setImageResource(
                when (status == 1) {
                    true -> R.drawable.ic_trade_success
                    else -> R.drawable.ic_trade_fail
                }
        )
        tvDealingOrderCode.text = logNo
        // ORing in STRIKE_THRU_TEXT_FLAG keeps the view's existing paint flags and adds a line
        // through the text.
        tvDeductedOrderFee.paint.flags = tvDeductedOrderFee.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        loadDealDetail()
        // The lambda reads logNo and msg when it is tapped, not when it is registered, so it
        // passes whatever showDetail has stored by then.
        tvTitleBarRight?.setOnClickListener {
            startActivity<OrderTicketActivity>(
                    "trade_no" to logNo,
                    "msg" to msg
            )
        }

        tvCheckInsurance.setOnClickListener {
            startActivity<InsuranceDetailsActivity>(
                    "trade_no" to logNo
            )
        }
    }

    override fun initData() {
        intent?.let {
            logNo = it.getStringExtra("logNo")
            type = it.getStringExtra("type")
            status = it.getIntExtra("status", 0)
            date = it.getStringExtra("date")
        }
    }

    private fun loadDealDetail() {
        // The request is signed using the record type and number, the current shop id and the
        // access token.
        val params = ApiFactory.ApiClient.getRequest().buildSignedRequest(type, logNo, ShopInfoHolder.INSTANCE.shopId!!, AccountStore.accessToken)

        dealModel.queryDealDetail(params, object : ResultCallback<DealDetailResponse> {
            override fun onSuccess(result: DealDetailResponse) {
                // A response without data leaves every label unchanged.
                result.data?.let { showDetail(it) }
            }

            override fun onError(e: ApiException) {
                Toast.makeText(this@DealingDetailActivity, e.toString(), Toast.LENGTH_SHORT).show()
            }

            override fun onSubscribe(d: Disposable) {
            }
        })
    }

    /**
     *  展示交易详情
     */
    private fun showDetail(data: String) {
        val billDetail = Gson().fromJson(data, BillDetail::class.java)
        billDetail?.let {
            insFee = billDetail.insFee.toString()
            //交易金额
            tvDealingAmount.text = it.tradeAmount
            //实到金额
            tvDealingRealAmount.text = it.payAmount
            //银行
            tvDealingOrderBankName.text = it.bankName
            //时间
            tvDealingOrderDate.text = formatDate(date ?: "")
            //手续费
            tvDealingOrderFee.text = it.tradeFee
            //交易类型
            tvDealingOrderType.text = it.tradeType
            //交易状态
            tvDealingOrderStatus.text = statusText(status)
            //银行卡尾号
            tvDealingOrderBankNumber.text = "尾号" + it.tradeCard

            val fee = billDetail.fee
            // The fee row appears only for a fee that is non-null, non-empty and not exactly "0",
            // so "0.00" would still show it. When the shop's extraInfo is "1", a fixed waived
            // label replaces the amount.
            if (fee != null && fee.isNotEmpty() && fee != "0") {
                rlFee.show()
                if (ShopInfoHolder.INSTANCE.extraInfo == "1") {
                    tvDealingTakeCashFee.text = "已减免"
                } else {
                    tvDealingTakeCashFee.text = fee
                }
            }
            //增值服务费
            if (it.haveServiceFee == "Y") {
                // This row is shown only when haveServiceFee is exactly "Y". Rows revealed here
                // are never hidden again.
                rlDataServiceFee.show()
                tvDataServiceFee.text = it.serviceFee
            }
            // 0501、0503 类型不显示银行名称和卡号
            if (type != "0501" && type != "0503") {
                rlDealingOrderBankName.show()
                rlDealingOrderBankNumber.show()
            }

            msg = it.msg ?: ""
            // The insurance link is hidden only when insFee is exactly "0"; any other text keeps
            // it visible.
            if (insFee == "0") {
                tvCheckInsurance.visibility = View.GONE
            } else {
                tvCheckInsurance.visibility = View.VISIBLE
            }
        }
        when {
            // The receipt button needs status 1, a non-blank type, and a type whose first two
            // characters are neither "05" nor "02". Status 1 with type "0301" shows it, and type
            // "0501" hides it. This check runs even when the JSON parsed to null.
            status == 1 && !(type.isNullOrBlank()) && !type?.substring(0, 2).equals("05") && !type?.substring(0, 2).equals("02") -> {
                tvTitleBarRight.text = "电签小票"
                tvTitleBarRight.show()
            }
            else -> tvTitleBarRight.hide()
        }
    }

    /**
     * 格式化付款日期
     * @param date 日期时间（yyyyMMddHHmmss）
     * @return yyyy-MM-dd HH:mm:ss
     */
    private fun formatDate(date: String): String {
        // An empty date skips parsing. Otherwise the compact text is parsed in the default locale
        // and written out again with dashes, a space and colons.
        if (date.isEmpty()) return ""
        val parseDate = UDateUtils.string2Date(date, SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()))
        return UDateUtils.date2String(parseDate, "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * 交易状态
     */
    private fun statusText(status: Int): String {
        // Maps the status code to a label. Status 4 gives the pending payout text, and 0, the
        // default when the intent had no status, gives an empty string.
        return when (status) {
            1 -> "交易成功"
            2 -> "交易失败"
            3, 4, 5, 6 -> "待出款"
            7 -> "待支付"
            else -> ""
        }
    }

    companion object

}
