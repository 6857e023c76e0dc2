// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: a plain sign-in without Facebook. A test or the
// start sets the profile of the Facebook user who signs in (setSignInProfile: the /me data, e.g. id, name, email,
// picture.data.url); a login then succeeds with that user's access token. With no profile set the login answers
// cancel, as when the user closes the Facebook dialog. The answer comes on the main thread, after the call.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static JSONObject signInProfile;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** The Facebook user who signs in from now on; null: every login answers cancel. */
    public static void setSignInProfile(JSONObject profile) {
        signInProfile = profile;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * The fragment and permissions are ignored; no Facebook dialog opens, and the outcome depends
     * only on the profile that was set.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        final FacebookCallback<LoginResult> answerTo = callback;
        final JSONObject profile = signInProfile;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answerTo == null) return;
                if (profile == null) {
                    answerTo.onCancel();
                } else {
                    AccessToken token = new AccessToken(profile);
                    AccessToken.setCurrentAccessToken(token);
                    answerTo.onSuccess(new LoginResult(token));
                }
            }
        });
    }
}
