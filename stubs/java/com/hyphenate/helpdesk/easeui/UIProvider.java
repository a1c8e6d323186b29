// Stand-in for Easemob Kefu easeui com.hyphenate.helpdesk.easeui.UIProvider (helpdesk IM UI, not served).
package com.hyphenate.helpdesk.easeui;

public class UIProvider {
    private static final UIProvider INSTANCE = new UIProvider();
    private final Notifier notifier = new Notifier();

    public static UIProvider getInstance() { return INSTANCE; }

    public Notifier getNotifier() { return notifier; }
}
