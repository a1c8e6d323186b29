/*
 * Lets a model object hold and report a StatusType value through a getter and setter.
 */
package com.ixrilia.hs.widget.expand.model;

import com.ixrilia.hs.widget.expand.app.StatusType;

public interface Expandable {
    StatusType getExpandableStatus();

    void setExpandableStatus(StatusType expandable);
}
