package com.talnevel.dzgplus.data.user

import com.talnevel.device.terminal.TerminalType
import com.talnevel.dzgplus.data.response.DealActivityInfoResponse
import com.talnevel.dzgplus.data.response.ShopInfoResponse

/**
 * The signed-in account's session data, shared by the process: the access token, the bound
 * terminal (number, type, Bluetooth support) and the deposit info.
 */
object AccountStore {
    /** The token the server issued for this session (getTokenId). */
    var accessToken: String? = null

    /** "1" when the bound terminal reads cards over Bluetooth, "0" when the app can't swipe cards. */
    var btSupport: String? = null

    private var terminalNo: String? = null
    private var termType: String? = null
    private var dealActivityInfo: DealActivityInfoResponse? = null

    fun saveTerminal(termType: String?, terminalNo: String?) {
        this.termType = termType
        this.terminalNo = terminalNo
    }

    fun getTerminalNo(): String? = terminalNo

    fun getTerminalType(): TerminalType? = termType?.let { TerminalType(it) }

    fun getTerminalTypeName(): String? = termType

    fun isTerminalBound(): Boolean = !terminalNo.isNullOrEmpty()

    fun getDealActivityInfo(): DealActivityInfoResponse? = dealActivityInfo

    fun setDealActivityInfo(info: DealActivityInfoResponse?) {
        dealActivityInfo = info
    }

    /**
     * Takes the Bluetooth flag and, when the shop has one, the bound terminal from the shop info.
     */
    fun updateFrom(data: ShopInfoResponse) {
        btSupport = data.btSupport
        if (!data.termNo.isNullOrEmpty()) {
            saveTerminal(data.termType, data.termNo)
        }
    }

    fun release() {
        accessToken = null
        btSupport = null
        terminalNo = null
        termType = null
        dealActivityInfo = null
    }
}
