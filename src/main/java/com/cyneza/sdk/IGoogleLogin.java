/*
 * Common contract for the Google login classes: lifecycle hooks, login and logout, achievements,
 * leaderboards and activity-result forwarding.
 */
package com.cyneza.sdk;

import android.content.Intent;
import android.os.Bundle;

public interface IGoogleLogin
{

    public void onCreate(Bundle savedInstanceState);

    public void onStart();

    public void onStop();

    public void doLogin();

    public void doLoginOut();

    public void SubmitAchievements(String name);

    public void SubmitScore(String name, int score);

    public void ShowAchievements();

    public void ShowLeaderboards(String name);

    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
