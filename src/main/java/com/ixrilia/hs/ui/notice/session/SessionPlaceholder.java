/*
 * Declares an empty class with no fields or methods.
 */
package com.ixrilia.hs.ui.notice.session;

public class SessionPlaceholder {
}
