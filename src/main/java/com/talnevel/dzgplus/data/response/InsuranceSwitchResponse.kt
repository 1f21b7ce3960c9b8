package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of Insurance/insOdSwithc: whether the capital-security feature is switched on (true/false).
 */
@Root(name = "ROOT", strict = false)
class InsuranceSwitchResponse : CommonBaseResponse() {
    @field:Element(name = "SWITHCSTATUS", required = false)
    var isSwithcStatus: Boolean = false
}
