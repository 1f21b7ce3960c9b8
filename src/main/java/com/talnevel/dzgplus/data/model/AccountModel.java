/*
 * Each method hands one api call to BaseModel.execute, so it runs on the io scheduler, reports on
 * the main thread and ends with the provider's lifecycle. A String reply is not a
 * CommonBaseResponse, so CallbackSubscriber passes it to onSuccess without checking RSPCOD; the
 * caller has to parse the XML and check the code itself.
 */
package com.talnevel.dzgplus.data.model;

import com.talnevel.baselib.util.xml.XmlUtils;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.response.LoginResponse;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.functions.Function;

/**
 * Account requests: the phone check, the verify code, the password and the login. The String
 * replies are the reply XML itself.
 */
public final class AccountModel extends BaseModel {

    public AccountModel(LifecycleProvider<?> provider) {
        super(provider);
    }

    public void queryAccount(String params, ResultCallback<String> callback) {
        execute(api().checkPhone(params), callback);
    }

    public void verifyAccount(String params, ResultCallback<String> callback) {
        execute(api().sendValidatorCodeSms(params), callback);
    }

    public void queryAccountStatus(String params, ResultCallback<String> callback) {
        execute(api().checkValidatorCode(params), callback);
    }

    /**
     * Sends the forgetPassword call.
     */
    public void queryAccountBalance(String params, ResultCallback<String> callback) {
        execute(api().forgetPassword(params), callback);
    }

    public void updatePassword(String params, ResultCallback<String> callback) {
        execute(api().modifyPassword(params), callback);
    }

    /**
     * Succeeds with the TOKENID the server issued, which is kept as the session's access token.
     */
    public void fetchToken(String params, ResultCallback<String> callback) {
        // map sits before the observeOn that execute adds, so it runs on the io thread. An
        // exception thrown inside it reaches the callback as ApiException "-1".
        execute(api().getTokenId(params).map(new Function<String, String>() {
            @Override
            public String apply(String xml) {
                String token = XmlUtils.parseToMap(xml).get("TOKENID");
                // The token is saved before the callback sees it. A reply without a TOKENID stores
                // null.
                AccountStore.INSTANCE.setAccessToken(token);
                return token;
            }
        }), callback);
    }

    /**
     * The typed reply gets the RSPCOD check only if LoginResponse is a CommonBaseResponse.
     */
    public void login(String params, ResultCallback<LoginResponse> callback) {
        execute(api().appLogin(params), callback);
    }
}
