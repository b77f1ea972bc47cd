/*
 * SdkPayActivity's outcome; onError receives the server message, then the page closes.
 */
package com.cy.belnedor.sdk.listener;

public interface PayListener {
    void onSuccess();

    void onError(String msg);
}
