package com.ixrilia.hs.ui.notice.contacts;

import android.content.Context;

import androidx.recyclerview.widget.q;

/**
 * 联系人
 */

public class FriendsScroller extends q {

    public FriendsScroller(Context context) {
        super(context);
    }

    /**
     * Both overrides return the constant -1 whatever the state.
     */
    @Override
    protected int A() {
        return -1;
    }

    @Override
    protected int C() {
        return -1;
    }
}
