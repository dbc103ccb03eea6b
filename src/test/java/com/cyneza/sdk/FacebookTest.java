/*
 * Tests FBLogin against a stubbed Graph server whose replies are set per request path in the
 * static Graph.paths. The map is cleared before each launch so earlier tests leave no friends
 * behind. login() opens the login screen and answers it with user "u1" and token "t1", then the
 * tests inspect the extras on the screens FBLogin opened and the lines the scripts received.
 * Results come back through GameHost.answer, which idles the main looper so posted callbacks have
 * run before anything is asserted.
 */
package com.cyneza.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.widget.PopupWindow;

import com.elvora.Magics.GameHost;
import com.elvora.Magics.UnityPlayerActivity;
import com.facebook.AccessToken;
import com.facebook.Graph;
import com.facebook.share.widget.LikeView;
import com.gpxgg.hom.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private UnityPlayerActivity game;

    @Before
    public void launch() {
        // Graph.paths is static, so without this clear, paths put by one test would answer another
        // test's requests.
        Graph.paths.clear();
        game = GameHost.launch();
    }

    /**
     * The answer is already delivered when this returns, so received() holds the login line, and
     * the friend list that follows it, by then.
     */
    private IntentForResult login() {
        FBLogin.getInstance().doSdkLogin();
        IntentForResult screen = GameHost.nextScreen(game);
        GameHost.answer(game, screen, Activity.RESULT_OK,
                new Intent().putExtra("user_id", "u1").putExtra("token", "t1"));
        return screen;
    }

    private static JSONObject friend(String id, String name) throws Exception {
        return new JSONObject().put("id", id).put("name", name);
    }

    @Test
    public void loginSendsTheUserAndToken() throws Exception {
        IntentForResult screen = login();

        // Exactly these two permissions are requested, in this order.
        assertEquals(Arrays.asList("public_profile", "user_friends"), screen.intent.getStringArrayListExtra("permissions"));
        JSONObject json = new JSONObject(GameHost.received().get(0).replace("GiraffeSDK.OnGetLoginJson: ", ""));
        assertEquals("SDK_FACEBOOK", json.getString("platform"));
        // accoutname (spelled as the message spells it) and playerid both carry the user id.
        assertEquals("u1", json.getString("accoutname"));
        assertEquals("u1", json.getString("playerid"));
        assertEquals("t1", json.getString("token"));

        // Logging out clears the current access token.
        FBLogin.getInstance().doSdkLoginOut();
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void cancelledOrFailedLoginSendsEmptyAndAnErrorLogsOut() {
        login();
        FBLogin.getInstance().doSdkLogin();
        GameHost.answer(game, GameHost.nextScreen(game), Activity.RESULT_CANCELED, null);
        // A cancelled login keeps the token from the earlier login, while an OK answer carrying
        // "error" clears it.
        assertNotNull(AccessToken.getCurrentAccessToken());
        FBLogin.getInstance().doSdkLogin();
        GameHost.answer(game, GameHost.nextScreen(game), Activity.RESULT_OK, new Intent().putExtra("error", "denied"));

        assertNull(AccessToken.getCurrentAccessToken());
        // The Graph server has no friends for u1, so the list after login is empty.
        assertEquals(Arrays.asList("GiraffeSDK.OnGetFBFriendJson: []", "GiraffeSDK.OnGetLoginJson: ", "GiraffeSDK.OnGetLoginJson: "),
                GameHost.received().subList(1, 4));
    }

    @Test
    public void friendsListGameFriendsThenInvitableOnesAfterLogin() throws Exception {
        // Both paths are set before login, because the friend list is fetched as part of logging
        // in.
        Graph.paths.put("/me/friends", new JSONObject().put("data", new JSONArray()
                .put(friend("f1", "Ann")).put(friend("f2", "Bob"))));
        JSONObject picture = new JSONObject().put("data", new JSONObject().put("url", "http://pic/c"));
        Graph.paths.put("/me/invitable_friends", new JSONObject().put("data", new JSONArray()
                .put(friend("i1", "Cid").put("picture", picture)).put(friend("i2", "Dee").put("picture", picture))));
        // Not logged in yet, so querying friends sends nothing at all.
        FBLogin.getInstance().QueryFBFriend();
        assertTrue(GameHost.received().isEmpty());

        login();

        // Index 1, since index 0 is the login line.
        String line = GameHost.received().get(1);
        assertTrue(line.startsWith("GiraffeSDK.OnGetFBFriendJson: "));
        // Everything after the first space, which follows the "OnGetFBFriendJson:" prefix, is the
        // JSON array.
        JSONArray friends = new JSONArray(line.substring(line.indexOf(' ') + 1));
        // Two game friends plus two invitable ones give 4, with game friends first.
        assertEquals(4, friends.length());
        // A game friend's receipt repeats its id, its picture URL is built from the id and isgame
        // is "1". The replace undoes JSONObject's escaping of slashes.
        assertEquals("{\"id\":\"f1\",\"name\":\"Ann\",\"receipt\":\"f1\",\"picurl\":\"http://graph.facebook.com/f1/picture\",\"isgame\":\"1\"}",
                friends.getJSONObject(0).toString().replace("\\/", "/"));
        assertEquals("f2", friends.getJSONObject(1).getString("receipt"));
        // An invitable friend has an empty id, its Graph id moves to receipt, picurl comes from
        // picture.data.url, and isgame is "0".
        assertEquals("{\"id\":\"\",\"name\":\"Cid\",\"receipt\":\"i1\",\"picurl\":\"http://pic/c\",\"isgame\":\"0\"}",
                friends.getJSONObject(2).toString().replace("\\/", "/"));
        assertEquals("0", friends.getJSONObject(3).getString("isgame"));
    }

    @Test
    public void shareLinkAnswersPostedCancelledOrError() {
        // The three arrays line up by index: OK with a post_id gives "0", a cancel gives "-1", and
        // OK with an error gives "1".
        String[] expected = {"0", "-1", "1"};
        Intent[] answers = {new Intent().putExtra("post_id", "p1"), null, new Intent().putExtra("error", "e")};
        int[] codes = {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_OK};
        for (int i = 0; i < 3; i++) {
            FBLogin.getInstance().ShareFBLink("Title", "Text");
            IntentForResult screen = GameHost.nextScreen(game);
            // The link and image come from string resources, while the title and description are
            // passed through unchanged.
            assertEquals(game.getString(R.string.facebook_share_url), screen.intent.getStringExtra("link"));
            assertEquals("Title", screen.intent.getStringExtra("title"));
            assertEquals("Text", screen.intent.getStringExtra("description"));
            assertEquals(game.getString(R.string.facebook_sharelink_icon), screen.intent.getStringExtra("image"));
            GameHost.answer(game, screen, codes[i], answers[i]);
            // Each round adds one line, so round i reads line i.
            assertEquals("GiraffeSDK.OnShareCallback: " + expected[i], GameHost.received().get(i));
        }
    }

    @Test
    public void shareScreenshotSharesOnePhotoAndNoneForAMissingFile() throws Exception {
        File shot = new File(game.getCacheDir(), "shot.png");
        // A real 4x4 PNG is written so the file can be decoded into a photo.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FBLogin.getInstance().ShareCurrentScreen(shot.getPath());
        assertEquals(1, GameHost.nextScreen(game).intent.getParcelableArrayListExtra("photos").size());

        // A path with no file behind it opens no share screen.
        FBLogin.getInstance().ShareCurrentScreen(new File(game.getCacheDir(), "none.png").getPath());
        assertNull(GameHost.nextScreen(game));
    }

    @Test
    public void gameRequestSendsTheRecipientsJoined() {
        FBLogin.getInstance().SendGameRequest("Play with me", "f1", "{\"gift\":1}");
        IntentForResult screen = GameHost.nextScreen(game);
        assertEquals("Play with me", screen.intent.getStringExtra("message"));
        assertEquals("f1", screen.intent.getStringExtra("to"));
        assertEquals("{\"gift\":1}", screen.intent.getStringExtra("data"));

        // The returned recipients are joined with commas and no spaces.
        GameHost.answer(game, screen, Activity.RESULT_OK, new Intent().putExtra("to", new String[] {"a", "b", "c"}));
        assertEquals(Arrays.asList("GiraffeSDK.OnGetRequestFriend: a,b,c"), GameHost.received());
    }

    @Test
    public void likePopupShowsThePageAndDimsTheGameUntilDismissed() {
        // The host reports the focused view, as a device does.
        shadowOf(game).setCurrentFocus(game.getWindow().getCurrentFocus());
        FBLogin.getInstance().showFacebookLike();
        // Runs anything posted to the main thread before the popup is looked up.
        GameHost.idle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        LikeView like = popup.getContentView().findViewById(R.id.like_view);
        assertEquals(game.getString(R.string.facebook_like_url), like.getObjectId());
        assertEquals(LikeView.ObjectType.PAGE, like.getObjectType());
        // The game window is dimmed to 0.9 while the popup shows and back to 0 once it is
        // dismissed.
        assertEquals(0.9f, game.getWindow().getAttributes().dimAmount, 0.001f);
        popup.dismiss();
        assertEquals(0f, game.getWindow().getAttributes().dimAmount, 0.001f);
    }

    @Test
    public void storeAndPageOpenTheAppOrFallBackToTheWeb() {
        // Activity checks are off here, so the first choice of each call is started unresolved: a
        // market: URI, and the share URL for the page.
        FBLogin.getInstance().OpenMarket();
        assertEquals("market://details?id=com.gpxgg.hom", shadowOf(game).getNextStartedActivity().getDataString());
        FBLogin.getInstance().GotoFacebook();
        assertEquals(game.getString(R.string.facebook_share_url), shadowOf(game).getNextStartedActivity().getDataString());

        // Only a browser handles views now; then the Facebook app is installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // The browser takes https and fb views but not market:, so OpenMarket falls back to the
        // https store page.
        web.addDataScheme("fb");
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(browser, web);
        FBLogin.getInstance().OpenMarket();
        assertEquals("https://play.google.com/store/apps/details?id=com.gpxgg.hom", shadowOf(game).getNextStartedActivity().getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(game.getPackageManager()).installPackage(facebook);
        FBLogin.getInstance().GotoFacebook();
        assertEquals("fb://page/" + game.getString(R.string.facebook_page_id), shadowOf(game).getNextStartedActivity().getDataString());
    }
}
