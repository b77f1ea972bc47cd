/*
 * Shows an account and password form and signs in through HttpModel.login; per the class note, the
 * server registers accounts it does not know. On success, the reply's data object supplies uid,
 * user_name and session_id. These are written to SPModel along with a logged-in flag before the
 * SDK login listener is told and the screen closes. Any failure only shows a toast and leaves the
 * form open for another try.
 */
package com.cy.belnedor.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cy.belnedor.sdk.center.SdkCenter;
import com.cy.belnedor.sdk.http.result.CodeDataResult;
import com.cy.belnedor.sdk.model.HttpModel;
import com.cy.belnedor.sdk.model.SPModel;
import com.cy.belnedor.sdk.utils.ResourceUtils;
import com.cy.belnedor.sdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号密码登录, 新账号由服务器注册
 */
public class LoginActivity extends Activity {
    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by resource name through ResourceUtils at run
        // time, so these names must match resources bundled with the app.
        setContentView(ResourceUtils.getIdByLayout(this, "yyj_sdk_activity_login"));
        etAccount = findViewById(ResourceUtils.getIdById(this, "et_account"));
        etPassword = findViewById(ResourceUtils.getIdById(this, "et_password"));
        findViewById(ResourceUtils.getIdById(this, "btn_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the account is trimmed; the password is sent exactly as typed, spaces included.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast(this, ResourceUtils.getStringByString(this, "yyj_sdk_input_empty"));
            return;
        }
        HttpModel.login(this, account, password, new CodeDataResult() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject data = new JSONObject(s);
                    // Each field is stored as soon as it is read, so a reply missing user_name
                    // still leaves the new uid saved while the login flag stays unset and the
                    // listener is not called.
                    SPModel.setUid(LoginActivity.this, data.getString("uid"));
                    SPModel.setUserName(LoginActivity.this, data.getString("user_name"));
                    SPModel.setSessionId(LoginActivity.this, data.getString("session_id"));
                    SPModel.setLoginStatus(LoginActivity.this, true);
                    SdkCenter.getInstance().getLoginListener().onSuccess();
                    finish();
                } catch (JSONException e) {
                    onError(-1, ResourceUtils.getStringByString(LoginActivity.this, "yyj_sdk_return_data_error_from_server"), e);
                }
            }

            @Override
            public void onError(int i, String s, Exception e) {
                ToastUtils.showShortToast(LoginActivity.this, s);
            }
        });
    }
}
