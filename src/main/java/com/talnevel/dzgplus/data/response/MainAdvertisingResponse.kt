package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of advertisement/getAdvertisement: the start-up advertisement's image and link.
 */
@Root(name = "ROOT", strict = false)
class MainAdvertisingResponse : CommonBaseResponse() {
    @field:Element(name = "IMGURL", required = false)
    var imgUrl: String? = null

    @field:Element(name = "LINKURL", required = false)
    var linkUrl: String? = null
}
