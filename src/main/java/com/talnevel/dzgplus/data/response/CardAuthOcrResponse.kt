package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of getBankName read as a card-auth OCR result (getCardAuthOcr).
 */
@Root(name = "ROOT", strict = false)
class CardAuthOcrResponse : CommonBaseResponse()
