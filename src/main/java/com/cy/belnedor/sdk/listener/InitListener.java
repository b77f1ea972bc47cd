/*
 * Success or error-message callback, registered through SdkListener.setInitListener.
 */
package com.cy.belnedor.sdk.listener;

public interface InitListener {
    void onSuccess();

    void onError(String msg);
}
