/*
 * Pairs the seller-profile presenter, which loads by id, with the view that receives the loaded
 * profile model.
 */
package com.ixrilia.hs.ui.ghost.pitch;

import com.ixrilia.hs.base.BaseView;

public class PitchContract {
    interface PitchPresenter {
        void loadPersonal(int id);
    }

    interface PitchView extends BaseView {
        void showPersonalData(PitchPersonalModel personalModel);
    }
}
