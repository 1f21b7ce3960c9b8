package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * One auth entry of ShopInfoResponse: auth status code, freeze status code and the rejected image number.
 */
@Root(name = "ITEM", strict = false)
class AuthDetail {
    @field:Element(name = "STATUS", required = false)
    var status: String? = null

    @field:Element(name = "FREEZESTATUS", required = false)
    var freezeStatus: String? = null

    @field:Element(name = "ERRORIMAGENO", required = false)
    var errorImageNo: String? = null
}
