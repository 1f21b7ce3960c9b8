/*
 * Shows a paged list of messages of one type for the current shop, with pull-to-refresh, load-more
 * and tap-to-mark-read. When the view is created lazily, the fragment reads the type from its
 * arguments, builds the list, requests the first page and then registers listeners. Every list
 * request goes through requestMessages, whose callback sends success to handleMessages and failure
 * to finishLoading. Both of those compare the requested page with startPage to choose between
 * ending a refresh and ending a load-more. currentPage and totalPages change only on success, and
 * onLoadMore reads them to decide whether another page exists.
 */
package com.talnevel.dzgplus.ui.message

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.baselib.base.BaseFragment
import com.talnevel.baselib.http.exception.ApiException
import com.talnevel.dzgplus.adapter.OfficialMessageAdapter
import com.talnevel.dzgplus.data.callback.ResultCallback
import com.talnevel.dzgplus.data.model.IMessageModel
import com.talnevel.dzgplus.data.model.MessageModelImpl
import com.talnevel.dzgplus.data.response.MessageResponse
import com.talnevel.dzgplus.data.user.ShopInfoHolder
import com.talnevel.dzgplus.net.api.ApiFactory
import com.talnevel.jsdplus.R
import io.reactivex.disposables.Disposable

class OfficialMessageFragment : BaseFragment(), OnRefreshLoadMoreListener {

    private var refreshLayout: SmartRefreshLayout? = null
    private var messageRecyclerView: RecyclerView? = null
    private var messageType = "1"
    /**
     * Read once when the fragment is built; if it is null, no list request is ever made, because
     * all three request paths check it first.
     */
    private val shopId = ShopInfoHolder.INSTANCE.shopId
    private var messages = ArrayList<MessageResponse.MessageItem>()
    private var messageAdapter: OfficialMessageAdapter? = null
    private var startPage = 1
    private var currentPage = 1
    private var pageSize = 20
    private var totalPages = 0
    private val mModel: IMessageModel by lazy { MessageModelImpl(this) }

    override fun onCreateViewLazy(bundle: Bundle?) {
        super.onCreateViewLazy(bundle)
        setContentView(LayoutInflater.from(activity).inflate(R.layout.home_fragment_message, null))
        if (arguments != null) {
            // Falls back to "1" when the key is absent, matching the field's initial value.
            messageType = arguments!!.getString("MessageType", "1")
        }
        initViews()
        loadFirstPage()
        bindListeners()
    }

    private fun initViews() {
        refreshLayout = contentView?.findViewById(R.id.refreshLayout)
        messageRecyclerView = contentView?.findViewById(R.id.rlOfficialMessageTab)
        messageRecyclerView?.layoutManager = LinearLayoutManager(activity)
        messageAdapter = OfficialMessageAdapter(messages, messageType)
        // The adapter shows this view whenever its data list is empty; it is inflated with the
        // parent for layout params but not attached to it.
        messageAdapter?.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.common_empty_view, messageRecyclerView?.parent as ViewGroup, false))
        messageRecyclerView?.adapter = messageAdapter
    }

    private fun loadFirstPage() {
        if (shopId != null) {
            requestMessages(messageType, shopId, startPage, pageSize)
        }
    }

    private fun bindListeners() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        messageAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item = adapter?.data?.get(position) as MessageResponse.MessageItem
                // Only items whose readFlag is "0" trigger a server call; tapping an item already
                // read does nothing.
                if ("0" == item.readFlag) {
                    markAsRead(item.msgId!!, position)
                }
            }

        })
    }

    override fun onLoadMore(layout: RefreshLayout?) {
        when {//加载更多
            // Example: with totalPages 3, the load after page 3 succeeds leaves currentPage at 3,
            // so the footer switches to no more data instead of requesting page 4.
            currentPage == totalPages -> {
                layout?.finishLoadMoreWithNoMoreData()
            }
            currentPage != totalPages && currentPage > 0 -> {
                if (shopId != null) {
                    requestMessages(messageType, shopId, currentPage + 1, pageSize)
                }
            }
            else -> {
                layout?.finishLoadMoreWithNoMoreData()
            }
        }
    }

    // 下拉刷新
    override fun onRefresh(layout: RefreshLayout?) {
        if (shopId != null) {
            requestMessages(messageType, shopId, startPage, pageSize)
        }
    }

    private fun requestMessages(type: String, shopId: String, page: Int, pageSize: Int) {
        mModel.getMessageList(ApiFactory.ApiClient.getRequest().messageList("jsdp", shopId, type, page.toString(), pageSize.toString()), object : ResultCallback<MessageResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: MessageResponse) {
                handleMessages(t, page)
            }

            override fun onError(throwable: ApiException) {
                finishLoading(page)
            }
        })
    }

    private fun handleMessages(response: MessageResponse?, page: Int) {
        // The spinner is stopped first, even if the response is null, so the layout never stays in
        // a loading state after a reply.
        if (page == startPage) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
        if (response != null) {
            currentPage = page
            // Integer division plus one: total 45 gives 2 + 1 = 3 pages, and total 40 also gives 2
            // + 1 = 3.
            totalPages = response.total / pageSize + 1
            if (page == startPage) {
                // Page one replaces both the backing list and the adapter data; later pages are
                // appended to it.
                this.messages = response.list as ArrayList<MessageResponse.MessageItem>
                messageAdapter?.setNewData(messages)
            } else {
                messageAdapter?.addData(response.list as ArrayList<MessageResponse.MessageItem>)
            }
        }
    }

    private fun finishLoading(page: Int) {
        if (page == startPage) {
            // Passing false marks the gesture as failed; currentPage is untouched, so the next
            // load-more asks for the same page again.
            refreshLayout?.finishRefresh(false)
        } else {
            refreshLayout?.finishLoadMore(false)
        }
    }

    private fun markAsRead(msgId: String, position: Int) {
        mModel.readMessage(ApiFactory.ApiClient.getRequest().readMessage(shopId!!, "jsdp", msgId, messageType), object : ResultCallback<String> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: String) {
                (messageAdapter!!.data[position] as MessageResponse.MessageItem).readFlag = "1"
                messageAdapter?.notifyItemChanged(position)
                (activity as MessageActivity).refreshUnreadCount()
            }

            override fun onError(throwable: ApiException) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FACTORY {
        /**
         * Stores the type under the same "MessageType" key that onCreateViewLazy reads back.
         */
        fun newInstance(type: String): OfficialMessageFragment {
            val bundle = Bundle()
            bundle.putString("MessageType", type)
            val fragment = OfficialMessageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
