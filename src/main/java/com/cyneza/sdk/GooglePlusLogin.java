/*
 * Signs in with Google Sign-In through a GoogleApiClient that also carries the Games API. onCreate
 * builds the client, onStart and onStop connect and disconnect it, and doLogin starts the sign-in
 * activity with request code 9002. onActivityResult must be forwarded so that the result reaches
 * handleSignInResult. handleSignInResult sends the account as JSON under OnGetLoginJson, or
 * reports the status on failure. Of the game calls, only achievement unlocking does anything; the
 * rest are empty.
 */
package com.cyneza.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlusLogin implements IGoogleLogin, GoogleApiClient.OnConnectionFailedListener
{
    private GoogleApiClient mGoogleApiClient;
    private static GooglePlusLogin instance = null;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static GooglePlusLogin getInstance()
    {
        if (instance == null)
        {
            instance = new GooglePlusLogin();
        }
        return instance;
    }

    private void handleSignInResult(GoogleSignInResult result)
    {
        Log.d("GiraffeSDK", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess())
        {
            GoogleSignInAccount acct = result.getSignInAccount();
            // Get account information
            JSONObject object = new JSONObject();
            try {
                // Keys sent are platform, accountname, token and playerid. The token field holds
                // the display name as well.
                object.put("platform", PlatformType.GooglePlus);
                object.put("accountname", acct.getDisplayName());
                object.put("token", acct.getDisplayName());
                object.put("playerid", acct.getId());
                GiraffeSDK.SendMessage("OnGetLoginJson", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
        {
            // On failure only the status code and text are reported, and no login message is sent.
            GiraffeSDK.complain("StatusCode:" + result.getStatus().getStatusCode() + "," + result.getStatus().toString());
        }
    }

    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        Log.d("GiraffeSDK", "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void SubmitAchievements(String name)
    {
        Log.i("GiraffeSDK", "SubmitAchievements name:" + name);
        try
        {
            // Unlocks are dropped while the client is not connected, and any exception is only
            // logged.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            {
                Games.Achievements.unlock(mGoogleApiClient, name);
            }

        } catch (Exception e)
        {
            Log.i("GiraffeSDK", e.toString());
        }
    }


    public void onCreate(Bundle savedInstanceState)
    {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        Log.d("GiraffeSDK", "GiraffeSDK GooglePlusLogin onCreate...");
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // The client must exist before onStart, onStop, doLogin or doLoginOut, which all use it
        // without a null check.
        mGoogleApiClient = new GoogleApiClient.Builder(GiraffeSDK.unityActivity).addOnConnectionFailedListener(this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).addApi(Games.API).build();
    }

    public void onStart()
    {
        mGoogleApiClient.connect();
    }

    public void onStop()
    {
        mGoogleApiClient.disconnect();
    }


    @Override
    public void doLogin()
    {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        GiraffeSDK.unityActivity.startActivityForResult(signInIntent, 9002);
    }

    @Override
    public void doLoginOut()
    {
        // The sign-out result is ignored, and nothing is sent back.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>()
                {
                    @Override
                    public void onResult(Status result)
                    {

                    }
                });
    }


    @Override
    public void SubmitScore(String name, int score)
    {

    }

    @Override
    public void ShowAchievements()
    {

    }

    @Override
    public void ShowLeaderboards(String name)
    {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("GiraffeSDK", "GooglePlusLogin requestCode is " + requestCode + "  Result Code is - " + resultCode + "data is :" + data);
        // Only 9002, the code doLogin uses, is handled; other codes are just logged.
        if (requestCode == 9002)
        {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }
}
