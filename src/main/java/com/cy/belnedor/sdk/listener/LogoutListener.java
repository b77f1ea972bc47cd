/*
 * Success or error-message callback, registered through SdkListener.setLogoutListener.
 */
package com.cy.belnedor.sdk.listener;

public interface LogoutListener {
    void onSuccess();

    void onError(String msg);
}
