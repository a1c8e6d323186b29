/*
 * Carries a network type code that NetWorkReceiver posts through EventBus.
 */
package com.ixrilia.hs.net;

public class NetStateEvent {
    /**
     * 网络状态
     * -1.无网络
     * 1.数据网络
     * 0.wifi
     */
    public int state;

    public NetStateEvent(int state) {
        this.state = state;
    }
}
