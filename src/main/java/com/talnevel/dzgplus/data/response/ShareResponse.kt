package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of shareUrl.
 */
@Root(name = "ROOT", strict = false)
class ShareResponse : CommonBaseResponse()
