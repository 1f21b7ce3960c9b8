package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of push/messageUnreadCnt: total is the number of unread messages.
 */
@Root(name = "ROOT", strict = false)
class MessageTotalResponse : CommonBaseResponse() {
    @field:Element(name = "TOTAL", required = false)
    var total: Int = 0
}
