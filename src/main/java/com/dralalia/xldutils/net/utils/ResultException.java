package com.dralalia.xldutils.net.utils;

/**
 * A response whose result_code is not 0; carries the server code and message.
 */
public class ResultException extends RuntimeException {

    private int code;

    public ResultException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
