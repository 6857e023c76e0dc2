package com.ixnera.utils.facebookLogin;

import com.facebook.FacebookException;
import com.facebook.GraphResponse;

import org.json.JSONObject;

public interface FacebookLoginListener {
    void onFbLoginSuccess();

    void onFbLoginCancel();

    void onFbLoginError(FacebookException exception);

    void onGetprofileSuccess(JSONObject jsonObject, GraphResponse response);
}
