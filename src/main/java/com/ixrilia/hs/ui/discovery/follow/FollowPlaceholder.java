/*
 * Declares an empty class with no fields or methods.
 */
package com.ixrilia.hs.ui.discovery.follow;

public class FollowPlaceholder {
}
