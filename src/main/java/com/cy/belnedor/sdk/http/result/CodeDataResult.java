/*
 * Callback pair for one server reply, run on the main thread by HttpClient.
 */
package com.cy.belnedor.sdk.http.result;

/**
 * 服务器返回 code 为 0 时 onSuccess 收到 data, 否则 onError 收到 code 和 msg
 */
public interface CodeDataResult {
    void onSuccess(String s);

    void onError(int i, String s, Exception e);
}
