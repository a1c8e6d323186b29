package com.ixrilia.hs.ui.notice.session;

/**
 * Posted when a chat contact (account) is starred (favoriteState 1) or unstarred (0).
 */
public class FavoriteChangeEvent {

    private String account;
    private int favoriteState;

    public FavoriteChangeEvent(String account, int favoriteState) {
        this.account = account;
        this.favoriteState = favoriteState;
    }

    public String getAccount() {
        return account;
    }

    public int getFavoriteState() {
        return favoriteState;
    }
}
