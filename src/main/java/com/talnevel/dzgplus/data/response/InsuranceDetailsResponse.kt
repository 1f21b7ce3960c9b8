package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of Insurance/findInsOrder.
 */
@Root(name = "ROOT", strict = false)
class InsuranceDetailsResponse : CommonBaseResponse()
