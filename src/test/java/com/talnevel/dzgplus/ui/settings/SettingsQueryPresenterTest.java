/*
 * Calls each SettingsQueryPresenter method against StandInApplication's server, using a
 * VerifyCodeView built as a java.lang.reflect.Proxy that records every view call with its
 * arguments. expect clears that record, runs one presenter call and waits until as many calls as
 * expected have arrived. It then compares the whole list, so a wrong order or an extra call fails
 * the test. The send-code call comes before the two calls that pass the code the server recorded
 * for the phone.
 */
package com.talnevel.dzgplus.ui.settings;

import static com.talnevel.TestApp.PHONE;
import static org.junit.Assert.assertEquals;

import com.talnevel.TestApp;
import com.talnevel.TestWait;
import com.talnevel.dzgplus.net.api.ApiFactory;
import com.talnevel.dzgplus.net.api.ApiRequest;
import com.talnevel.dzgplus.ui.account.userInfo.UserInfoActivity;
import com.talnevel.standin.StandInApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** No screen hosts it: each of SettingsQueryPresenter's calls reaches the stand-in and then its view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class SettingsQueryPresenterTest {

    /**
     * Synchronized so the proxy's adds and the polling in expect can come from different threads.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @After
    public void close() {
        TestApp.close();
    }

    @Test
    public void everyCallReportsToItsView() {
        VerifyCodeContract.VerifyCodeView view = (VerifyCodeContract.VerifyCodeView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VerifyCodeContract.VerifyCodeView.class}, (proxy, method, args) -> {
                    // Each call is recorded as the method name followed by Arrays.toString of its
                    // arguments when there are any, as in the showToast entry below.
                    calls.add(method.getName() + (args != null ? Arrays.toString(args) : ""));
                    return null;
                });
        // The presenter takes an opened UserInfoActivity as its second argument, while the proxy
        // stands in for the view.
        SettingsQueryPresenter presenter = new SettingsQueryPresenter(view, TestApp.open(UserInfoActivity.class));
        ApiRequest request = ApiFactory.ApiClient.getRequest();

        // A registered phone fails the query; an unknown one is reported as not found.
        expect(() -> presenter.queryAccount(request.createPhoneRequest("199001", PHONE)), "showProgress", "onQueryAccountFailed");
        expect(() -> presenter.queryAccount(request.createPhoneRequest("199001", "13900000000")),
                "showProgress", "hideProgress", "showToast[未查询到该用户]");
        // Sending the code records no showProgress, and it leaves a code for PHONE on the server,
        // which is read next.
        expect(() -> presenter.verifyAccount(request.buildSendCodeRequest(PHONE, "100004")), "hideProgress", "showVerifySuccess");
        String code = StandInApplication.server().getSentCode(PHONE);
        expect(() -> presenter.queryAccountStatus(request.buildUpdatePwdRequest("100005", PHONE, "", "", code)),
                "showProgress", "onAccountStatusLoaded");
        expect(() -> presenter.queryAccountBalance(request.buildUpdatePwdRequest("100006", PHONE, "", "newpass99", code)),
                "onAccountBalanceLoaded");
    }

    private void expect(Runnable call, String... expected) {
        calls.clear();
        call.run();
        // The wait ends as soon as the count is reached, labelled by the last expected call, so a
        // call arriving after the comparison is not seen.
        TestWait.until(expected[expected.length - 1], () -> calls.size() >= expected.length);
        assertEquals(Arrays.asList(expected), calls);
    }
}
