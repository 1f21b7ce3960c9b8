package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * What every typed reply carries: RSPCOD ("00" = success) and RSPMSG. The reply classes extend it,
 * so the models can turn any other RSPCOD into an ApiException.
 */
@Root(name = "ROOT", strict = false)
open class CommonBaseResponse {
    @field:Element(name = "RSPCOD", required = false)
    var rspcod: String? = null

    @field:Element(name = "RSPMSG", required = false)
    var rspmsg: String? = null
}
