package com.ixrilia.hs.widget.expand.app;

/**
 * Kind of a link found in expandable text ({@link com.ixrilia.hs.widget.expand.model.ExpandableContent.LinkItem}).
 * No caller names a kind yet.
 */
public enum LinkType {
}
