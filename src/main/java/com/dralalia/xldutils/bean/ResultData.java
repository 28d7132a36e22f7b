package com.dralalia.xldutils.bean;

/**
 * Server envelope: {"result_code": 0, "message": "...", "data": ...}; only result_code 0 is success.
 */
public class ResultData<T> {

    private int result_code;
    private String message;
    private T data;

    public int getResult_code() {
        return result_code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
