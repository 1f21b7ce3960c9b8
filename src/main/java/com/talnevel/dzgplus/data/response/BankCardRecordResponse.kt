package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Reply of quickPay/myBankList: the merchant's authenticated cards.
 */
@Root(name = "ROOT", strict = false)
class BankCardRecordResponse : CommonBaseResponse() {
    @field:ElementList(name = "LIST", entry = "ITEM", type = CardInfo::class, required = false)
    var list: MutableList<CardInfo>? = null

    /**
     * One card: bank name, card type ("0" debit, else credit), card number and the bank logo path.
     */
    @Root(name = "ITEM", strict = false)
    class CardInfo {
        @field:Element(name = "BANKNAME", required = false)
        var bankName: String? = null

        @field:Element(name = "CARDTYPE", required = false)
        var cardType: String? = null

        @field:Element(name = "CARDNO", required = false)
        var cardNo: String? = null

        @field:Element(name = "BANKPICURL", required = false)
        var bankPicUrl: String? = null
    }
}
