/*
 * Holds the float_ball status text; a missing status key throws JSONException.
 */
package com.cy.belnedor.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatBallInfo {
    private final String status;

    public FloatBallInfo(JSONObject json) throws JSONException {
        status = json.getString("status");
    }

    public String getStatus() {
        return status;
    }
}
