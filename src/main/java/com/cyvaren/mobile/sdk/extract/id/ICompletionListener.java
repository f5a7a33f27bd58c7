package com.cyvaren.mobile.sdk.extract.id;

/**
 * Receives the outcome of an asynchronous call: the result, or the error that stopped it.
 */
public interface ICompletionListener<T> {
    void onComplete(T result, Exception error);
}
