/*
 * Mutable holder for one circle's centre, radius and selection flag; toString prints position and
 * radius but not the flag.
 */
package com.ixrilia.hs.widget.circle;

public class CirclePoint {


    public float x;
    public float y;
    public float radius;
    public boolean selected;

    public CirclePoint(float x, float y, float radius) {
        super();
        this.x = x;
        this.y = y;
        this.radius = radius;
    }


    @Override
    public String toString() {
        return "CirclePoint [x " + x + " y " + y + " r " + radius + "]";
    }
}
