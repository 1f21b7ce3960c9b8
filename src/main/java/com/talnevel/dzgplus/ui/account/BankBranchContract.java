package com.talnevel.dzgplus.ui.account;

import com.talnevel.baselib.base.BaseView;
import com.talnevel.dzgplus.widget.sortlistview.SortModel;

import java.util.List;

/**
 * Bank branch search: the presenter queries the branches and hands them to the view sorted by the
 * pinyin of their names.
 */
public interface BankBranchContract {

    interface Presenter {

        void queryBankBranches(String params);
    }

    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void showError(String msg);

        /**
         * The branches sorted by their first pinyin letter, or null when the server sent no list.
         */
        void setBranches(List<SortModel> branches);
    }
}
