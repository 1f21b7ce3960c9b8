package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Reply of terminal/getTerminalType: the terminal types that can be bound.
 */
@Root(name = "ROOT", strict = false)
class TerminalTypeResponse : CommonBaseResponse() {
    @field:ElementList(name = "LIST", entry = "ITEM", type = Terminal::class, required = false)
    var list: MutableList<Terminal>? = null
}
