/*
 * One-method listener that signals an operation has finished, with no result passed.
 */
package com.ixrilia.hs.wechat;

public interface WeChatCompleteListener {

    void onComplete();

}
