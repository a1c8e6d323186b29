/*
 * Defines an action, built from a drawable and a string resource, that on click opens
 * ProductSelectActivity from the hosting activity and passes no extras to it.
 */
package com.ixrilia.hs.im.action;

import android.content.Intent;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.seller.manager.select.ProductSelectActivity;

public class SendProductAction extends BaseAction {

    public SendProductAction() {
        super(R.drawable.ic_send_product, R.string.send_product);

    }

    @Override
    public void onClick() {
        Intent intent = new Intent(getActivity(), ProductSelectActivity.class);

        getActivity().startActivity(intent);
    }
}
