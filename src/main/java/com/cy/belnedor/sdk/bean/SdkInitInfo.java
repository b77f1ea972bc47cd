/*
 * Parses the init reply into a base section, four string lists and the agreement text. Every key
 * is required: a missing one makes the constructor throw JSONException, so callers get either a
 * full object or none.
 */
package com.cy.belnedor.sdk.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化接口返回的数据
 */
public class SdkInitInfo {
    private final BaseInfo baseInfo;
    private final List<String> mobileAreas;
    private final List<String> loginTypes;
    private final List<String> shareTypes;
    private final List<String> payTypes;
    private final String agreement;

    public SdkInitInfo(JSONObject json) throws JSONException {
        baseInfo = new BaseInfo(json.getJSONObject("base"));
        mobileAreas = toList(json.getJSONArray("mobile_areas"));
        loginTypes = toList(json.getJSONArray("login_types"));
        shareTypes = toList(json.getJSONArray("share_types"));
        payTypes = toList(json.getJSONArray("pay_types"));
        agreement = json.getString("agreement");
    }

    /**
     * Copies array items in order into a new ArrayList, converting each with getString; an empty
     * array yields an empty list.
     */
    private static List<String> toList(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    /**
     * Getters hand out the internal lists, so changes made through them show up here.
     */
    public List<String> getMobileAreas() {
        return mobileAreas;
    }

    public List<String> getLoginTypes() {
        return loginTypes;
    }

    public List<String> getShareTypes() {
        return shareTypes;
    }

    public List<String> getPayTypes() {
        return payTypes;
    }

    public String getAgreement() {
        return agreement;
    }
}
