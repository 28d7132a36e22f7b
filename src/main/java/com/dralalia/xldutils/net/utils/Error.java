/*
 * Holds the Chinese user-facing messages that ResultDataSubscriber chooses from when reporting a
 * failed request.
 */
package com.dralalia.xldutils.net.utils;

public class Error {

    public static final String PARSER_ERROR =  "数据解析出错！";
    public static final String NET_ERROR =  "网络异常，请检查您的网络状态！";
    public static final String REQUEST_ERROR =  "请求出错！";
}
