/*
 * ApiClient creates its single ApiRequest when the class is first used, and getRequest returns
 * that same instance on every call.
 */
package com.talnevel.dzgplus.net.api;

/**
 * Gives out the one request builder: ApiFactory.ApiClient.getRequest().
 */
public final class ApiFactory {

    private ApiFactory() {
    }

    public static final class ApiClient {
        private static final ApiRequest REQUEST = new ApiRequest();

        private ApiClient() {
        }

        public static ApiRequest getRequest() {
            return REQUEST;
        }
    }
}
