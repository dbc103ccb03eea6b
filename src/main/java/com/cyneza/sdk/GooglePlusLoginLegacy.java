/*
 * Signs in through Play Games and the Plus API with a GoogleApiClient whose connection callbacks
 * drive the flow. doLogin clears any current session and connects. A failed connection is resolved
 * with BaseGameUtils using request code 9001, and a RESULT_OK for that code in onActivityResult
 * connects again. onConnected reads the current player and sends account JSON under
 * OnGetLoginJson. A failure that cannot be resolved, or a non-OK result, sends a null message
 * instead. Achievement and leaderboard calls act only while connected, and the two Show methods
 * fall back to doLogin otherwise.
 */
package com.cyneza.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.gpxgg.hom.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlusLoginLegacy implements IGoogleLogin, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    // Client used to sign in with Google APIs
    private GoogleApiClient mGoogleApiClient;
    // Are we currently resolving a connection failure?
    private boolean mResolvingConnectionFailure = false;
    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;
    // Set to true to automatically start the sign in flow when the Activity starts.
    // Set to false to require the user to click the button in order to sign in.
    private boolean mAutoStartSignInFlow = true;
    /**
     * Both stay empty until onConnected fills them. doLogin treats a non-empty pair as a live
     * session to sign out first.
     */
    private String CURRENT_ACCOUNT = "";
    private String CURRENT_PLAYERID = "";
    final boolean ENABLE_DEBUG = true;//是否打印log
    final private static int RC__GPLUS_SIGN_IN = 90099;

    private static GooglePlusLoginLegacy instance = null;

    public GooglePlusLoginLegacy()
    {

    }

    /**
     * Created on the first call; later calls return the same object, so its fields persist across
     * logins.
     */
    public static GooglePlusLoginLegacy getInstance()
    {
        if (instance == null)
        {
            instance = new GooglePlusLoginLegacy();
        }
        return instance;
    }

    @Override
    public void ShowAchievements()
    {
        Log.i("GiraffeSDK", "ShowAchievements");
        try
        {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            {
                Log.i("GiraffeSDK", "startActivity ShowAchievements");
                // Starting the activity is posted to the UI thread. Request code 9101 is not
                // handled by this class's onActivityResult.
                GiraffeSDK.unityActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        GiraffeSDK.unityActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),
                                9101);
                    }
                });
            } else
            {
                // When not connected, this starts a login instead, and the achievements view is
                // not opened after that login succeeds.
                doLogin();
            }

        } catch (Exception e)
        {
            Log.i("GiraffeSDK", e.toString());
        }
    }

    @Override
    public void ShowLeaderboards(final String name)
    {
        Log.i("GiraffeSDK", "ShowLeaderboards");
        try
        {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            {
                Log.i("GiraffeSDK", "startActivity ShowLeaderboards");
                GiraffeSDK.unityActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Opens the leaderboard whose ID is passed as name.
                        GiraffeSDK.unityActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, name),
                                9101);
                    }
                });
            } else
            {
                doLogin();
            }
        } catch (Exception e)
        {
            Log.i("GiraffeSDK", e.toString());
        }
    }

    @Override
    public void SubmitAchievements(String name)
    {
        Log.i("GiraffeSDK", "SubmitAchievements name:" + name);
        try
        {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            {
                // Dropped when not connected; exceptions are only logged.
                Games.Achievements.unlock(mGoogleApiClient, name);
            }

        } catch (Exception e)
        {
            Log.i("GiraffeSDK", e.toString());
        }
    }

    @Override
    public void SubmitScore(String name, int score)
    {
        Log.i("GiraffeSDK", "SubmitScore name:" + name + " score:" + String.valueOf(score));
        try
        {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            {
                // As with achievements, the score is lost if the client is not connected.
                Games.Leaderboards.submitScore(mGoogleApiClient, name, score);
            }
        } catch (Exception e)
        {
            Log.i("GiraffeSDK", e.toString());
        }
    }

    @Override
    public void doLogin()
    {
        Log.d("GiraffeSDK", "doGameLogin");
        // Signs out first only when both account and player ID are set, which happens only after
        // onConnected.
        if (!(CURRENT_ACCOUNT.isEmpty() || CURRENT_PLAYERID.isEmpty()))
        {
            this.doLoginOut();
        }
        // Marks the attempt as requested, so onConnectionFailed will start resolution even after
        // the automatic first try has been used.
        mSignInClicked = true;
        GiraffeSDK.unityActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mGoogleApiClient.connect();
            }
        });
    }

    @Override
    public void doLoginOut()
    {
        // With this cleared, a following connection failure starts resolution only if auto-start
        // is still on.
        mSignInClicked = false;
        CURRENT_ACCOUNT = "";
        CURRENT_PLAYERID = "";
        Games.signOut(mGoogleApiClient);
        if (mGoogleApiClient.isConnected())
        {
            mGoogleApiClient.disconnect();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("GiraffeSDK", "GoogleGameLogin requestCode is " + requestCode + "  Result Code is - " + resultCode + "data is :" + data);
        // Check result and push result to unity sdks
        if (requestCode == 9001)
        {
            // Result received from signin/out screen
            mSignInClicked = false;
            // Clearing the flag lets the next connection failure start a resolution again.
            mResolvingConnectionFailure = false;
            if (resultCode == GiraffeSDK.unityActivity.RESULT_OK)
            {
                mGoogleApiClient.connect();
            } else
            {
                // Some other result occurred (user cancelled without "signing out")
                GiraffeSDK.SendMessage("OnGetLoginJson", null);
                // The null message tells the receiver the login failed before the error dialog is
                // shown.
                BaseGameUtils.showActivityResultError(GiraffeSDK.unityActivity, requestCode, resultCode, R.string.signin_other_error);
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle)
    {
        Log.d("GiraffeSDK", "onConnected(): connected to Google APIs");
        // Get account information
        Player gamesPlayer = Games.Players.getCurrentPlayer(mGoogleApiClient);
        CURRENT_PLAYERID = gamesPlayer.getPlayerId();
        if (ENABLE_DEBUG)
        {
            Log.d("GiraffeSDK", "playerId=" + CURRENT_PLAYERID);
        }
        CURRENT_ACCOUNT = gamesPlayer.getDisplayName();
        // Falls back to the player ID, so the JSON carries a non-null account.
        if (CURRENT_ACCOUNT == null)
        {
            Log.w("GiraffeSDK", "Games.getCurrentAccountName() is NULL");
            CURRENT_ACCOUNT = CURRENT_PLAYERID;
        }
        Log.d("GiraffeSDK", "CURRENT_PLAYERID" + CURRENT_PLAYERID + ",CURRENT_ACCOUNT=" + CURRENT_ACCOUNT);

        JSONObject object = new JSONObject();
        try
        {
            object.put("platform", PlatformType.GooglePlus);
            // Keys sent are platform, accoutname, token and playerid; token repeats the account
            // value.
            object.put("accoutname", CURRENT_ACCOUNT);
            object.put("token", CURRENT_ACCOUNT);
            object.put("playerid", CURRENT_PLAYERID);
            GiraffeSDK.SendMessage("OnGetLoginJson", object.toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }


    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {

        Log.d("GiraffeSDK", "onConnectionFailed(): attempting to resolve");
        // Only one resolution runs at a time. Failures during it are ignored until
        // onActivityResult clears the flag.
        if (mResolvingConnectionFailure)
        {
            Log.d("GiraffeSDK", "onConnectionFailed(): already resolving");
            // already resolving
            return;
        }
        // Launch the sign-in flow if the button was clicked or if auto sign-in is enabled
        if (mSignInClicked || mAutoStartSignInFlow)
        {
            // Auto-start is used once. After the first failure, resolution needs doLogin to set
            // mSignInClicked again.
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;
            // Attempt to resolve the connection failure using BaseGameUtils.
            // The R.string.signin_other_error value should reference a generic
            // error string in your strings.xml file, such as "There was
            // an issue with sign-in, please try again later."
            if (!BaseGameUtils.resolveConnectionFailure(GiraffeSDK.unityActivity,
                    mGoogleApiClient, connectionResult,
                    9001, GiraffeSDK.unityActivity.getString(R.string.signin_other_error)))
            {
                // No resolution is pending, so the flag is cleared and a null login message
                // reports the failure.
                mResolvingConnectionFailure = false;
                GiraffeSDK.SendMessage("OnGetLoginJson", null);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
        Log.d("GiraffeSDK", "onConnectionSuspended(): attempting to connect");
        // Reconnects on any suspension cause.
        mGoogleApiClient.connect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.d("GiraffeSDK", "GiraffeSDK GoogleGameLogin onCreate...");
        // The guard keeps one client across repeated onCreate calls on the shared instance.
        if (mGoogleApiClient == null)
        {
            mGoogleApiClient = new GoogleApiClient.Builder(GiraffeSDK.unityActivity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .build();
        }
    }

    /**
     * The connection starts only from doLogin, a successful resolution or a suspension, not from
     * the lifecycle.
     */
    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {

    }


}
