/*
 * Success or error-message callback, registered through SdkListener.setChangePasswordListener.
 */
package com.cy.belnedor.sdk.listener;

public interface ChangePasswordListener {
    void onSuccess();

    void onError(String msg);
}
