package com.dalnotra.myminiadsdk.api;

/**
 * Result of one ApiManager request, delivered on the main thread.
 */
public abstract class ApiBaseListener<T> {

    protected abstract void onApiSuccess(T t);

    protected abstract void onApiFailure(String errorMsg);
}
