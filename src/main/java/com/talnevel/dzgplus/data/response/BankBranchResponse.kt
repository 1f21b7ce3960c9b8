package com.talnevel.dzgplus.data.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Reply of getBankBranchName: the branches of a bank.
 */
@Root(name = "ROOT", strict = false)
class BankBranchResponse : CommonBaseResponse() {
    @field:ElementList(name = "LIST", entry = "ITEM", type = BranchInfo::class, required = false)
    var list: MutableList<BranchInfo>? = null

    /**
     * One bank branch: its name and its bank number.
     */
    @Root(name = "ITEM", strict = false)
    class BranchInfo {
        @field:Element(name = "BANKNAME", required = false)
        var bankName: String? = null

        @field:Element(name = "BANKNO", required = false)
        var bankNo: String? = null
    }
}
