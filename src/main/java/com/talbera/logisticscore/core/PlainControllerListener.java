package com.talbera.logisticscore.core;

/**
 * PlainResponseCallback reports only through succeed and occurException, never through fail.
 */
public interface PlainControllerListener {
    void succeed(String ip);//convert success
    void fail(String message, String response);//data response but http error
    void occurException(Throwable e);// http occurs exception;
}
