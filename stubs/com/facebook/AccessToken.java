// Stand-in for Facebook's SDK: a user's access token, and the current one, of which each
// AccessTokenTracker is told.
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = currentAccessToken;
        currentAccessToken = accessToken;
        // Notifies at once, even for unchanged tokens.
        AccessTokenTracker.notifyChanged(old, accessToken);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
