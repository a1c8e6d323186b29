/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrilia.hs.ui.notice.entanglement;

public class FollowNoticeStub {
}
