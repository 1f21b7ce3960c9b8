package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of myBankInfo (getMyBankInfo).
 */
@Root(name = "ROOT", strict = false)
class BankCardListResponse : CommonBaseResponse()
