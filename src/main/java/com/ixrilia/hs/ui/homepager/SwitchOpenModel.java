/*
 * Holds four integer switch values as a BaseModel2 subtype, each with a plain getter and setter.
 * The class does not interpret the numbers; every field stays 0 until its setter is called, so
 * readers must treat 0 as the unset case too.
 */
package com.ixrilia.hs.ui.homepager;

import com.ixrilia.hs.base.BaseModel2;

/**
 * No validation or range checks: any int passes through the setters unchanged.
 */
public class SwitchOpenModel extends BaseModel2 {
    private int lotterySwitch;
    private int ghostSwitchH5;
    private int ghostSwitchApp;
    private int partnerSwitch;

    public int getGhostSwitchApp() {
        return ghostSwitchApp;
    }

    public int getGhostSwitchH5() {
        return ghostSwitchH5;
    }

    public int getLotterySwitch() {
        return lotterySwitch;
    }

    public int getPartnerSwitch() {
        return partnerSwitch;
    }

    public void setGhostSwitchApp(int ghostSwitchApp) {
        this.ghostSwitchApp = ghostSwitchApp;
    }

    public void setGhostSwitchH5(int ghostSwitchH5) {
        this.ghostSwitchH5 = ghostSwitchH5;
    }

    public void setLotterySwitch(int lotterySwitch) {
        this.lotterySwitch = lotterySwitch;
    }

    public void setPartnerSwitch(int partnerSwitch) {
        this.partnerSwitch = partnerSwitch;
    }
}
