/*
 * Wraps each SDK server endpoint as a static call on the shared HttpClient. Every method names an
 * endpoint path and passes its form fields as alternating key, value arguments after the result
 * callback. Calls that return a payload take a CodeDataResult, while role upload and pay take a
 * CodeMsgResult. The reply reaches the caller only through that callback.
 */
package com.cy.belnedor.sdk.model;

import android.content.Context;

import com.cy.belnedor.sdk.bean.PayInfo;
import com.cy.belnedor.sdk.http.HttpClient;
import com.cy.belnedor.sdk.http.result.CodeDataResult;
import com.cy.belnedor.sdk.http.result.CodeMsgResult;

/**
 * SDK 服务器接口
 */
public class HttpModel {

    public static void initSDK(Context context, CodeDataResult result) {
        HttpClient.getInstance().post("init", result);
    }

    public static void login(Context context, String account, String password, CodeDataResult result) {
        HttpClient.getInstance().post("login", result, "account", account, "password", password);
    }

    public static void uploadRole(Context context, String uid, String type, String roleId, String roleName, String roleLevel, String server, CodeMsgResult result) {
        HttpClient.getInstance().post("role", result, "uid", uid, "type", type, "role_id", roleId,
                "role_name", roleName, "role_level", roleLevel, "server", server);
    }

    public static void pay(Context context, PayInfo payInfo, String payType, CodeMsgResult result) {
        // The uid is not a parameter. It is read from SPModel, so it is whichever uid was last
        // stored there by login or by picking a sub-account, or an empty string if none was ever
        // stored.
        HttpClient.getInstance().post("pay", result, "uid", SPModel.getUid(context), "pay_type", payType,
                "server", payInfo.getServer(), "role", payInfo.getRole(), "goods_id", payInfo.getGoodsId(),
                "goods_name", payInfo.getGoodsName(), "money", payInfo.getMoney(),
                "cp_order_id", payInfo.getCpOrderId(), "ext", payInfo.getExt());
    }

    public static void realName(Context context, String realName, String idCard, CodeDataResult result) {
        HttpClient.getInstance().post("realname", result, "real_name", realName, "id_card", idCard);
    }

    public static void getSubsidiaryList(Context context, CodeDataResult result) {
        HttpClient.getInstance().post("subsidiary/list", result);
    }

    public static void addSubsidiary(Context context, CodeDataResult result) {
        HttpClient.getInstance().post("subsidiary/add", result);
    }
}
