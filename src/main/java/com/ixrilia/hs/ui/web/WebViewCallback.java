/*
 * Callbacks a web view host gets for loading state, share data, page status and page count.
 */
package com.ixrilia.hs.ui.web;

public interface WebViewCallback {
    void onLoadingChanged(boolean isLoading);

    void onShareInfoReceived(String title, String subtitle, String url);

    void onPageStatus(int status);

    void onPageCount(int count);
}
