/*
 * Maps the queryShopInfo reply: the nested SHOPDETAIL and ACCOUNTCARD objects, the AUTHINFO list
 * of AuthDetail items and the bound terminal's fields. AccountStore.updateFrom reads btSupport,
 * termType and termNo from it.
 */
package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Reply of queryShopInfo: the shop detail, its auth entries, its settlement card and its bound terminal.
 */
@Root(name = "ROOT", strict = false)
class ShopInfoResponse : CommonBaseResponse() {
    @field:Element(name = "SHOPDETAIL", required = false)
    var shopDetail: ShopDetail? = null

    @field:ElementList(name = "AUTHINFO", entry = "ITEM", type = AuthDetail::class, required = false)
    var authInfo: MutableList<AuthDetail>? = null

    @field:Element(name = "ACCOUNTCARD", required = false)
    var accountCard: AccountCard? = null

    /**
     * updateFrom always copies btSupport, but it saves termType and termNo only when termNo is
     * non-empty, so an empty TERMNO keeps the terminal saved earlier.
     */
    @field:Element(name = "BTSUPPORT", required = false)
    var btSupport: String? = null

    @field:Element(name = "TERMTYPE", required = false)
    var termType: String? = null

    @field:Element(name = "TERMNO", required = false)
    var termNo: String? = null
}
