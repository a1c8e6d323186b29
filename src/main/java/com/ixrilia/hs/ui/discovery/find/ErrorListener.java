package com.ixrilia.hs.ui.discovery.find;

public interface ErrorListener {


    /**
     * DiscoveryFragment ignores label id 0 and acts on any other.
     */
    void onLabelSelected(int labelId, String title);


}
