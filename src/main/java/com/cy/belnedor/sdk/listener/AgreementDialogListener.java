/*
 * Outcome of AgreementDialog: onSuccess on agree, onError with the refuse label.
 */
package com.cy.belnedor.sdk.listener;

public interface AgreementDialogListener {
    void onSuccess();

    void onError(String msg);
}
