// Stand-in for Google sign-in, which cannot run here: the sign-in screen is answered with the
// extras "id" and "name" of the account, or anything else when cancelled.
package com.google.android.gms.auth.api;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final Api GOOGLE_SIGN_IN_API = new Api("Auth.GOOGLE_SIGN_IN_API");

    public static final class GoogleSignInApi {
        public static Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(GoogleApiClient.ACTION_SIGN_IN);
        }

        public static PendingResult<Status> signOut(GoogleApiClient client) {
            // Play services' sign-out keeps the client connected, but this stub disconnects it, so
            // isConnected on the client turns false.
            client.disconnect();
            return new PendingResult<>(new Status(Status.SUCCESS));
        }

        public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || !data.hasExtra("id")) {
                return new GoogleSignInResult(null, new Status(Status.CANCELED));
            }
            GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("name"));
            return new GoogleSignInResult(account, new Status(Status.SUCCESS));
        }
    }
}
