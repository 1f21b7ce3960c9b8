package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of terminalBinding: whether the bound terminal reads cards over Bluetooth ("1") and its type.
 */
@Root(name = "ROOT", strict = false)
class BindTerminalResponse : CommonBaseResponse() {
    @field:Element(name = "BTSUPPORT", required = false)
    var btSupport: String? = null

    @field:Element(name = "TERMTYPE", required = false)
    var termType: String? = null
}
