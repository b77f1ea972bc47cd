/*
 * Builds a two-field form in code for the real name and ID card number and submits it through
 * HttpModel.realName. On success, the age in the reply's data object is saved with the name and
 * number under the user name currently held in SPModel, and only then does the dialog close. Empty
 * fields, server errors and unreadable replies all end in a toast with the dialog still open.
 */
package com.cy.belnedor.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cy.belnedor.sdk.http.result.CodeDataResult;
import com.cy.belnedor.sdk.model.HttpModel;
import com.cy.belnedor.sdk.model.SPModel;
import com.cy.belnedor.sdk.utils.ResourceUtils;
import com.cy.belnedor.sdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证: 服务器校验姓名和身份证号并返回年龄, 按当前用户名保存
 */
public class RealNameDialog {

    public void showDialog(final Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText etName = new EditText(activity);
        etName.setHint(ResourceUtils.getStringByString(activity, "yyj_sdk_real_name"));
        layout.addView(etName);
        final EditText etIdCard = new EditText(activity);
        etIdCard.setHint(ResourceUtils.getStringByString(activity, "yyj_sdk_id_card"));
        layout.addView(etIdCard);
        // show must run before getButton, which only returns the button once the dialog is shown;
        // replacing the button's listener afterwards removes the automatic dismiss.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(ResourceUtils.getStringByString(activity, "yyj_sdk_confirm"), null)
                .setNegativeButton(ResourceUtils.getStringByString(activity, "yyj_sdk_cancel"), null)
                .show();
        // 校验失败时不关闭弹窗
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before the empty check, so whitespace-only input counts
                // as empty.
                final String name = etName.getText().toString().trim();
                final String idCard = etIdCard.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                    ToastUtils.showShortToast(activity, ResourceUtils.getStringByString(activity, "yyj_sdk_input_empty"));
                    return;
                }
                HttpModel.realName(activity, name, idCard, new CodeDataResult() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // The user name is read at save time, so the record goes to whichever
                            // account is stored when the reply arrives.
                            SPModel.setAuthentication(activity, SPModel.getUserName(activity), name, idCard, new JSONObject(s).getString("age"));
                            dialog.dismiss();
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
        });
    }
}
