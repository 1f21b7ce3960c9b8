package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of updatePhoneVersion.
 */
@Root(name = "ROOT", strict = false)
class VersionInfoResponse : CommonBaseResponse()
