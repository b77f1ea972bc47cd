/*
 * Turns the init reply text into an SdkInitInfo, or into null when it cannot.
 */
package com.cy.belnedor.sdk.model;

import com.cy.belnedor.sdk.bean.SdkInitInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResultModel {

    /**
     * @return 数据不完整或无法解析时为 null
     */
    public static SdkInitInfo parseSdkInitResult(String s) {
        // Any JSONException thrown in this block, such as for text that is not a JSON object,
        // becomes null rather than propagating, so callers must check for null.
        try {
            return new SdkInitInfo(new JSONObject(s));
        } catch (JSONException e) {
            return null;
        }
    }
}
