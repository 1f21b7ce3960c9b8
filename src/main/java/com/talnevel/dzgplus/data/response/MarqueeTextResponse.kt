package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of selectDynamicMessage: the home broadcast text and the page it opens.
 */
@Root(name = "ROOT", strict = false)
class MarqueeTextResponse : CommonBaseResponse() {
    @field:Element(name = "CONTENT", required = false)
    var content: String? = null

    @field:Element(name = "URL", required = false)
    var url: String? = null
}
