// Stand-in for HMS Account's AccountAuthResult (stubs/: no HUAWEI ID sign-in here): the sign-in
// screen's result, {"status":{"statusCode":0},"account":{"displayName":"..."}}.
package com.huawei.hms.support.account.result;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private JSONObject json;

    public AccountAuthResult fromJson(String text) throws JSONException {
        json = new JSONObject(text);
        json.getJSONObject("status").getInt("statusCode");
        return this;
    }

    public Status getStatus() {
        return new Status(json.optJSONObject("status").optInt("statusCode"));
    }

    public String toJson() {
        return json.toString();
    }

    public AuthAccount getAccount() {
        JSONObject account = json.optJSONObject("account");
        return account == null ? null : new AuthAccount(account.optString("displayName"));
    }

    public static class Status {
        private final int statusCode;

        Status(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
