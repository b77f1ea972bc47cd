/*
 * Shows the agreement text from the current ConfigInfo in an alert with agree and refuse buttons,
 * forwarding the choice to one AgreementDialogListener. Set the listener before showDialog, since
 * both buttons call it without a null check.
 */
package com.cy.belnedor.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cy.belnedor.sdk.center.SdkCenter;
import com.cy.belnedor.sdk.listener.AgreementDialogListener;
import com.cy.belnedor.sdk.utils.ResourceUtils;

/**
 * 用户协议, 文字来自初始化; 同意 onSuccess, 不同意 onError
 */
public class AgreementDialog {
    private AgreementDialogListener mListener;
    /**
     * Defaults to true; a dismissal by back press or outside tap then calls neither listener
     * method.
     */
    private boolean mCancelable = true;

    public void setListener(AgreementDialogListener listener) {
        mListener = listener;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /**
     * Each call builds and shows a new dialog; nothing tracks one that is already open.
     */
    public void showDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(ResourceUtils.getStringByString(activity, "yyj_sdk_agreement"))
                .setMessage(SdkCenter.getInstance().getConfigInfo().getAgreement())
                .setCancelable(mCancelable)
                .setPositiveButton(ResourceUtils.getStringByString(activity, "yyj_sdk_agree"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onSuccess();
                    }
                })
                .setNegativeButton(ResourceUtils.getStringByString(activity, "yyj_sdk_refuse"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusal passes the refuse label itself as the error message.
                        mListener.onError(ResourceUtils.getStringByString(activity, "yyj_sdk_refuse"));
                    }
                })
                .show();
    }
}
