/*
 * Carries a tapped product's id and title from the adapter's cart icon to the activity's event
 * handler.
 */
package com.ixrilia.hs.ui.cart.more_discount;

public class ProductSelectEvent {
	public int postId;
	public String title;
	public ProductSelectEvent(int postId, String title) {
		this.postId = postId;
		this.title = title;
	}
}
