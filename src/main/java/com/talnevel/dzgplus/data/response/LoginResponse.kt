/*
 * Typed login reply: besides RSPCOD and RSPMSG it carries the account status, device support, the
 * bound terminal's Bluetooth flag, type and number, and the shop id. All of these are optional
 * strings, left null when absent.
 */
package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of appLogin.
 */
@Root(name = "ROOT", strict = false)
class LoginResponse : CommonBaseResponse() {
    @field:Element(name = "ACCOUNTSTATUS", required = false)
    var accountStatus: String? = null

    @field:Element(name = "DEVICESUPPORT", required = false)
    var deviceSupport: String? = null

    /**
     * Same BTSUPPORT element that ShopInfoResponse and BindTerminalResponse carry.
     */
    @field:Element(name = "BTSUPPORT", required = false)
    var btSupport: String? = null

    @field:Element(name = "TERMTYPE", required = false)
    var termType: String? = null

    @field:Element(name = "TERMNO", required = false)
    var termNo: String? = null

    @field:Element(name = "SHOPID", required = false)
    var shopId: String? = null
}
