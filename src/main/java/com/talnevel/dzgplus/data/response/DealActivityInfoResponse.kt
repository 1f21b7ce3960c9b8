package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of dzg/shopDepositState: mark "1" when the deposit applies, status "1" when it is paid.
 */
@Root(name = "ROOT", strict = false)
class DealActivityInfoResponse : CommonBaseResponse() {
    @field:Element(name = "MARK", required = false)
    var mark: String? = null

    @field:Element(name = "STATUS", required = false)
    var status: String? = null
}
