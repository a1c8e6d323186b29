/*
 * Per-seller postage entry; onPostageLoaded copies its freight_fee into each store.
 */
package com.ixrilia.hs.ui.order.buyer.commit;

import com.ixrilia.hs.base.BaseModel2;

public class PostageModel extends BaseModel2{

    public String area;
    public int freight_fee;

    public int vip_freight_fee = -1;
}
