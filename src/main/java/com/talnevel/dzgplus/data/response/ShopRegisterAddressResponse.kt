package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of dzg/getShopAddress: the shop's registered city.
 */
@Root(name = "ROOT", strict = false)
class ShopRegisterAddressResponse : CommonBaseResponse() {
    @field:Element(name = "CITY", required = false)
    var city: String? = null
}
