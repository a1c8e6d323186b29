/*
 * Holds one static launch method that receives a callback, an item id, a title, a row position and
 * a request code; its body is empty.
 */
package com.ixrilia.hs.ui.product.buyer_show_list;

public final class BuyerShowListLauncher {

    public static void launch(BuyerShowListCallback callback,
                              long itemId, String title, int position, int requestCode) {
    }
}
