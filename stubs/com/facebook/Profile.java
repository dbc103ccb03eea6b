// Stand-in for Facebook's SDK: a user's profile, and the current one, of which each
// ProfileTracker is told.
package com.facebook;

public class Profile {
    private static Profile currentProfile;
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = currentProfile;
        currentProfile = profile;
        if (old != profile) {
            ProfileTracker.notifyChanged(old, profile);
        }
    }

    public String getName() {
        return name;
    }
}
