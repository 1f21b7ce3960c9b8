/*
 * Both requests go through BaseModel.execute, are bound to the provider's lifecycle and pass
 * params unchanged. If the typed reply is a CommonBaseResponse, an RSPCOD other than "00" goes to
 * onError.
 */
package com.talnevel.dzgplus.data.model;

import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.response.BankBranchResponse;
import com.talnevel.dzgplus.data.response.BankCardRecordResponse;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Bank card requests: a bank's branches and the merchant's authenticated cards.
 */
public final class CardModel extends BaseModel {

    public CardModel(LifecycleProvider<?> provider) {
        super(provider);
    }

    public void queryBranches(String params, ResultCallback<BankBranchResponse> callback) {
        execute(api().getBankBranchName(params), callback);
    }

    /**
     * The branch list comes from the bank named inside params.
     */
    public void queryMyBankList(String params, ResultCallback<BankCardRecordResponse> callback) {
        execute(api().getMyBankList(params), callback);
    }
}
