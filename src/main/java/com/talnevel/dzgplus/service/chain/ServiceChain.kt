package com.talnevel.dzgplus.service.chain

import com.talnevel.dzgplus.service.callback.OnGateCallback

/**
 * Runs its steps in the order they were added and calls the action after the last one passes.
 */
class ServiceChain private constructor() {

    private val steps = ArrayList<ServiceStepCallback>()
    private var action: OnGateCallback? = null

    fun setAction(action: OnGateCallback): ServiceChain {
        this.action = action
        return this
    }

    fun addStep(step: ServiceStepCallback): ServiceChain {
        steps.add(step)
        return this
    }

    fun start() {
        proceed(0)
    }

    private fun proceed(index: Int) {
        if (index < steps.size) {
            steps[index].onStep(OnGateCallback { proceed(index + 1) })
        } else {
            action?.call()
        }
    }

    companion object {
        fun create(): ServiceChain = ServiceChain()
    }
}
