/*
 * Shows the merchant's user page: a round avatar, the shop name, a masked phone number and a set
 * of rows that each open another screen. onCreateViewLazy inflates the layout, registers for
 * sticky events, fills the header and sends every row to onClick. Most rows go through a
 * ServiceLauncher flow that runs a callback, and the callback starts an activity or an H5 page.
 * The customer-service row reuses one dialog built from string resources; its phone item leads to
 * a confirm dialog and then a call. findViewCached keeps looked-up views in a map that is cleared
 * in onDestroyView, and an event with code 402 refreshes the deposit label.
 */
package com.talnevel.dzgplus.ui.main.user

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.talnevel.common.ext.view.hide
import com.talnevel.baselib.base.LazyFragment
import com.talnevel.baselib.common.event.EventMessage
import com.talnevel.jsdplus.R.id as ResIds
import com.talnevel.dzgplus.data.model.FilterItem
import com.talnevel.dzgplus.data.user.AccountStore
import com.talnevel.dzgplus.data.user.DataHolder
import com.talnevel.dzgplus.data.user.ShopInfoHolder
import com.talnevel.dzgplus.global.Navigator
import com.talnevel.dzgplus.service.ServiceLauncher
import com.talnevel.dzgplus.service.callback.OnGateCallback
import com.talnevel.dzgplus.ui.account.card.ReceiveCardActivity
import com.talnevel.dzgplus.ui.account.userInfo.UserInfoActivity
import com.talnevel.dzgplus.ui.base.UenBaseActivity
import com.talnevel.dzgplus.ui.dataRecharge.DataRechargeActivity
import com.talnevel.dzgplus.ui.settings.SettingsActivity
import com.talnevel.dzgplus.ui.terminal.ChooseBindTypeActivity
import com.talnevel.dzgplus.ui.terminal.MyTerminalInfoActivity
import com.talnevel.dzgplus.ui.webview.WebUrls
import com.talnevel.dzgplus.utils.PhoneDialer
import com.talnevel.dzgplus.utils.ext.ColorUtils
import com.talnevel.dzgplus.utils.ext.FeatureUtils
import com.talnevel.dzgplus.utils.ext.ResUtils
import com.talnevel.dzgplus.utils.image.CircleTransform
import com.talnevel.dzgplus.widget.dialog.CustomDialog
import com.talnevel.dzgplus.widget.dialog.DialogHelper
import com.talnevel.jsdplus.R

import de.greenrobot.event.EventBus
import org.jetbrains.anko.support.v4.startActivity

