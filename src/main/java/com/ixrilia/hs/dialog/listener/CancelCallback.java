/*
 * Single-method callback interface whose cancel() implementers run on cancellation.
 */
package com.ixrilia.hs.dialog.listener;

public interface CancelCallback {
    void cancel();
}
