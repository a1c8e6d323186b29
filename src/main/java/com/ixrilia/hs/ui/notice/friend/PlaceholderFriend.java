package com.ixrilia.hs.ui.notice.friend;

/**
 * @packgename: com.ixrilia.hs.ui.notice.friend
 */
public class PlaceholderFriend {
}
