/*
 * Response holder with a numeric status code and a descriptive message.
 */
package com.fenvelio.bean.model;

public class BaseResponse
{
    // 状态码
    public int code;

    // 描述信息
    public String message;
}
