package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of getProvince / getScanProvince.
 */
@Root(name = "ROOT", strict = false)
class RegionInfoResponse : CommonBaseResponse()
