/*
 * Immutable display style: isOval matches the type string exactly and case-sensitively, and isLand
 * holds only when ratio exceeds 1, so a square ratio of 1 is not land.
 */
package com.fongmi.android.tv.bean;

// How items are shown: their shape type and their width / height ratio.
public class Style {

    public final String type;
    public final float ratio;

    public Style(String type, float ratio) {
        this.type = type;
        this.ratio = ratio;
    }

    public boolean isOval() {
        return "oval".equals(type);
    }

    public boolean isLand() {
        return ratio > 1;
    }

    public float getRatio() {
        return ratio;
    }
}
