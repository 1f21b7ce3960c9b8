/*
 * Sets up the message-centre screen and keeps the title bar's right text in step with the server's
 * unread count. init sets the title, attaches the pager adapter and asks for the count once.
 * refreshUnreadCount can run again at any time, and each reply overwrites the text.
 */
package com.talnevel.dzgplus.ui.message

import android.support.v4.view.ViewPager
import android.widget.TextView
import com.talnevel.baselib.http.exception.ApiException
import com.talnevel.common.ext.view.hide
import com.talnevel.common.ext.view.show
import com.talnevel.dzgplus.adapter.MessagePagerAdapter
import com.talnevel.dzgplus.data.callback.ResultCallback
import com.talnevel.dzgplus.data.model.IMessageModel
import com.talnevel.dzgplus.data.model.MessageModelImpl
import com.talnevel.dzgplus.data.response.MessageTotalResponse
import com.talnevel.dzgplus.data.user.ShopInfoHolder
import com.talnevel.dzgplus.net.api.ApiFactory
import com.talnevel.dzgplus.ui.base.UenBaseActivity
import com.talnevel.jsdplus.R
import io.reactivex.disposables.Disposable

/**
 * Message centre: two tabs from MessagePagerAdapter ("即时消息" type "1", "官方公告" type "0"),
 * each an OfficialMessageFragment. The title bar's right text shows the unread count; a
 * fragment calls refreshUnreadCount after it marks a message read.
 */
class MessageActivity : UenBaseActivity() {

    private val mModel: IMessageModel by lazy { MessageModelImpl(this) }

    override fun getLayoutId(): Int {
        return R.layout.message_activity
    }

    override fun initData() {
    }

    override fun init() {
        findViewById<TextView>(R.id.tvTitleBarCenter)!!.text = "消息中心"
        findViewById<ViewPager>(R.id.vpMessage)!!.adapter = MessagePagerAdapter(supportFragmentManager)
        refreshUnreadCount()
    }

    fun refreshUnreadCount() {
        // Without a shop id the count is not requested, and the right text keeps whatever it
        // showed.
        val shopId = ShopInfoHolder.INSTANCE.shopId ?: return
        mModel.getUnreadMessageCount(ApiFactory.ApiClient.getRequest().unreadMessageCount(shopId, "jsdp"), object : ResultCallback<MessageTotalResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: MessageTotalResponse) {
                showUnreadCount(t.total)
            }

            // Errors are ignored, so a failed refresh leaves the last shown count in place.
            override fun onError(e: ApiException) {
            }
        })
    }

    private fun showUnreadCount(count: Int) {
        val tvUnread = findViewById<TextView>(R.id.tvTitleBarRight)!!
        // A count of 0 or below hides the text instead of showing zero; e.g. 3 shows the number
        // followed by the unread label.
        if (count > 0) {
            tvUnread.text = "${count}条未读"
            tvUnread.show()
        } else {
            tvUnread.hide()
        }
    }
}
