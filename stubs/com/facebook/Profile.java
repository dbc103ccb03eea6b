// Stand-in for Facebook's SDK: a user's profile.
package com.facebook;

public class Profile {
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
