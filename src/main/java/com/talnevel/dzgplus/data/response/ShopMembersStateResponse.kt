package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Root

/**
 * Reply of dzg/shopMembersState.
 */
@Root(name = "ROOT", strict = false)
class ShopMembersStateResponse : CommonBaseResponse()
