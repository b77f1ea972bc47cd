/*
 * Immutable view of the init reply's base object, including its nested float_ball object as a
 * FloatBallInfo. The constructor reads every key with getString or getJSONObject, so a missing key
 * throws JSONException and no partial object is built. Non-string values come back as their text
 * form.
 */
package com.cy.belnedor.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfo {
    private final FloatBallInfo floatBallInfo;
    private final String quickReg;
    private final String autoPass;
    private final String notice;
    private final String noticeUrl;
    private final String bindPhone;
    private final String bindAuthentication;

    public BaseInfo(JSONObject json) throws JSONException {
        // float_ball must be a JSON object, not a string.
        floatBallInfo = new FloatBallInfo(json.getJSONObject("float_ball"));
        quickReg = json.getString("quick_reg");
        autoPass = json.getString("auto_pass");
        notice = json.getString("notice");
        noticeUrl = json.getString("notice_url");
        bindPhone = json.getString("bind_phone");
        bindAuthentication = json.getString("bind_authentication");
    }

    public FloatBallInfo getFloatBallInfo() {
        return floatBallInfo;
    }

    public String getQuickReg() {
        return quickReg;
    }

    public String getAutoPass() {
        return autoPass;
    }

    public String getNotice() {
        return notice;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getBindAuthentication() {
        return bindAuthentication;
    }
}
