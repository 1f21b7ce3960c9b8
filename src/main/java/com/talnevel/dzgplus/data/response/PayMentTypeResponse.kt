package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of scanpay/isOpenScan.
 */
@Root(name = "ROOT", strict = false)
class PayMentTypeResponse : CommonBaseResponse()
