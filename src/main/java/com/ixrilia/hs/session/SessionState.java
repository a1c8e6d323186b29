package com.ixrilia.hs.session;

/**
 * The signed-in state a screen keeps of its user (WebViewFragment holds one; login itself is read
 * through LoginUtil).
 */
public class SessionState {
}