class UserFragment : LazyFragment(), View.OnClickListener {


    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)

        setContentView(layoutInflater.inflate(R.layout.fragment_user, null))

        // Sticky registration delivers the last sticky event that was already posted, so a 402
        // sent before this page existed still updates the label. It is paired with unregister in
        // onDestroyViewLazy.
        EventBus.getDefault().registerSticky(this)
        // Has to run after setContentView, because loadShopInfo and bindClickListeners read views
        // from contentView.
        loadShopInfo()
        bindClickListeners()

        // Only the row's visibility changes here; bindClickListeners still attaches its listener.
        if (FeatureUtils.isDataServiceHidden(this)) {
            findViewCached(ResIds.rlDataService)?.let {
                (it as RelativeLayout).hide()
            }
        }
    }

    /**
     * Every row shares the one onClick handler. Each of these ids must exist in fragment_user, or
     * setOnClickListener is called on a null view.
     */
    private fun bindClickListeners() {
        contentView.findViewById<RelativeLayout>(ResIds.rlUserTerminal).setOnClickListener(this)
        contentView.findViewById<RelativeLayout>(ResIds.rlUserInfo).setOnClickListener(this)
        contentView.findViewById<RelativeLayout>(ResIds.rlUserAccountCard).setOnClickListener(this)
        contentView.findViewById<RelativeLayout>(ResIds.rlUserMembers).setOnClickListener(this)
        contentView.findViewById<RelativeLayout>(ResIds.rlUserRate).setOnClickListener(this)
        contentView.findViewById<RelativeLayout>(ResIds.rlUserLimit).setOnClickListener(this)
        contentView.findViewById<RelativeLayout>(ResIds.rlUserSettings).setOnClickListener(this)
        contentView.findViewById<RelativeLayout>(ResIds.rlUserService).setOnClickListener(this)
        contentView.findViewById<RelativeLayout>(ResIds.rlDataService).setOnClickListener(this)
    }

    private fun loadShopInfo() {
        // The avatar is always the bundled default drawable, cut to a circle by CircleTransform;
        // no remote image is loaded.
        Picasso.get()
                .load(R.drawable.ic_default_avatar)
                .transform(CircleTransform())
                .into(contentView.findViewById<ImageView>(ResIds.ivAvatar))

        // With no shop name, the title shows the account phone instead.
        val shopName = ShopInfoHolder.INSTANCE.shopName
        if (shopName != null) {
            contentView.findViewById<TextView>(ResIds.tvShopName).text = shopName
        } else {
            contentView.findViewById<TextView>(ResIds.tvShopName).text = DataHolder.getPhone()
        }

        val shopPhone = contentView.findViewById<TextView>(ResIds.tvShopPhone)
        var formattedPhone: String? = DataHolder.getPhone()

        // Keep the first three and the last four characters, mask the rest
        if (formattedPhone != null && formattedPhone.length >= 4) {
            // An 11-character value such as "12345678901" becomes replaceRange(3, 7, "****"),
            // giving "123****8901".
            formattedPhone = formattedPhone.replaceRange(3, formattedPhone.length - 4, "****")
        }

        shopPhone.text = formattedPhone
    }

    /**
     * Each branch compares the clicked view with the cached view for an id, and the first match
     * wins. Gated branches need the fragment to be attached because of activity!!, and their
     * callback runs only if ServiceLauncher calls it.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewCached(ResIds.rlUserTerminal) -> {
                // The terminal, members and info rows use runMinimalFlow, while the card, rate,
                // limit and data rows use runShortFlowAlt. The checks behind each flow live in
                // ServiceLauncher.
                ServiceLauncher.instance.runMinimalFlow(object : OnGateCallback {
                    override fun call() {
                        // A bound terminal opens its details; otherwise the user is sent to choose
                        // a binding type.
                        if (AccountStore.isTerminalBound()) {
                            startActivity<MyTerminalInfoActivity>()
                        } else {
                            startActivity<ChooseBindTypeActivity>()
                        }
                    }
                }, activity!!)
            }
            findViewCached(ResIds.rlUserAccountCard) -> {
                ServiceLauncher.instance.runShortFlowAlt(object : OnGateCallback {
                    override fun call() {
                        startActivity<ReceiveCardActivity>()
                    }
                }, activity!!)
            }
            findViewCached(ResIds.rlUserMembers) -> {
                ServiceLauncher.instance.runMinimalFlow(object : OnGateCallback {
                    override fun call() {
                        val shopId = ShopInfoHolder.INSTANCE.shopId
                        // shopId is put into the query as it is, so a null id appears as the text
                        // "null".
                        val url = WebUrls.getMembersUrl() + "?shopId=$shopId&appType=dzgplus"
                        Navigator.instance.openH5Page(context!!, "", url)
                    }
                }, activity!!)
            }
            findViewCached(ResIds.rlUserInfo) -> {
                ServiceLauncher.instance.runMinimalFlow(object : OnGateCallback {
                    override fun call() {
                        startActivity<UserInfoActivity>()
                    }
                }, activity!!)
            }
            findViewCached(ResIds.rlUserRate) -> {
                ServiceLauncher.instance.runShortFlowAlt(object : OnGateCallback {
                    override fun call() {
                        val shopId = ShopInfoHolder.INSTANCE.shopId
                        val url = WebUrls.getRateUrl() + "?shopId=$shopId&odName=jsdp"
                        Navigator.instance.openH5Page(context!!, "我的费率", url)
                    }
                }, activity!!)
            }
            findViewCached(ResIds.rlUserLimit) -> {
                ServiceLauncher.instance.runShortFlowAlt(object : OnGateCallback {
                    override fun call() {
                        val shopId = ShopInfoHolder.INSTANCE.shopId
                        val url = WebUrls.getLimitUrl() + "?shopId=$shopId"
                        Navigator.instance.openH5Page(context!!, "我的额度", url)
                    }
                }, activity!!)
            }
            findViewCached(ResIds.rlDataService) -> {
                ServiceLauncher.instance.runShortFlowAlt(object : OnGateCallback {
                    override fun call() {
                        startActivity<DataRechargeActivity>()
                    }
                }, activity!!)
            }
            // The service and settings rows open without any ServiceLauncher gate.
            findViewCached(ResIds.rlUserService) -> {
                showServiceDialog()
                activity
            }
            findViewCached(ResIds.rlUserSettings) -> {
                startActivity<SettingsActivity>()
            }
        }
    }

    /**
     * Built on first access, when the dialog first opens and an activity exists. It is then reused
     * for the life of the fragment.
     */
    private val serviceList: ArrayList<FilterItem> by lazy { buildServiceList() }
    private var serviceDialog: CustomDialog? = null

    private fun showServiceDialog() {
        // The dialog is created and set up only once. Later clicks reach only the show() below,
        // which also runs right after the first setup.
        if (serviceDialog == null) {
            serviceDialog = CustomDialog(activity!!)
            serviceDialog?.show()
            serviceDialog?.showTitle(false, "")
            serviceDialog?.setCanceledOnTouchOutside(true)
            serviceDialog?.setItems(serviceList)
            serviceDialog?.setOnItemClickListener(object : CustomDialog.OnItemClickListener {
                override fun onItemClick(item: FilterItem, position: Int) {
                    // Only the phone item (100) and the chat items (101) react. The time and
                    // cancel items keep the default id and do nothing here.
                    when (item.id) {
                        100 -> showCallDialog(item)
                        101 -> PhoneDialer.openQqChat(activity!!, "1000000001")
                    }
                }
            })
        }

        serviceDialog?.show()
    }

    private fun showCallDialog(item: FilterItem?) {
        // Drop the label prefix in front of the number
        val phone = item?.spanText?.let { it.subSequence(4, it.length).toString() } ?: ""
        // The call is requested only when the user confirms; cancelling just closes the dialog.
        DialogHelper.showDialog {
            activity = this@UserFragment.activity
            content = "\n客服热线\n拨打 $phone \n "
            negativeText = "取消"
            confirmText = "呼叫"
            onConfirm = { requestCallPermission(phone) }
        }
    }

    private fun requestCallPermission(phone: String) {
        // The host activity must be a UenBaseActivity, or the cast throws. The fixed code 122 is
        // passed through to PhoneDialer.callPhone.
        PhoneDialer.callPhone(activity as UenBaseActivity, phone, 122)
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and calls it on the main thread.
     * Only code 402 is handled. The label changes only when mark is "1": status "1" picks the paid
     * text and colour, and any other status picks the unpaid pair.
     */
    fun onEventMainThread(eventCenter: EventMessage) {
        when (eventCenter.code) {
            // Refresh the deposit status label
            402 -> {
                val depositUserInfo = AccountStore.getDealActivityInfo()
                if (depositUserInfo != null && depositUserInfo.mark == "1") {
                    (findViewCached(ResIds.tvDepositStatus) as TextView).text =
                            getString(if (depositUserInfo.status == "1") R.string.deposit_pay else R.string.deposit_no_pay)
                    (findViewCached(ResIds.tvDepositStatus) as TextView).setTextColor(
                            ColorUtils.getColorFromFragment(this,
                                    if (depositUserInfo.status == "1") R.color.deposit_status_buy else R.color.deposit_status_no_buy
                            )
                    )
                }
            }
        }
    }

    /**
     * Items come in a fixed order: the service-time title, the phone (id 100), up to two chat
     * entries (id 101), then cancel. An empty or missing resource skips its item. With no activity
     * every string is null, so only the title and cancel remain.
     */
    private fun buildServiceList(): ArrayList<FilterItem> {
        val res = ArrayList<FilterItem>()
        val servicePhone = activity?.let { ResUtils.getString(it, R.string.service_phone) }
        val serviceQQ1 = activity?.let { ResUtils.getString(it, R.string.service_qq_1) }
        val serviceQQ2 = activity?.let { ResUtils.getString(it, R.string.service_qq_2) }
        val serviceTime = activity?.let { ResUtils.getString(it, R.string.service_time) }

        res.add(
            FilterItem(
                title = serviceTime
            )
        )
        if (servicePhone != null && servicePhone.isNotEmpty()) {
            val spannableString = SpannableString("电话: $servicePhone")
            // Index 3 is the space after the label in both "电话: " and "QQ: ", so the accent colour
            // covers the value and the space before it.
            spannableString.setSpan(ForegroundColorSpan(ColorUtils.getColor(activity!!, R.color.colorAccent)), 3, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            res.add(
                FilterItem(id = 100, spanText = spannableString)
            )
        }
        if (serviceQQ1 != null && serviceQQ1.isNotEmpty()) {
            val spannableString = SpannableString("QQ: $serviceQQ1")
            spannableString.setSpan(ForegroundColorSpan(ColorUtils.getColor(activity!!, R.color.colorAccent)), 3, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            res.add(
                FilterItem(id = 101, spanText = spannableString)
            )
        }
        if (serviceQQ2 != null && serviceQQ2.isNotEmpty()) {
            val spannableString = SpannableString("QQ: $serviceQQ2")
            spannableString.setSpan(ForegroundColorSpan(ColorUtils.getColor(activity!!, R.color.colorAccent)), 3, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            res.add(
                FilterItem(id = 101, spanText = spannableString)
            )
        }
        res.add(FilterItem(title = "取消", textColor = "#FF7231"))
        return res
    }

    /**
     * Created on first use by findViewCached and emptied by clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks a view up once and remembers it until the view is destroyed
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        // A null entry is looked up again on every call. If the fragment has no view, the method
        // returns null and caches nothing.
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    /**
     * Clearing here stops views from the destroyed hierarchy being returned after the view is
     * created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    companion object
}
