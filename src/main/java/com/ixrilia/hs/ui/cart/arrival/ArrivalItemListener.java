/*
 * Callbacks from arrival list rows to their host, by row position.
 */
package com.ixrilia.hs.ui.cart.arrival;

public interface ArrivalItemListener {
  void onItemDeleted(int position);

  void onCancelArrival(long skuId, int position);

}
