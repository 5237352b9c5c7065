/*
 * The logged-in user's uid, kept in the SDK center.
 */
package com.game.sdk.net.model;

public class LoginReturn {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
