/*
 * Extends BaseModel2 with the update answer: an int lastForce flag, the download URL, the upgrade
 * text and the server's version code. It has only plain getters and setters.
 */
package com.ixrilia.hs.ui.updateversion;

import com.ixrilia.hs.base.BaseModel2;

public class UpdateAppInfo extends BaseModel2 {

    private int lastForce;
    private String updateUrl;
    private String upgradeInfo;
    /**
     * This is an int, so it can be compared directly with an installed version code.
     */
    private int serverVersionCode;

    public int getLastForce() {
        return lastForce;
    }

    public void setLastForce(int lastForce) {
        this.lastForce = lastForce;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(String upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public int getServerVersionCode() {
        return serverVersionCode;
    }

    public void setServerVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
    }
}
