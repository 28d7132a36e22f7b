/*
 * Callback for one request: a typed result on success, or an error message on failure.
 */
package com.fenriren.fenriren.util.download;

public interface ReqCallBack<T> {
    /**
     * 响应成功
     */
    void onReqSuccess(T result);

    /**
     * 响应失败
     */
    void onReqFailed(String errorMsg);
}
