/*
 * Fetches bank branches through CardModel, turns each into a SortModel tagged with an index
 * letter, sorts the list with PinyinComparator on a background thread and hands it to the view on
 * the UI thread. The loading indicator goes up when the request subscribes and comes down on
 * success or error. A null list reaches the view as null without any sorting.
 */
package com.talnevel.dzgplus.ui.account

import com.talnevel.baselib.base.BasePresenter
import com.talnevel.baselib.http.exception.ApiException
import com.talnevel.dzgplus.data.callback.ResultCallback
import com.talnevel.dzgplus.data.model.CardModel
import com.talnevel.dzgplus.data.response.BankBranchResponse
import com.talnevel.dzgplus.ui.base.UenBaseActivity
import com.talnevel.dzgplus.widget.sortlistview.CharacterParser
import com.talnevel.dzgplus.widget.sortlistview.PinyinComparator
import com.talnevel.dzgplus.widget.sortlistview.SortModel
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Collections

class BankBranchPresenter(view: BankBranchContract.View, activity: UenBaseActivity)

    : BasePresenter<BankBranchContract.View, UenBaseActivity>(view, activity), BankBranchContract.Presenter {

    private val bankCardModel by lazy { CardModel(this.activity) }

    private val pinyinComparator by lazy { PinyinComparator() }
    private val characterParser by lazy { CharacterParser.getInstance() }

    override fun queryBankBranches(params: String) {
        bankCardModel.queryBranches(params, object :ResultCallback<BankBranchResponse>{
            override fun onSuccess(result: BankBranchResponse) {
                // Loading is hidden before the asynchronous sort in showBranches has finished, so
                // the list can appear a moment after the indicator goes away.
                view?.hideLoading()
                showBranches(result.list)
            }

            override fun onError(e: ApiException) {
                view?.showError(e.toString())
                view?.hideLoading()
            }

            override fun onSubscribe(d: Disposable) {
                view?.showLoading()
            }
        })
    }

    fun showBranches(data: MutableList<BankBranchResponse.BranchInfo>?) {
        if (data == null) {
            view?.setBranches(null)
        } else {
            // Building and sorting the list run off the main thread; only the setBranches call is
            // posted back through uiThread.
            doAsync {
                val arrayList = toSortItems(data,characterParser)
                Collections.sort(arrayList, pinyinComparator)
                uiThread {
                    view?.setBranches(arrayList)
                }
            }
        }
    }

    private fun toSortItems(data:MutableList<BankBranchResponse.BranchInfo>, characterParser: CharacterParser):ArrayList<SortModel> {
        val data_sort = ArrayList<SortModel>()
        //将实体转化为可排序的SortModel
        for (branch in data) {
            val bankName = branch.bankName
            val bankNo = branch.bankNo
            // The index letter is the first character of the spelling returned by characterParser,
            // uppercased. Anything outside A–Z, such as a digit, falls back to "#", while a
            // spelling that starts with "z" yields "Z".
            val sortString = characterParser.getSpelling(branch.bankName!!).substring(0, 1).toUpperCase()
            val sortLetters = if (sortString.matches("[A-Z]".toRegex())) {
                sortString.toUpperCase()
            } else {
                "#"
            }
            data_sort.add(SortModel(bankName, bankNo, sortLetters))
        }
        return data_sort
    }
}
