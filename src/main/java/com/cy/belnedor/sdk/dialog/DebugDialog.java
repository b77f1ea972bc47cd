/*
 * Shows game id, channel, uid, user name and session id in a one-button alert. Values are read
 * once when showDialog runs, so the text does not update while the dialog stays open.
 */
package com.cy.belnedor.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.cy.belnedor.sdk.center.SdkManager;
import com.cy.belnedor.sdk.constants.Globals;
import com.cy.belnedor.sdk.utils.ResourceUtils;

/**
 * 调试面板, 显示SDK当前状态
 */
public class DebugDialog {

    public void showDialog(Activity activity) {
        SdkManager sdk = SdkManager.getInstance();
        new AlertDialog.Builder(activity)
                .setTitle("Debug")
                .setMessage("game_id: " + sdk.getGameId() + "\nchannel: " + Globals.CHANNEL_ID + "\nuid: " + sdk.getUid()
                        + "\nuser_name: " + sdk.getUserName() + "\nsession_id: " + sdk.getSessionId())
                .setPositiveButton(ResourceUtils.getStringByString(activity, "yyj_sdk_confirm"), null)
                .show();
    }
}
