package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of getBankName read as bank info (getBankInfo).
 */
@Root(name = "ROOT", strict = false)
class BankInfoResponse : CommonBaseResponse()
