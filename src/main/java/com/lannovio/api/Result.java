package com.lannovio.api;

/**
 * 接口返回结果：错误码、描述，成功时带上数据
 * <br>
 * The code and message are those of a GvSdkResult; data stays null on failure.
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public Result(int code, String msg) {
        this(code, msg, null);
    }

    public Result(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
