/*
 * Serves as the zero-argument factory that TalneVelApiHolder passes to Kotlin's lazy. invoke
 * delegates to createApi, which builds the service from HttpManager's shared Retrofit instance.
 */
package com.talnevel.dzgplus.net;

import com.talnevel.baselib.http.HttpManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiCreator extends Lambda implements Function0 {
    public static final ApiCreator INSTANCE = new ApiCreator();

    ApiCreator() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createApi();
    }

    public final TalneVelApi createApi() {
        return HttpManager.getInstance().getRetrofit().create(TalneVelApi.class);
    }
}
