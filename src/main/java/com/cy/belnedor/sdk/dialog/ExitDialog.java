/*
 * Asks the player to confirm leaving the game; only confirmation has any effect.
 */
package com.cy.belnedor.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cy.belnedor.sdk.center.SdkCenter;
import com.cy.belnedor.sdk.center.SdkManager;
import com.cy.belnedor.sdk.utils.ResourceUtils;

/**
 * 退出确认, 取消只关闭弹窗
 */
public class ExitDialog {

    public void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(ResourceUtils.getStringByString(activity, "yyj_sdk_exit_tip"))
                .setPositiveButton(ResourceUtils.getStringByString(activity, "yyj_sdk_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // SdkManager.exitGame runs before the exit listener hears onSuccess, and
                        // that listener must already be set.
                        SdkManager.getInstance().exitGame(activity);
                        SdkCenter.getInstance().getExitGameListener().onSuccess();
                    }
                })
                .setNegativeButton(ResourceUtils.getStringByString(activity, "yyj_sdk_cancel"), null)
                .show();
    }
}
