/*
 * Pairs the partner screen's view, which receives money info, with a presenter that loads it.
 */
package com.ixrilia.hs.ui.partner;

import com.ixrilia.hs.base.BaseView;

public class PartnerContract {

    public interface PartnerView extends BaseView {

        void showMoneyInfo(HsParnterMoneyInfoVo vo);

    }

    public interface PartnerPresenter {

        void loadMoneyInfo();

    }

}
