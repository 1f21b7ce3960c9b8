package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Reply of newBill: one page of trade records and the total count.
 */
@Root(name = "ROOT", strict = false)
class DealHistoryResponse : CommonBaseResponse() {
    @field:Element(name = "TOTAL", required = false)
    var total: Int = 0

    @field:ElementList(name = "LIST", entry = "ITEM", type = DealHistoryItem::class, required = false)
    var list: MutableList<DealHistoryItem>? = null

    /**
     * One trade record: log number, type, status (1 success, 2 failure, 3-7 pending), date (yyyyMMddHHmmss) and amount.
     */
    @Root(name = "ITEM", strict = false)
    class DealHistoryItem {
        @field:Element(name = "LOGNO", required = false)
        var logNo: String? = null

        // simple-xml sets nothing for an empty element, so an empty TRADETYPE stays "".
        @field:Element(name = "TRADETYPE", required = false)
        var tradeType: String? = ""

        @field:Element(name = "TRADESTATUS", required = false)
        var tradeStatus: Int? = null

        @field:Element(name = "TRADEDATE", required = false)
        var tradeDate: String? = null

        @field:Element(name = "TRADEAMOUNT", required = false)
        var tradeAmount: String? = null
    }
}
