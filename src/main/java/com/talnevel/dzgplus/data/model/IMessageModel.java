package com.talnevel.dzgplus.data.model;

import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.response.MessageResponse;
import com.talnevel.dzgplus.data.response.MessageTotalResponse;

/**
 * The shop's messages: a page of a list, marking one read, and the unread count.
 */
public interface IMessageModel {

    void getMessageList(String params, ResultCallback<MessageResponse> callback);

    void readMessage(String params, ResultCallback<String> callback);

    void getUnreadMessageCount(String params, ResultCallback<MessageTotalResponse> callback);
}
