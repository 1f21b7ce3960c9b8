/*
 * Tests BankBranchPresenter with a dynamic proxy as its view, which records each view call as the
 * method name followed by a letter:name pair for every SortModel passed. A branch query sent
 * through the server must produce showLoading, then hideLoading, then setBranches with the
 * branches grouped by initial letter. showBranches is also fed mixed names directly: Latin names
 * sort by their own initial and Chinese names by pinyin, while names starting with a digit or
 * symbol go under "#" after the letters. A null list yields an empty setBranches.
 */
package com.talnevel.dzgplus.ui.account;

import static org.junit.Assert.assertEquals;

import com.talnevel.TestApp;
import com.talnevel.TestWait;
import com.talnevel.dzgplus.data.response.BankBranchResponse.BranchInfo;
import com.talnevel.dzgplus.ui.account.card.ReceiveCardActivity;
import com.talnevel.dzgplus.widget.sortlistview.SortModel;
import com.talnevel.standin.StandInApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** No screen hosts it: the branch search hands its view the branches sorted by pinyin initial, "#" last. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class BankBranchPresenterTest {

    /**
     * Recorded view calls, in the order the presenter made them.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void close() {
        TestApp.close();
    }

    @SuppressWarnings("unchecked")
    private BankBranchPresenter presenter() {
        BankBranchContract.View view = (BankBranchContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BankBranchContract.View.class}, (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    // A call with no arguments or a null first argument records only the method
                    // name. Otherwise the first argument is read as a SortModel list.
                    for (SortModel model : args == null || args[0] == null ? new ArrayList<SortModel>() : (List<SortModel>) args[0]) {
                        call.append(' ').append(model.getSortLetters()).append(':').append(model.getName());
                    }
                    calls.add(call.toString());
                    // Returning null suits the view's methods, whose results the test never uses.
                    return null;
                });
        // The presenter gets an opened ReceiveCardActivity as its second argument.
        return new BankBranchPresenter(view, TestApp.open(ReceiveCardActivity.class));
    }

    @Test
    public void branchesComeSortedByPinyinInitial() {
        BankBranchPresenter presenter = presenter();
        presenter.queryBankBranches("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><KEYWORD>深圳</KEYWORD></ROOT>");
        // Three calls are expected: the two loading toggles and the branch list.
        TestWait.until("branches", () -> calls.size() == 3);
        assertEquals("[showLoading, hideLoading, setBranches P:平安银行深圳福田支行 X:兴业银行深圳南山支行 Z:中国工商银行深圳科技园支行 "
                + "Z:中国工商银行深圳南山支行 Z:招商银行深圳分行营业部 Z:中国建设银行深圳蛇口支行]", calls.toString());

        calls.clear();
        List<BranchInfo> list = new ArrayList<>();
        for (String name : new String[]{"1号银行", "中信银行", "bank of ningbo", "@银行", "北京银行"}) {
            BranchInfo info = new BranchInfo();
            info.setBankName(name);
            list.add(info);
        }
        presenter.showBranches(list);
        // The expected record puts the empty setBranches from the null list before the sorted one,
        // though the null list was passed second.
        presenter.showBranches(null);
        TestWait.until("branches", () -> calls.size() == 2);
        // B comes before Z, and the digit-led and symbol-led names follow under "#".
        assertEquals("[setBranches, setBranches B:bank of ningbo B:北京银行 Z:中信银行 #:1号银行 #:@银行]", calls.toString());
    }
}
