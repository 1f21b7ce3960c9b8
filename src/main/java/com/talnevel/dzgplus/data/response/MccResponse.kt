package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of scanpay/getScanMcc.
 */
@Root(name = "ROOT", strict = false)
class MccResponse : CommonBaseResponse()
