package com.ixrilia.hs.widget.expand.app;

/**
 * Whether a collapsible text is shown in full (expanded) or cut to its line limit (contracted).
 */
public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
