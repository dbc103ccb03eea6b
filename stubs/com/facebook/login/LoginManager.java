// Stand-in for Facebook's login: it opens the login screen for result, whose answer carries the
// extras "user_id" and "token" on success, or "error". The profile is named by the user id.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 7001;
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> {
            if (!data.hasExtra("user_id") || !data.hasExtra("token")) return null;
            AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"));
            AccessToken.setCurrentAccessToken(token);
            // The real SDK fetches the profile from Facebook's Graph API after login; here no
            // request is made.
            Profile.setCurrentProfile(new Profile(token.getUserId()));
            return new LoginResult(token);
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
