/*
 * Pairs the admirers screen, which receives a page of users, with a presenter that loads them by
 * item and page.
 */
package com.ixrilia.hs.ui.guishi.admire;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class AdmireContract {
    interface AdmireView extends BaseView {
        void showAdmirers(List<AdmireUserInfoVo> admirers);
    }

    interface AdmirePresenter {
        void loadAdmirers(String itemId, int pageNum, int pageCapacity);
    }
}
