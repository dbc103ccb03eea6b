// Stand-in for Facebook's SDK: the stand-in holds no profiles, so it is never told of a change.
package com.facebook;

public abstract class ProfileTracker {
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
