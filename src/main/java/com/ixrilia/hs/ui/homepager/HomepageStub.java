/*
 * An empty class with no members.
 */
package com.ixrilia.hs.ui.homepager;

public class HomepageStub {
}
