/*
 * Tests Google sign-in, achievements and leaderboards through the GooglePlusLoginLegacy singleton,
 * which GameHost.launch resets for each test. Whether doLogin opens a sign-in screen depends on
 * the shadow AccountManager: with a "com.google" account present it logs in directly, and without
 * one it opens a screen. Results are read as login lines the scripts received and as extras on the
 * achievement and leaderboard screens.
 */
package com.cyneza.sdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.elvora.Magics.GameHost;
import com.elvora.Magics.UnityPlayerActivity;
import com.gpxgg.hom.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    /**
     * Prefix of every login line, stripped before the JSON is parsed.
     */
    private static final String LOGIN = "GiraffeSDK.OnGetLoginJson: ";

    private UnityPlayerActivity game;

    @Before
    public void launch() {
        game = GameHost.launch();
    }

    private void addAccount() {
        shadowOf(AccountManager.get(game)).addAccount(new Account("player@example.com", "com.google"));
    }

    @Test
    public void signInScreenLogsInWithTheAddedAccount() throws Exception {
        GooglePlusLoginLegacy.getInstance().doLogin();
        IntentForResult screen = GameHost.nextScreen(game);
        assertEquals(9001, screen.requestCode);

        // The account is added after the screen opens but before it is answered, and the OK answer
        // still picks it up.
        addAccount();
        GameHost.answer(game, screen, Activity.RESULT_OK, new Intent());
        JSONObject json = new JSONObject(GameHost.received().get(0).replace(LOGIN, ""));
        assertEquals("SDK_GOOGLE_PLUS", json.getString("platform"));
        // accoutname and token are the part of the account name before '@', while playerid is the
        // whole account name.
        assertEquals("player", json.getString("accoutname"));
        assertEquals("player", json.getString("token"));
        assertEquals("player@example.com", json.getString("playerid"));
    }

    @Test
    public void cancelledSignInSendsNullAndShowsTheError() {
        GooglePlusLoginLegacy.getInstance().doLogin();
        GameHost.answer(game, GameHost.nextScreen(game), Activity.RESULT_CANCELED, null);

        // A cancel sends the literal text "null" and shows an alert dialog with the
        // signin_other_error string.
        assertEquals(Arrays.asList(LOGIN + "null"), GameHost.received());
        assertEquals(game.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void accountOnDeviceLogsInWithoutScreenAndLogoutDisconnects() {
        addAccount();
        GooglePlusLoginLegacy.getInstance().doLogin();
        // With an account present, each of the two calls logs in without a screen and sends its
        // own login line.
        GooglePlusLoginLegacy.getInstance().doLogin();
        assertNull(GameHost.nextScreen(game));
        assertEquals(2, GameHost.received().size());

        // Logged out, showing the achievements logs in again instead.
        GooglePlusLoginLegacy.getInstance().doLoginOut();
        GooglePlusLoginLegacy.getInstance().ShowAchievements();
        assertNull(GameHost.nextScreen(game));
        assertEquals(3, GameHost.received().size());
    }

    @Test
    public void connectedPlayerSubmitsAndShowsAchievementsAndLeaderboards() {
        addAccount();
        GooglePlusLoginLegacy.getInstance().doLogin();
        // Runs pending main-thread work before anything is submitted.
        GameHost.idle();
        GooglePlusLoginLegacy.getInstance().SubmitAchievements("a1");
        GooglePlusLoginLegacy.getInstance().SubmitScore("board", 120);
        // Two scores go to the same board, and the leaderboard screen below carries 120, not the
        // later 90.
        GooglePlusLoginLegacy.getInstance().SubmitScore("board", 90);

        GooglePlusLoginLegacy.getInstance().ShowAchievements();
        IntentForResult achievements = GameHost.nextScreen(game);
        // The achievements screen and the leaderboard screen open with the same request code.
        assertEquals(9101, achievements.requestCode);
        assertEquals(Arrays.asList("a1"), achievements.intent.getStringArrayListExtra("unlocked"));
        GooglePlusLoginLegacy.getInstance().ShowLeaderboards("board");
        IntentForResult leaderboard = GameHost.nextScreen(game);
        assertEquals(9101, leaderboard.requestCode);
        assertEquals("board", leaderboard.intent.getStringExtra("leaderboard"));
        assertEquals(120L, leaderboard.intent.getLongExtra("score", 0));
    }

    @Test
    public void signInClassUnlocksAchievements() {
        shadowOf(AccountManager.get(game)).addAccount(new Account("second@example.com", "com.google"));
        // An achievement submitted through GooglePlusLogin shows up on the legacy module's
        // achievements screen, so the two share the unlocked state.
        GooglePlusLogin.getInstance().onCreate(null);
        GooglePlusLogin.getInstance().onStart();
        GooglePlusLogin.getInstance().SubmitAchievements("a3");

        GooglePlusLoginLegacy.getInstance().doLogin();
        GooglePlusLoginLegacy.getInstance().ShowAchievements();
        assertEquals(Arrays.asList("a3"), GameHost.nextScreen(game).intent.getStringArrayListExtra("unlocked"));
    }

    @Test
    public void notConnectedShowStartsLoginAndSubmitDoesNothing() {
        // These submissions happen while not connected and are dropped: later screens show neither
        // a2 nor a score for board2.
        GooglePlusLoginLegacy.getInstance().SubmitAchievements("a2");
        GooglePlusLoginLegacy.getInstance().SubmitScore("board2", 50);
        GooglePlusLoginLegacy.getInstance().ShowAchievements();
        assertEquals(9001, GameHost.nextScreen(game).requestCode);
        // Idling afterwards lets whatever this call posted run before the account is added.
        GooglePlusLoginLegacy.getInstance().ShowLeaderboards("board2");
        GameHost.idle();

        addAccount();
        GooglePlusLoginLegacy.getInstance().doLogin();
        GooglePlusLoginLegacy.getInstance().ShowAchievements();
        assertFalse(GameHost.nextScreen(game).intent.getStringArrayListExtra("unlocked").contains("a2"));
        GooglePlusLoginLegacy.getInstance().ShowLeaderboards("board2");
        assertFalse(GameHost.nextScreen(game).intent.hasExtra("score"));
    }
}
