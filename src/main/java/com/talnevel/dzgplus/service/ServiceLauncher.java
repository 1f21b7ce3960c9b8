/*
 * Singleton that starts step chains for a gate callback on an activity. Each method builds a new
 * ServiceChain, attaches the callback, adds steps and then calls start. The variants differ only
 * in how many steps they add, always in the order StartStep, MiddleStep, FinalStep: three, two, or
 * only the first. Both arguments are checked for null before the chain is built.
 */
package com.talnevel.dzgplus.service;

import android.support.v4.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import com.talnevel.dzgplus.service.callback.OnGateCallback;
import com.talnevel.dzgplus.service.chain.ServiceChain;
import com.talnevel.dzgplus.service.chain.ServiceStepCallback;
import com.talnevel.dzgplus.service.step.FinalStep;
import com.talnevel.dzgplus.service.step.MiddleStep;
import com.talnevel.dzgplus.service.step.StartStep;

/**
 * 按不同的步骤组合启动服务流程
 */
public final class ServiceLauncher {
    public static final ServiceLauncher instance;

    private ServiceLauncher() {
    }

    /**
     * Adds all three steps in order, and each step receives the same activity.
     */
    public final void runFullFlow(OnGateCallback action, FragmentActivity activity) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The callback is set and every step is added before start is called, so the chain is
        // fully configured when it begins.
        ServiceChain.Companion.create()
                .setAction(action)
                .addStep((ServiceStepCallback) (new StartStep(activity)))
                .addStep((ServiceStepCallback) (new MiddleStep(activity)))
                .addStep((ServiceStepCallback) (new FinalStep(activity)))
                .start();
    }

    /**
     * Leaves out FinalStep; runShortFlowAlt builds the same two-step chain.
     */
    public final void runShortFlow(OnGateCallback action, FragmentActivity activity) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        ServiceChain.Companion.create()
                .setAction(action)
                .addStep((ServiceStepCallback) (new StartStep(activity)))
                .addStep((ServiceStepCallback) (new MiddleStep(activity)))
                .start();
    }

    /**
     * Builds the same three-step chain as runFullFlow, so a change to one method does not carry
     * over to the other.
     */
    public final void runFullFlowAlt(OnGateCallback action, FragmentActivity activity) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        ServiceChain.Companion.create()
                .setAction(action)
                .addStep((ServiceStepCallback) (new StartStep(activity)))
                .addStep((ServiceStepCallback) (new MiddleStep(activity)))
                .addStep((ServiceStepCallback) (new FinalStep(activity)))
                .start();
    }

    /**
     * Adds only StartStep, so the chain holds a single step.
     */
    public final void runMinimalFlow(OnGateCallback action, FragmentActivity activity) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        ServiceChain.Companion.create()
                .setAction(action)
                .addStep((ServiceStepCallback) (new StartStep(activity)))
                .start();
    }

    /**
     * Uses the same two steps as runShortFlow.
     */
    public final void runShortFlowAlt(OnGateCallback action, FragmentActivity activity) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        ServiceChain.Companion.create()
                .setAction(action)
                .addStep((ServiceStepCallback) (new StartStep(activity)))
                .addStep((ServiceStepCallback) (new MiddleStep(activity)))
                .start();
    }

    static {
        // Created once when the class is first loaded; the private constructor leaves instance as
        // the only object.
        ServiceLauncher launcher = new ServiceLauncher();
        instance = launcher;
    }
}
