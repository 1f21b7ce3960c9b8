package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of Insurance/shopSwithc: the shop's insurance switch, status "1" when on.
 */
@Root(name = "ROOT", strict = false)
class InsuranceChannelResponse : CommonBaseResponse() {
    @field:Element(name = "STATUS", required = false)
    var status: String? = null
}
