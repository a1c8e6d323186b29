package com.ixrilia.hs.ui.choice;

/**
 * A channel of the choice page; its id names it (e.g. "favourite").
 */
public class ChannelModel {
    private String channel_id;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
}
