/*
 * Maps the ACCOUNTCARD element of a queryShopInfo reply with simple-xml. Every element is
 * optional, so a missing one leaves its property null, and strict = false lets unlisted elements
 * through.
 */
package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The shop's settlement card, part of ShopInfoResponse.
 */
@Root(name = "ITEM", strict = false)
class AccountCard {
    @field:Element(name = "ACCOUNTNAME", required = false)
    var accountName: String? = null

    @field:Element(name = "BANKNAME", required = false)
    var bankName: String? = null

    @field:Element(name = "CARDNO", required = false)
    var cardNo: String? = null

    /**
     * Kept as the raw code string, not parsed.
     */
    @field:Element(name = "CARDTYPE", required = false)
    var cardType: String? = null

    @field:Element(name = "BANKNO", required = false)
    var bankNo: String? = null

    @field:Element(name = "BANKADDRESS", required = false)
    var bankAddress: String? = null

    @field:Element(name = "BANKBRANCH", required = false)
    var bankBranch: String? = null
}
