package com.ixrilia.hs.ui.mine;

/**
 * The user's cover picture changed: imageUrl is the new picture, isDefault whether it is now
 * shown, type who changed it (1 the seller page, 2 the buyer page).
 */
public class ProfileImageEvent {

    public String imageUrl;

    public boolean isDefault;

    public int type;

    public ProfileImageEvent(String imageUrl, boolean isDefault, int type) {
        this.imageUrl = imageUrl;
        this.isDefault = isDefault;
        this.type = type;
    }
}
