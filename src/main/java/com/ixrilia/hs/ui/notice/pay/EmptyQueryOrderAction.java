/*
 * Stateless no-op Action0; the private constructor leaves INSTANCE as the single shared object
 * callers pass around.
 */
package com.ixrilia.hs.ui.notice.pay;

import rx.functions.Action0;

final class EmptyQueryOrderAction implements Action0 {
    public static final EmptyQueryOrderAction INSTANCE = new EmptyQueryOrderAction();

    private EmptyQueryOrderAction() {
    }

    @Override
    public final void call() {
    }
}
