package com.talnevel.baselib.network.base;

/**
 * Base type of the requests HttpManager executes.
 */
public abstract class BaseRequest {
}
