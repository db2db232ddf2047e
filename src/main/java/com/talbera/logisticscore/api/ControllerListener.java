package com.talbera.logisticscore.api;

/**
 * Receives the outcome of one request, as LogisticsResponseCallBack sorts it.
 */
public interface ControllerListener<T> {
    void succeed(T data);//http 2xx
    void fail(String msg);//http error other than 401, with the server's message
    void authorizationFail(String msg);//http 401: missing or stale token
    void occurException(Throwable e);//no response
}
