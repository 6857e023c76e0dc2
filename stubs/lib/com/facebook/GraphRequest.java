// Stand-in for the Facebook SDK's com.facebook.GraphRequest: the /me request answers, on the main thread, with the
// signed-in user's profile, limited to the requested "fields" (id and name when none are given), or with null when
// nobody is signed in.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        // No network request is made; the answer is built from the stored profile.
        final JSONObject me = accessToken == null ? null : me(accessToken.profile, parameters.getString("fields", "id,name"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    private static JSONObject me(JSONObject profile, String fields) {
        JSONObject out = new JSONObject();
        for (String field : fields.split(",")) {
            // "picture.type(large)" asks for the field "picture"
            String name = field.trim().split("[.{(]")[0];
            try {
                if (profile.has(name)) out.put(name, profile.get(name));
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        }
        return out;
    }
}
