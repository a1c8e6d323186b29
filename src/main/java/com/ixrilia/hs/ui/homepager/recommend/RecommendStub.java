/*
 * An empty class with no members.
 */
package com.ixrilia.hs.ui.homepager.recommend;

public class RecommendStub {
}
