package com.talnevel.dzgplus.data.response

/**
 * One bill's detail, read with Gson from the JSON text in DealDetailResponse.data (keys are these
 * property names).
 */
class BillDetail {
    var tradeAmount: String? = null
    var payAmount: String? = null
    var bankName: String? = null
    var tradeFee: String? = null
    var tradeType: String? = null
    var tradeCard: String? = null
    var fee: String? = null
    var haveServiceFee: String? = null
    var serviceFee: String? = null
    var insFee: String? = null
    var msg: String? = null
}
