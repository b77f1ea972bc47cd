/*
 * Fetches the current account's subsidiary list through HttpModel.getSubsidiaryList and shows it
 * as a pick list with an add button. Picking an entry stores that entry's uid in SPModel and tells
 * the login listener. Adding one calls HttpModel.addSubsidiary and, on success, calls showDialog
 * again so the list is fetched and shown afresh. Errors and unreadable replies end in a toast
 * without a dialog.
 */
package com.cy.belnedor.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cy.belnedor.sdk.center.SdkCenter;
import com.cy.belnedor.sdk.http.result.CodeDataResult;
import com.cy.belnedor.sdk.model.HttpModel;
import com.cy.belnedor.sdk.model.SPModel;
import com.cy.belnedor.sdk.utils.ResourceUtils;
import com.cy.belnedor.sdk.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小号管理: 列出当前账号的小号, 可添加; 选中的小号成为游戏当前的uid
 */
public class SubsidiaryMgrDialog {

    public void showDialog(final Activity activity) {
        HttpModel.getSubsidiaryList(activity, new CodeDataResult() {
            @Override
            public void onSuccess(String s) {
                try {
                    // data must be a JSON array of objects, each with uid and name, for example
                    // [{"uid":"7","name":"A"}]; one bad item aborts the whole list.
                    JSONArray list = new JSONArray(s);
                    // uids and names share indices, so the tapped row number picks its uid
                    // directly.
                    final String[] uids = new String[list.length()];
                    String[] names = new String[list.length()];
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        uids[i] = item.getString("uid");
                        names[i] = item.getString("name");
                    }
                    // An empty array still shows the dialog, with only the add button.
                    new AlertDialog.Builder(activity)
                            .setTitle(ResourceUtils.getStringByString(activity, "yyj_sdk_subsidiary"))
                            .setItems(names, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the uid changes; the stored user name and session id
                                    // stay as they were.
                                    SPModel.setUid(activity, uids[which]);
                                    SdkCenter.getInstance().getLoginListener().onSuccess();
                                }
                            })
                            .setPositiveButton(ResourceUtils.getStringByString(activity, "yyj_sdk_add_subsidiary"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    HttpModel.addSubsidiary(activity, new CodeDataResult() {
                                        @Override
                                        public void onSuccess(String s) {
                                            // Each success opens a new dialog; the previous one
                                            // already closed when its button was tapped.
                                            showDialog(activity);
                                        }

                                        @Override
                                        public void onError(int i, String s, Exception e) {
                                            ToastUtils.showShortToast(activity, s);
                                        }
                                    });
                                }
                            })
                            .show();
                } catch (JSONException e) {
                    onError(-1, ResourceUtils.getStringByString(activity, "yyj_sdk_return_data_error_from_server"), e);
                }
            }

            @Override
            public void onError(int i, String s, Exception e) {
                ToastUtils.showShortToast(activity, s);
            }
        });
    }
}
