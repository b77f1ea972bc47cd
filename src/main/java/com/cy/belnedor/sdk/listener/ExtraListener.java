/*
 * Success or error-message callback, registered through SdkListener.setExtraListener.
 */
package com.cy.belnedor.sdk.listener;

public interface ExtraListener {
    void onSuccess();

    void onError(String msg);
}
