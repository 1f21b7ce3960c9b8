/*
 * Maps the SHOPDETAIL element of a queryShopInfo reply into ShopInfoResponse.shopDetail. Every
 * field is an optional string, left null when its element is missing. The region comes as two sets
 * of four elements, the plain PROVINCE, CITY, COUNTY and TOWN and the matching ones ending in STR,
 * each held in its own property.
 */
package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The shop's details, part of ShopInfoResponse.
 */
@Root(name = "ITEM", strict = false)
class ShopDetail {
    @field:Element(name = "USERNAME", required = false)
    var userName: String? = null

    @field:Element(name = "CERTNO", required = false)
    var certNo: String? = null

    @field:Element(name = "SHOPVALIDITY", required = false)
    var shopValidity: String? = null

    /**
     * A separate element from the settlement card that ShopInfoResponse.accountCard holds.
     */
    @field:Element(name = "AUTHCARDNO", required = false)
    var authCardNo: String? = null

    @field:Element(name = "PHONENO", required = false)
    var phoneNo: String? = null

    /**
     * The shop id that the shop-scoped ApiRequest builders send as SHOPID; LoginResponse also
     * carries a SHOPID.
     */
    @field:Element(name = "SHOPID", required = false)
    var shopId: String? = null

    /**
     * SHOPNO is a separate element from SHOPID and is read independently.
     */
    @field:Element(name = "SHOPNO", required = false)
    var shopNo: String? = null

    @field:Element(name = "SHOPNAME", required = false)
    var shopName: String? = null

    @field:Element(name = "ADDRESS", required = false)
    var address: String? = null

    @field:Element(name = "PROVINCE", required = false)
    var province: String? = null

    @field:Element(name = "CITY", required = false)
    var city: String? = null

    @field:Element(name = "COUNTY", required = false)
    var county: String? = null

    @field:Element(name = "TOWN", required = false)
    var town: String? = null

    /**
     * The STR properties are set apart from province, city, county and town, so changing one set
     * leaves the other as it was.
     */
    @field:Element(name = "PROVINCESTR", required = false)
    var provinceStr: String? = null

    @field:Element(name = "CITYSTR", required = false)
    var cityStr: String? = null

    @field:Element(name = "COUNTYSTR", required = false)
    var countyStr: String? = null

    @field:Element(name = "TOWNSTR", required = false)
    var townStr: String? = null

    @field:Element(name = "REFERRER", required = false)
    var referrer: String? = null
}
