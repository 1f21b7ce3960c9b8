/*
 * Holds one ITEM of the LIST in a trafficCardInfo reply, which simple-xml puts into
 * DataRechargeResponse.list. All five values stay raw strings, and each is null when its element
 * is absent.
 */
package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * One data-service payment: amount, service start and end, pay time, status ("1" paid).
 */
@Root(name = "ITEM", strict = false)
class DataRechargeDetail {
    @field:Element(name = "AMOUNT", required = false)
    var amount: String? = null

    @field:Element(name = "START", required = false)
    var start: String? = null

    @field:Element(name = "END", required = false)
    var end: String? = null

    @field:Element(name = "TIME", required = false)
    var time: String? = null

    /**
     * Only "1" is documented as paid; any other code comes through unchanged.
     */
    @field:Element(name = "STATUS", required = false)
    var status: String? = null
}
