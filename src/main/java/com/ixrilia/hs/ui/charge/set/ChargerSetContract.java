/*
 * Groups the interfaces for deleting one freight row and for the view that refreshes afterwards.
 */
package com.ixrilia.hs.ui.charge.set;

import com.ixrilia.hs.base.BaseView;

public class ChargerSetContract {

    interface FreightDeleter {
        void deleteFreight(long chargerId, int freightId);
    }

    interface ChargerSetView extends BaseView {
        void refresh();
    }
}
