/*
 * Plain request body that completes a registration. It carries the user id together with the
 * chosen name and both the full and the thumbnail avatar addresses. Every field is null until its
 * setter runs, and nothing here checks the values.
 */
package com.zensatra.kwallpaper.bean.request;

/**
 * Request body completing a registration with the user's name and avatar addresses.
 */
public class RegisterCompleteRqbean {

    /**
     * The small version of the avatar, kept beside avatarUrl so that both sizes are sent together.
     */
    private String avatarThumbUrl;
    private String avatarUrl;
    private String userId;
    private String userName;

    public String getAvatarThumbUrl() {
        return avatarThumbUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatarThumbUrl(String avatarThumbUrl) {
        this.avatarThumbUrl = avatarThumbUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
