// Stand-in for Google Play services' client, which cannot run here: it connects with the
// device's Google account from AccountManager, or fails with the sign-in screen as resolution.
// It serves only the APIs added to its builder.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashSet;
import java.util.Set;

public class GoogleApiClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectionCallbacks connectionCallbacks;
    private OnConnectionFailedListener connectionFailedListener;
    private Account account;
    private final Set<Api> apis = new HashSet<>();

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            // Replaces any earlier callbacks, whereas the builder in Play services keeps every
            // callback that is added.
            client.connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            // Replaces any earlier listener, whereas the builder in Play services keeps every
            // listener that is added.
            client.connectionFailedListener = listener;
            return this;
        }

        public Builder addApi(Api api) {
            client.apis.add(api);
            return this;
        }

        public Builder addApi(Api api, Object options) {
            return addApi(api);
        }

        public Builder addScope(Scope scope) {
            // Ignores the scope, which Play services would request when connecting.
            return this;
        }

        public GoogleApiClient build() {
            // Builds even when no API was added, whereas Play services throws in that case.
            return client;
        }
    }

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public void connect() {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length > 0) {
            account = accounts[0];
            if (connectionCallbacks != null) {
                handler.post(() -> connectionCallbacks.onConnected(null));
            }
        } else if (connectionFailedListener != null) {
            final ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent(ACTION_SIGN_IN));
            handler.post(() -> connectionFailedListener.onConnectionFailed(result));
        }
    }

    public void disconnect() {
        account = null;
    }

    public boolean isConnected() {
        return account != null;
    }

    public boolean hasApi(Api api) {
        return apis.contains(api);
    }

    /** The signed-in account, or null. */
    public Account getAccount() {
        return account;
    }
}
