/*
 * Loads one page of the current shop's trades once the lazy view is created and shows them in a
 * RecyclerView. Tapping a row opens DealingDetailActivity with that row's fields. The adapter is
 * built over the fragment's own records list, so loadRecords refreshes the screen by changing that
 * list and notifying the adapter rather than handing it new data.
 */
package com.talnevel.dzgplus.ui.main.trade

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talnevel.baselib.base.LazyFragment
import com.talnevel.baselib.http.exception.ApiException
import com.talnevel.dzgplus.adapter.DealHistoryAdapter
import com.talnevel.dzgplus.data.callback.ResultCallback
import com.talnevel.dzgplus.data.model.DealModelImpl
import com.talnevel.dzgplus.data.model.IDealModel
import com.talnevel.dzgplus.data.response.DealHistoryResponse
import com.talnevel.dzgplus.data.user.ShopInfoHolder
import com.talnevel.dzgplus.net.api.ApiFactory
import com.talnevel.dzgplus.ui.account.DealingDetailActivity
import com.talnevel.jsdplus.R
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.support.v4.startActivity

/**
 * The trade-record tab: the shop's latest trades (getBillList). A row opens its detail.
 */
class TradeRecordFragment : LazyFragment() {

    private val records = ArrayList<DealHistoryResponse.DealHistoryItem>()
    /**
     * Shares the records instance, so changes to records appear once notifyDataSetChanged is
     * called.
     */
    private val adapter = DealHistoryAdapter(records)
    private val dealModel: IDealModel by lazy { DealModelImpl(this) }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(layoutInflater.inflate(R.layout.fragment_trade_record, null))
        val list = contentView.findViewById<RecyclerView>(R.id.rvTradeRecord)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // Shown while records is empty, which also covers a failed load or a missing shop id.
        adapter.setEmptyView(layoutInflater.inflate(R.layout.common_empty_view, list, false))
        // The position indexes records directly; this works because the adapter is backed by the
        // same list.
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position -> openDetail(records[position]) })
        loadRecords()
    }

    private fun loadRecords() {
        val shopId = ShopInfoHolder.INSTANCE.shopId
        // Without a shop id nothing is requested, and the empty view stays.
        if (shopId.isNullOrEmpty()) {
            return
        }
        // Only page 1 is asked for, with PAGE_SIZE rows, e.g. the latest 20 trades.
        val params = ApiFactory.ApiClient.getRequest().buildBillListParams(shopId, 1, PAGE_SIZE)
        dealModel.queryBillList(params, object : ResultCallback<DealHistoryResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: DealHistoryResponse) {
                // Replaces the rows rather than appending, so a second load does not duplicate
                // them; a null list leaves the screen empty.
                records.clear()
                t.list?.let { records.addAll(it) }
                adapter.notifyDataSetChanged()
            }

            override fun onError(e: ApiException) {
                // activity is null once the fragment is detached before the reply arrives; the
                // error is then dropped.
                activity?.let { Toast.makeText(it, e.msg, Toast.LENGTH_SHORT).show() }
            }
        })
    }

    private fun openDetail(item: DealHistoryResponse.DealHistoryItem) {
        // A null tradeStatus is sent as 0, so that extra is always an Int; the other fields are
        // passed as they are, null included.
        startActivity<DealingDetailActivity>(
                "logNo" to item.logNo,
                "type" to item.tradeType,
                "status" to (item.tradeStatus ?: 0),
                "date" to item.tradeDate
        )
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
