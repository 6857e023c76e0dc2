// Stand-in for the Facebook SDK's com.facebook.AccessToken: the token of the signed-in Facebook user, here carrying
// that user's profile (the data the Graph API's /me answers with).
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private static AccessToken current;

    final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
