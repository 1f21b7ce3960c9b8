package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of queryAppPosType.
 */
@Root(name = "ROOT", strict = false)
class TerminalTypeInfo : CommonBaseResponse()
