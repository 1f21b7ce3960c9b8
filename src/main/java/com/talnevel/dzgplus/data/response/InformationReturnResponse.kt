package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of scanpay/getScanPayReportRecord.
 */
@Root(name = "ROOT", strict = false)
class InformationReturnResponse : CommonBaseResponse()
