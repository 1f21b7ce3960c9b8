/*
 * Gives the program one shared TalneVelApi through getApi. getApi reads a Kotlin Lazy whose
 * initializer is ApiCreator, so later calls return the instance built the first time.
 */
package com.talnevel.dzgplus.net;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TalneVelApiHolder {
    static final KProperty[] apiDelegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TalneVelApiHolder.class), "api", "getApi()Lcom/talnevel/dzgplus/net/retrofit/api/TalneVelApi;"))};
    public static final TalneVelApiHolder INSTANCE = new TalneVelApiHolder();
    // The Retrofit service is created on first access
    private static final Lazy apiLazy = LazyKt.lazy(ApiCreator.INSTANCE);

    private TalneVelApiHolder() {
    }

    public final TalneVelApi getApi() {
        Lazy lazy = apiLazy;
        KProperty property = apiDelegates[0];
        // LazyKt.lazy uses synchronized initialization by default, so threads calling first at the
        // same moment still get a single service instance.
        return (TalneVelApi) lazy.getValue();
    }
}
