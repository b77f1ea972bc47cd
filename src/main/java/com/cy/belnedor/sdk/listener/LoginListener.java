/*
 * onSuccess fires after LoginActivity saves a login or SubsidiaryMgrDialog switches uid.
 */
package com.cy.belnedor.sdk.listener;

public interface LoginListener {
    void onSuccess();

    void onError(String msg);
}
