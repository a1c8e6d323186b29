/*
 * Holds a public, mutable id and type with position, selected and enabled fields; position and
 * selected keep their defaults, and enabled stays false unless the three-argument constructor sets
 * it.
 */
package com.ixrilia.hs.ui.discovery.follow;

public class FollowStateRecord {

    public long id;

    public int position;

    public int type;

    public boolean selected;
    
    public boolean enabled;

    public FollowStateRecord(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public FollowStateRecord(long id, int type, boolean enabled) {
        this.id = id;
        this.type = type;
        this.enabled = enabled;
    }
}
