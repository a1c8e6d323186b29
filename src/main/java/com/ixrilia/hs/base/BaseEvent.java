package com.ixrilia.hs.base;

/**
 * Common parent of the app's EventBus events.
 */
public class BaseEvent {
}
