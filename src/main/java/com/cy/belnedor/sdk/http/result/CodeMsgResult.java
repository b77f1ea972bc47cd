package com.cy.belnedor.sdk.http.result;

/**
 * 与 CodeDataResult 相同, 但 onSuccess 收到的是 msg
 */
public interface CodeMsgResult extends CodeDataResult {
}
