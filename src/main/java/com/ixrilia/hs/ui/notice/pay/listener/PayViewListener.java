package com.ixrilia.hs.ui.notice.pay.listener;

/**
 * What the quick pay / quick entanglement views ask of their screen.
 */
public interface PayViewListener {
    /** Pay for the chosen package: pay type, package config id and the coins it gives. */
    void onPayClick(int payType, int configId, int coin);

    /** The "custom range" label was tapped. */
    void onCustomLabelClick();

    /** The result was acknowledged ("got it"). */
    void onConfirmClick();

    /** Send the entanglement request with the chosen coins, config and range type. */
    void onSendApply(int coin, int configId, int rangeType);
}
