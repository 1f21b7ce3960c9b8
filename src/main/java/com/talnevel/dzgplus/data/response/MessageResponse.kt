/*
 * Maps one page of the message list: TOTAL counts messages across all pages, and LIST holds this
 * page's ITEMs as MessageItem. IMessageModel.getMessageList hands this type to its callback.
 */
package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Reply of push/messageListInfo: one page of messages and the total count.
 */
@Root(name = "ROOT", strict = false)
class MessageResponse : CommonBaseResponse() {
    /**
     * Stays 0 when TOTAL is absent, because simple-xml leaves the default in place.
     */
    @field:Element(name = "TOTAL", required = false)
    var total: Int = 0

    /**
     * Null when LIST is absent, so check it before iterating.
     */
    @field:ElementList(name = "LIST", entry = "ITEM", type = MessageItem::class, required = false)
    var list: MutableList<MessageItem>? = null

    /**
     * One message; readFlag "0" is unread, "1" read.
     */
    @Root(name = "ITEM", strict = false)
    class MessageItem {
        /**
         * The id that ApiRequest.readMessage sends as MSGID to mark this message read.
         */
        @field:Element(name = "MSGID", required = false)
        var msgId: String? = null

        @field:Element(name = "MSGTITLE", required = false)
        var msgTitle: String? = null

        @field:Element(name = "MSGCONTENT", required = false)
        var msgContent: String? = null

        @field:Element(name = "MSGCATEGORY", required = false)
        var msgCategory: String? = null

        @field:Element(name = "IMGURL", required = false)
        var imgUrl: String? = null

        @field:Element(name = "CREATETIME", required = false)
        var createTime: String? = null

        /**
         * Raw code string: compare it with "0" or "1" rather than parse it.
         */
        @field:Element(name = "READFLAG", required = false)
        var readFlag: String? = null
    }
}
