/*
 * Wraps the Facebook SDK for a Unity game and reports each outcome back to Unity through
 * GiraffeSDK.SendMessage, using fixed message names. onCreate must run first: it initialises the
 * SDK, creates the callback managers and dialogs, and registers the login, share and game-request
 * callbacks that the other methods depend on. The host activity must forward onActivityResult,
 * onResume, onPause and onDestroy to the single instance returned by getInstance. A successful
 * login stores the access token and starts two chained asynchronous Graph requests. Their results
 * are merged into one JSON friend list that is sent to Unity. Other methods open the store page,
 * the Facebook page or a Like popup.
 */
package com.cyneza.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;
import com.gpxgg.hom.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method reaches the screen through the static GiraffeSDK.unityActivity, so that field must
 * be set before any call here.
 */
public class FBLogin {
    /**
     * Created on the first getInstance call and reused afterwards, so the dialogs and token set by
     * onCreate and login are shared by all callers.
     */
    private static FBLogin instance;
    /**
     * Receives activity results for both the login flow and the share dialog, because both
     * register on it in onCreate.
     */
    protected CallbackManager callbackManager;
    protected AccessTokenTracker accessTokenTracker;
    protected ProfileTracker profileTracker;
    ShareDialog shareDialog;
    GameRequestDialog gameRequestDialog;
    /**
     * Kept apart from callbackManager; onActivityResult forwards each result to both managers.
     */
    CallbackManager gameRequestCallbackManager;
    /**
     * Set only by a successful login. QueryFBFriend does nothing while it is null.
     */
    private AccessToken mCurrentToken;
    /**
     * Replaced by each QueryFBFriend call and filled by both Graph callbacks in turn. The second
     * callback sends it to Unity.
     */
    private JSONArray fbFriendList;
    View mView;

    public static FBLogin getInstance() {
        if (instance == null) {
            instance = new FBLogin();
        }
        return instance;
    }

