package com.ixrilia.hs.ui.web;

/**
 * The host screen's side of WebViewFragment's page actions (the page's comment, like and reply
 * links, and its scroll position). The fragment finds it by the activity implementing it.
 */
public interface WebActionCallback {

    /** A "subject-comment://" link other than the all-comments list (type 1: write a comment). */
    void onCommentAction(int type);

    /** A "subject-like://" link other than the admirers list (tab 2). */
    void onLikeAction(int tabType);

    /** A "second-comment://" link: reply to a comment; the three parts of the link, in order. */
    void onReplyComment(String first, String second, String third);

    /** The page crossed the scroll threshold; isTop is true when it is back at the top. */
    void onWebViewScrolled(boolean isTop);
}
