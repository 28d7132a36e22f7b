/*
 * Turns a stream of ResultData responses into callbacks: an item with result code 0 goes to
 * onSuccess, and any other code becomes a ResultException sent through onError. onError maps the
 * error type to an error code and one of the Error messages, then passes them to the two-argument
 * onError hook unless shouldShowErrorToast returns false. Items are pulled one at a time through
 * the stored Subscription.
 */
package com.dralalia.xldutils.net.utils;

import com.google.gson.JsonSyntaxException;
import com.dralalia.xldutils.bean.ResultData;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.reactivestreams.Subscription;

public abstract class ResultDataSubscriber<T> extends ResultSubscriber<ResultData<T>> {

    Subscription sub;
    @Override
    public void onSubscribe(Subscription s) {
        super.onSubscribe(s);
        this.sub = s;
        // Asks for only one item at a time; each onNext requests one more.
        sub.request(1);
    }

    @Override
    public void onNext(ResultData<T> tResultData) {
        super.onNext(tResultData);
        sub.request(1);
        if (tResultData.getResult_code() == 0) {
            onSuccess(tResultData.getMessage(),tResultData.getData());
        } else {
            onError(new ResultException(tResultData.getResult_code(), tResultData.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        sub.cancel();
        if (shouldShowErrorToast()) {
            String errorMsg = Error.REQUEST_ERROR;
            // Stays -1 unless the error is a ResultException, which supplies its own code and
            // message.
            int errorCode = -1;
            if (e instanceof JsonSyntaxException) {
                errorMsg = Error.PARSER_ERROR;
            } else if (e instanceof ConnectException) {
                errorMsg =  Error.NET_ERROR;
            } else if (e instanceof SocketTimeoutException) {
                errorMsg =  Error.NET_ERROR;
            } else if (e instanceof ResultException) {
                errorCode = ((ResultException) e).getCode();
                errorMsg = e.getMessage();
            }
            onError(errorCode, errorMsg);
        }
    }

    protected void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onComplete() {
        super.onComplete();
        sub.cancel();
    }

    /**
     * Override to return false to skip the two-argument onError callback.
     */
    protected boolean shouldShowErrorToast() {
        return true;
    }

    /**
     * 成功回调
     */
    public abstract void onSuccess(String msg, T data);
}
