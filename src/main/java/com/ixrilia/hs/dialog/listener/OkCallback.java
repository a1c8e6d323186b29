/*
 * Single-method callback interface whose ok() implementers run on confirmation.
 */
package com.ixrilia.hs.dialog.listener;

public interface OkCallback {
    void ok();
}
