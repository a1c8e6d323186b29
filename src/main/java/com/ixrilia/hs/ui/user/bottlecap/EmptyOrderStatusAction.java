package com.ixrilia.hs.ui.user.bottlecap;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0003\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002", d2 = {"Lkotlin/i1;",
        "call", "()V", "<anonymous>"}, k = 3, mv = {1, 4, 0})
final class EmptyOrderStatusAction implements rx.functions.Action0 {
    public static final EmptyOrderStatusAction INSTANCE;

    static {
        INSTANCE = new EmptyOrderStatusAction();
    }

    @Override
    public final void call() {
    }
}
