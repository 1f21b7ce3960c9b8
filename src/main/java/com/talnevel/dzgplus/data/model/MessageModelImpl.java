/*
 * Carries out IMessageModel for the message screens: each method passes its XML params string,
 * such as the bodies ApiRequest builds, to one api() endpoint and hands that call and the callback
 * to the inherited execute, so the reply reaches the callback as the type the interface declares.
 */
package com.talnevel.dzgplus.data.model;

import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.response.MessageResponse;
import com.talnevel.dzgplus.data.response.MessageTotalResponse;
import com.trello.rxlifecycle2.LifecycleProvider;

public final class MessageModelImpl extends BaseModel implements IMessageModel {

    public MessageModelImpl(LifecycleProvider<?> provider) {
        super(provider);
    }

    @Override
    public void getMessageList(String params, ResultCallback<MessageResponse> callback) {
        execute(api().getMessageList(params), callback);
    }

    @Override
    public void readMessage(String params, ResultCallback<String> callback) {
        // The interface's readMessage goes to the markMessageRead endpoint, and its result is a
        // plain String rather than a CommonBaseResponse.
        execute(api().markMessageRead(params), callback);
    }

    @Override
    public void getUnreadMessageCount(String params, ResultCallback<MessageTotalResponse> callback) {
        execute(api().getUnreadMessageCount(params), callback);
    }
}
