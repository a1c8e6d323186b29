/*
 * Pairs the freight template view, which is told when a list loads or a delete succeeds, with its
 * load and delete presenter.
 */
package com.ixrilia.hs.ui.charge;

import com.ixrilia.hs.base.BaseView;

public class ChargerContract {

    interface ChargerPresenter {

        void loadChargers();
        void deleteCharger(long id);

    }

    interface ChargerView extends BaseView{

        void onChargersLoaded(ChargerListVo listVo);
        void onChargerDeleted();

    }
}
