// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.contact;

public interface ContactProvider {
    /** The remark name given to the account, or null. */
    String getAlias(String account);
}
