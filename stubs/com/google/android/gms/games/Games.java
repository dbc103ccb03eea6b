// Stand-in for Play Games, which cannot run here: the player comes from the client's Google
// account, and each player's unlocked achievements and each leaderboard's best score are kept in
// memory. Achievements and scores need a client built with Games.API.
package com.google.android.gms.games;

import android.accounts.Account;
import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("games");

    private static void check(GoogleApiClient client) {
        if (!client.hasApi(API)) {
            throw new IllegalStateException("GoogleApiClient is not configured to use Games.API");
        }
    }

    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }

    public static final class Players {
        public static Player getCurrentPlayer(GoogleApiClient client) {
            Account account = client.getAccount();
            return account == null ? null : new Player(account.name, account.name.split("@")[0]);
        }
    }

    public static final class Achievements {
        public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
        private static final Map<String, Set<String>> unlocked = new HashMap<>();

        public static void unlock(GoogleApiClient client, String id) {
            check(client);
            // Unlocks live only in this process's memory, keyed by account name, whereas Play
            // Games stores them on its servers.
            unlocked.computeIfAbsent(client.getAccount().name, name -> new LinkedHashSet<>()).add(id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW).putStringArrayListExtra("unlocked",
                    new ArrayList<>(unlocked.getOrDefault(client.getAccount().name, new LinkedHashSet<>())));
        }
    }

    public static final class Leaderboards {
        public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
        private static final Map<String, Long> bestScores = new HashMap<>();

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            check(client);
            // Keeps the highest score per leaderboard, shared by all players, whereas Play Games
            // keeps each player's own score and can rank lower scores as better.
            bestScores.merge(leaderboardId, score, Math::max);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Intent intent = new Intent(ACTION_SHOW).putExtra("leaderboard", leaderboardId);
            if (bestScores.containsKey(leaderboardId)) {
                intent.putExtra("score", (long) bestScores.get(leaderboardId));
            }
            return intent;
        }
    }
}
