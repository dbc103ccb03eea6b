package com.elvora.Magics;

import android.app.Activity;
import android.content.Intent;

import com.cyneza.sdk.FBLogin;
import com.facebook.Graph;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example, not a test (mvn -q test -Dtest=GameStart): launches the game, shows the
 * notice toasts, logs in with Facebook as an example user and prints what the game received.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void play() throws Exception {
        // Launching shows the notice toasts. Their count and the latest text are printed.
        UnityPlayerActivity game = GameHost.launch();
        System.out.println(ShadowToast.shownToastCount() + " notice toasts shown: " + ShadowToast.getTextOfLatestToast());
        System.out.println("content: " + game.getWindow().getCurrentFocus());

        // Facebook's server knows one friend of the example user, who plays the game too.
        Graph.paths.put("/me/friends", new JSONObject().put("data", new JSONArray()
                .put(new JSONObject().put("id", "1000002").put("name", "Example Friend"))));
        // The game's script asks for a Facebook login; the user signs in on the login screen.
        FBLogin.getInstance().doSdkLogin();
        // Answering the login screen with a user id and token completes the login, and the friend
        // list follows it.
        GameHost.answer(game, GameHost.nextScreen(game), Activity.RESULT_OK,
                new Intent().putExtra("user_id", "1000001").putExtra("token", "example-token"));

        // The login line comes first, then the friend list with its one game friend.
        for (String line : GameHost.received()) {
            System.out.println("game received " + line);
        }
    }
}
