package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Reply of queryBanners: the home banners.
 */
@Root(name = "ROOT", strict = false)
class BannerAdsResponse : CommonBaseResponse() {
    @field:ElementList(name = "DATA", entry = "ITEM", type = AdInfo::class, required = false)
    var data: MutableList<AdInfo>? = null

    /**
     * One banner: the full image URL and the page a click opens.
     */
    @Root(name = "ITEM", strict = false)
    class AdInfo {
        @field:Element(name = "IMGURL", required = false)
        var imgUrl: String? = null

        @field:Element(name = "LINKURL", required = false)
        var linkUrl: String? = null
    }
}
