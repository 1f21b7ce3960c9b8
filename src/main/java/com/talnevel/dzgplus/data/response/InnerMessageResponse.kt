package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of msg/getPushSystemMsg.
 */
@Root(name = "ROOT", strict = false)
class InnerMessageResponse : CommonBaseResponse()
