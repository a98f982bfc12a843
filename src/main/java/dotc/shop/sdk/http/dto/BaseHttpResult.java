/*
 * Envelope that Gson fills for each reply typed as BaseHttpResult: code, msg and the typed data.
 */
package dotc.shop.sdk.http.dto;

import dotc.shop.sdk.support.NoProguard;

/**
 *  请求的基类
 */

public class BaseHttpResult<T> implements NoProguard {

    public int code;
    public String msg;
    public T data;

    /**
     * Success means code 0; any other code counts as failure.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "BaseHttpResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
