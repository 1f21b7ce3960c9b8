package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of newBillDetail: data holds the bill detail as JSON (read with Gson into BillDetail).
 */
@Root(name = "ROOT", strict = false)
class DealDetailResponse : CommonBaseResponse() {
    @field:Element(name = "DATA", required = false)
    var data: String? = null
}
