package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of addRnImage (uploadRealNameImage).
 */
@Root(name = "ROOT", strict = false)
class AuthUploadPicResponse : CommonBaseResponse()
