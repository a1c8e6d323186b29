/*
 * Do-nothing Action0 singleton; callers share INSTANCE because the constructor is private.
 */
package com.ixrilia.hs.ui.notice.pay;

import rx.functions.Action0;

final class EmptyLooperAction implements Action0 {
    public static final EmptyLooperAction INSTANCE = new EmptyLooperAction();

    private EmptyLooperAction() {
    }

    @Override
    public final void call() {
    }
}
