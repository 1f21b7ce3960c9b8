/*
 * Typed reply of the data-service query. Besides RSPCOD and RSPMSG from CommonBaseResponse, it
 * carries the bind time, the remaining fee days and the payment list.
 */
package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Reply of dzg/trafficCardInfo: bind time, remaining fee days and the data-service payments.
 */
@Root(name = "ROOT", strict = false)
class DataRechargeResponse : CommonBaseResponse() {
    @field:Element(name = "BINDTIME", required = false)
    var bindTime: String? = null

    /**
     * A string, so a caller needing a number must parse it and handle null.
     */
    @field:Element(name = "REMAINFEEDAYS", required = false)
    var remainFeeDays: String? = null

    /**
     * Null, not empty, when LIST is absent.
     */
    @field:ElementList(name = "LIST", entry = "ITEM", type = DataRechargeDetail::class, required = false)
    var list: MutableList<DataRechargeDetail>? = null
}
