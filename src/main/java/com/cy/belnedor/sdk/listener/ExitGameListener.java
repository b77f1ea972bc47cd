/*
 * ExitDialog calls onSuccess after SdkManager.exitGame once the player confirms.
 */
package com.cy.belnedor.sdk.listener;

public interface ExitGameListener {
    void onSuccess();

    void onError(String msg);
}
