/*
 * Stateless Action0 that does nothing; the private constructor makes the shared INSTANCE its only
 * object.
 */
package com.ixrilia.hs.ui.notice.pay;

import rx.functions.Action0;

final class EmptyCheckOrderAction implements Action0 {
    public static final EmptyCheckOrderAction INSTANCE = new EmptyCheckOrderAction();

    private EmptyCheckOrderAction() {
    }

    @Override
    public final void call() {
    }
}
