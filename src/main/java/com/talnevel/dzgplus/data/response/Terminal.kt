package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * One terminal type: its name, its picture path and the type code sent when binding.
 */
@Root(name = "ITEM", strict = false)
class Terminal {
    @field:Element(name = "TYPE", required = false)
    var type: String? = null

    @field:Element(name = "PICTURE", required = false)
    var picture: String? = null

    @field:Element(name = "TERMTYPE", required = false)
    var termType: String? = null
}
