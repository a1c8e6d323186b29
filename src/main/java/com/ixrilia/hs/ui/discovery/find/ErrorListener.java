package com.ixrilia.hs.ui.discovery.find;

public interface ErrorListener {


    /**
     * DiscoveryFragment ignores code 0 and acts on any other.
     */
    void showError(int errorCode, String msg);


}