    /**
     * The market: scheme needs an app that handles it. If starting that intent throws, the same
     * package id is opened through the web store URL instead.
     */
    public void OpenMarket() {
        String spackagename = GiraffeSDK.unityActivity.getPackageName();
        try {
            GiraffeSDK.unityActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + spackagename)));
        } catch (Exception exWebmarket) {
            GiraffeSDK.unityActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + spackagename)));
        }
    }

    public void GotoFacebook() {
        try {
//Check if Facebook application is available on the device
            GiraffeSDK.unityActivity.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            //Open the fan page in Facebook application
            GiraffeSDK.unityActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + GiraffeSDK.unityActivity.getString(R.string.facebook_page_id))));
        } catch (Exception e) {
            //Open the page in a browser if Facebook app isn't found on the user's device
            GiraffeSDK.unityActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(GiraffeSDK.unityActivity.getString(R.string.facebook_share_url))));
        }
    }

    public void showFacebookLike() {
        // The popup builds and shows views, so the work is posted to the UI thread and this method
        // returns at once.
        GiraffeSDK.unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("GiraffeSDK", "show facebook like");
                try {
                    LayoutInflater inflater = LayoutInflater.from(GiraffeSDK.unityActivity);
                    View popupView = inflater.inflate(R.layout.facebook_like, null);
                    // A fixed 1024x720 pixel popup. Passing true makes it focusable, so it
                    // receives touches and the back key.
                    final PopupWindow popupWindow = new PopupWindow(popupView, 1024, 720, true);
                    // A non-null background lets outside touches dismiss the popup on older
                    // platform versions, together with setOutsideTouchable below.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(true);
                    LikeView likeView = (LikeView) popupView.findViewById(R.id.like_view);
                    likeView.setObjectIdAndType(GiraffeSDK.unityActivity.getString(R.string.facebook_like_url), LikeView.ObjectType.PAGE);
                    likeView.setLikeViewStyle(LikeView.Style.BUTTON);
                    likeView.setOnErrorListener(new LikeView.OnErrorListener() {
                        @Override
                        public void onError(FacebookException e) {
                            Log.e("GiraffeSDK", e.getMessage(),e);
                        }
                    });
                    // Dismissing sets the window dim back to 0. This undoes the 0.9 applied before
                    // showing, while the dim flag stays set.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            FBLogin.this.backgroundAlpha(0f);
                        }
                    });
                    // The dim is applied to the game window before the popup appears, so the Like
                    // button stands out against a darkened game.
                    backgroundAlpha(0.9f);

                    // Anchored to the game window's root view, which is there whether or not a view
                    // has focus.
                    popupWindow.showAtLocation(GiraffeSDK.unityActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Changes the dim amount of the activity window, from 0 (no dim) to 1 (black). FLAG_DIM_BEHIND
     * is added on every call and never cleared, so passing 0 is the way the dim is turned off.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = GiraffeSDK.unityActivity.getWindow().getAttributes();
        lp.dimAmount = bgAlpha;
        GiraffeSDK.unityActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        GiraffeSDK.unityActivity.getWindow().setAttributes(lp);
    }

    /**
     * Only the title and description come from the caller; the link and image come from string
     * resources. The share result arrives later through the callback registered in onCreate, as
     * "0" for success, "-1" for cancel and "1" for error. A failure thrown here also sends "1".
     */
    public void ShareFBLink(String title, String description) {
        Log.d("GiraffeSDK", "ShareFBLink:" + title + "," + description);
        try {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(GiraffeSDK.unityActivity.getString(R.string.facebook_share_url)))
                    .setContentTitle(title)
                    .setContentDescription(description)
                    .setImageUrl(Uri.parse(GiraffeSDK.unityActivity.getString(R.string.facebook_sharelink_icon)))
                    .build();
            // shareDialog is created in onCreate; calling this before onCreate ends in the catch
            // block, which answers Unity with the error code.
            shareDialog.show(content);
        } catch (Exception e) {
            Log.d("GiraffeSDK", e.toString());
            GiraffeSDK.SendMessage("OnShareCallback", "1");
        }
    }

    /**
     * Loads the image at filepath into a Bitmap and opens the share dialog with it. A missing file
     * throws FileNotFoundException, which reaches the catch block and sends "1" to Unity.
     */
    public void ShareCurrentScreen(String filepath) {
        Log.d("GiraffeSDK", "filePath:" + filepath);
        File imageFile = new File(filepath);
        try {
            InputStream fis = new FileInputStream(imageFile);
            // The buffer is sized from available() and filled by a single read call before
            // decoding.
            int len = fis.available();
            Log.d("GiraffeSDK", "available:" + len);
            byte[] buffer = new byte[len];
            fis.read(buffer);
            fis.close();
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            shareDialog.show(content);
        }
        catch (Exception e) {
            Log.d("GiraffeSDK", e.toString());
            GiraffeSDK.SendMessage("OnShareCallback", "1");
        }
    }

    /**
     * setTo addresses the one recipient id passed in, and json_data travels with the request as
     * its data payload. Nothing here catches exceptions, so a call before onCreate throws
     * NullPointerException to the caller.
     */
    public void SendGameRequest(String message,String receiptFriendId, String json_data) {
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(message)
                .setTo(receiptFriendId)
                .setData(json_data)
                .build();
        gameRequestDialog.show(content);
    }

    /**
     * The order matters. The SDK is initialised before any manager or dialog is built, and
     * callbackManager exists before shareDialog registers on it. Calling onCreate again replaces
     * every manager and dialog, so results for dialogs opened earlier go to the old managers.
     */
    public void onCreate(Bundle savedInstanceState) {
        Log.d("GiraffeSDK", "GiraffeSDK FBLogin onCreate...");
        FacebookSdk.sdkInitialize(GiraffeSDK.unityActivity);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("GiraffeSDK", "FB login onSuccess");
                        // For example, a user id of 42 yields
                        // {"platform":…,"accoutname":"42","token":"…","playerid":"42"}. Both the
                        // account and player fields carry the same user id.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("platform", PlatformType.Facebook);
                            json.put("accoutname", loginResult.getAccessToken().getUserId());
                            json.put("token", loginResult.getAccessToken().getToken());
                            json.put("playerid", loginResult.getAccessToken().getUserId());
                            // The token is stored before QueryFBFriend runs, because that method
                            // returns early while mCurrentToken is null.
                            FBLogin.this.mCurrentToken = loginResult.getAccessToken();
                            GiraffeSDK.SendMessage("OnGetLoginJson", json.toString());
                            // The friend query starts only after Unity has the login JSON, so the
                            // friend list always arrives after OnGetLoginJson.
                            FBLogin.this.QueryFBFriend();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.d("GiraffeSDK", "FB login onCancel");
                        // Cancel and error both send an empty string, so Unity can only tell
                        // success from no success.
                        GiraffeSDK.SendMessage("OnGetLoginJson", "");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d("GiraffeSDK", "FB login onError");
                        Log.d("GiraffeSDK", error.toString());
                        GiraffeSDK.SendMessage("OnGetLoginJson", "");
                        // Logging out after an error clears the SDK's current token, so the next
                        // doSdkLogin starts from a clean state.
                        LoginManager.getInstance().logOut();
                    }
                });
        // Both trackers only log changes; their stored state is not used elsewhere in this class.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
                Log.d("GiraffeSDK", "FBLogin onCurrentAccessTokenChanged ");
            }
        };
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(
                    Profile oldProfile,
                    Profile currentProfile) {

                // currentProfile is null when the profile is cleared, e.g. on logout.
                Log.d("GiraffeSDK", "FBLogin onCurrentProfileChanged " + (currentProfile == null ? null : currentProfile.getName()));
            }
        };
        shareDialog = new ShareDialog(GiraffeSDK.unityActivity);
        // this part is optional
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("GiraffeSDK", "ShareDialog onSuccess:" + result.getPostId());
                GiraffeSDK.SendMessage("OnShareCallback", "0");
            }

            @Override
            public void onCancel() {
                Log.d("GiraffeSDK", "ShareDialog onCancel");
                GiraffeSDK.SendMessage("OnShareCallback", "-1");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("GiraffeSDK", "ShareDialog onError");
                GiraffeSDK.SendMessage("OnShareCallback", "1");
            }
        });
        gameRequestDialog = new GameRequestDialog(GiraffeSDK.unityActivity);
        gameRequestCallbackManager = CallbackManager.Factory.create();
        gameRequestDialog.registerCallback(gameRequestCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            // Joins the recipient ids with commas. For example, ["11","22"] becomes "11,22", and
            // an empty list sends "".
            public void onSuccess(GameRequestDialog.Result result) {
                List<String> requestIds = result.getRequestRecipients();
                String friends = "";
                for (int i=0; i<requestIds.size(); i++) {
                    if (i != 0) {
                        friends += ",";
                    }
                    friends += requestIds.get(i); //  仅为使用SDK发的请求的FB好友账号ID
                }
                Log.d("GiraffeSDK", "onSuccess:" + friends);
                GiraffeSDK.SendMessage("OnGetRequestFriend", friends);
            }
            // Cancel and error are only logged, so Unity receives no OnGetRequestFriend message in
            // those cases.
            public void onCancel() {
                Log.d("GiraffeSDK","onCancel");
            }
            public void onError(FacebookException error) {
                Log.d("GiraffeSDK","onError:" + error.toString());
            }
        });
    }

    public void doSdkLogin() {
        Log.d("GiraffeSDK", "FB doSdkLogin...");
        // user_friends is the permission the /me/friends query needs. The login result comes back
        // through onActivityResult to the callback registered in onCreate.
        List<String> permissionNeeds = Arrays.asList("public_profile", "user_friends");
        LoginManager.getInstance().logInWithReadPermissions(GiraffeSDK.unityActivity, permissionNeeds);
    }

    public void doSdkLoginOut() {
        // No message goes to Unity here, and the stored token and friend list are kept.
        LoginManager.getInstance().logOut();
    }

    /**
     * Runs automatically after each successful login, and is public so Unity can ask for a
     * refresh.
     */
    public void QueryFBFriend() {
        Log.d("GiraffeSDK", "QueryFBFriend");
        if (mCurrentToken == null) {
            Log.e("GiraffeSDK", "QueryFBFriend error not login:");
            return;
        }
        // A fresh array is created before the request, so entries from an earlier query are
        // dropped.
        fbFriendList = new JSONArray();
        GraphRequest request = new GraphRequest(mCurrentToken, "/me/friends", null, HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        Log.d("GiraffeSDK", "QueryFBFriend result:" + response.toString());
                        JSONObject object = response.getJSONObject();
                        // The JSON body is null when the request failed, in which case parsing is
                        // skipped.
                        if (object != null) {
                            try {
                                // Each entry {"id":"42","name":"A"} becomes
                                // {"id":"42","name":"A","receipt":"42","picurl":<picture URL built
                                // from 42>,"isgame":"1"}. If an entry lacks id or name, the loop
                                // stops and the entries already added are kept.
                                JSONArray arr = object.getJSONArray("data");
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject data = arr.getJSONObject(i);
                                    String fdId = data.getString("id");
                                    String fdName = data.getString("name");
                                    String picurl = "http://graph.facebook.com/" + fdId + "/picture";
                                    JSONObject info = new JSONObject();
                                    info.put("id", fdId);
                                    info.put("name", fdName);
                                    info.put("receipt", fdId);
                                    info.put("picurl", picurl);
                                    info.put("isgame", "1");  //FB上使用了SDK
                                    fbFriendList.put(info);
                                }
                            } catch (Exception ex) {
                                Log.e("GiraffeSDK", ex.toString());
                            }
                        }
                        // The invitable-friends query runs only after this response is handled, so
                        // its entries are appended after the game-playing friends in the same
                        // fbFriendList. It runs also when the response has no JSON body, so
                        // OnGetFBFriendJson is always sent.
                        QueryFBInvitableFriend();
                    }
                });
        request.executeAsync();
    }

    /**
     * Reached only from the QueryFBFriend callback, so it reuses the token that query checked. It
     * always ends by sending fbFriendList to Unity.
     */
    private void QueryFBInvitableFriend() {
        Log.d("GiraffeSDK", "QueryFBInvitableFriend");

        GraphRequest request = new GraphRequest(mCurrentToken, "/me/invitable_friends", null, HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        Log.d("GiraffeSDK", "QueryFBInvitableFriend result:" + response.toString());
                        JSONObject object = response.getJSONObject();
                        if (object != null) {
                            try {
                                JSONArray arr = object.getJSONArray("data");
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject data = arr.getJSONObject(i);
                                    // Unlike the first query, the picture URL is read from the
                                    // nested picture.data.url of each entry. A missing level
                                    // throws, which ends the loop with the entries parsed so far.
                                    String fdName = data.getString("name");
                                    String fdId = data.getString("id");
                                    JSONObject picjson = data.getJSONObject("picture");
                                    picjson = picjson.getJSONObject("data");

                                    String picurl = picjson.getString("url");
                                    JSONObject info = new JSONObject();
                                    // id is left empty, and the id from this query goes only in
                                    // receipt, so Unity can tell these entries from game-playing
                                    // friends. It does this through id and isgame.
                                    info.put("id", "");
                                    info.put("name", fdName);
                                    info.put("receipt", fdId);
                                    info.put("picurl", picurl);
                                    info.put("isgame", "0"); //FB上未使用SDK
                                    fbFriendList.put(info);
                                }
                            } catch (Exception ex) {
                                Log.e("GiraffeSDK", ex.toString());
                            }
                        }
                        // Sent whether or not either request succeeded. If both failed, Unity
                        // receives "[]".
                        GiraffeSDK.SendMessage("OnGetFBFriendJson", fbFriendList.toString());
                    }
                });
        request.executeAsync();
    }

    public void onResume() {
        // Marks the app as active for the SDK's app event logging, paired with deactivateApp in
        // onPause.
        AppEventsLogger.activateApp(GiraffeSDK.unityActivity);
    }

    /**
     * Stops both trackers.
     */
    public void onDestroy() {
        // Must follow onCreate, since both trackers are created there and are null before it.
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }

    public void onPause() {
        // Ends the activation period that onResume started.
        AppEventsLogger.deactivateApp(GiraffeSDK.unityActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("GiraffeSDK", "FBLogin requestCode is " + requestCode + "  Result Code is - " + resultCode + "data is :" + data);
        // Every result goes to both managers. Each one handles only the dialogs registered with
        // it, so login and share results are picked up by the first manager and game requests by
        // the second.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        gameRequestCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
