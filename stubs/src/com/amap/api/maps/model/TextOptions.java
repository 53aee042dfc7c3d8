/** Stand-in for the AMap SDK's TextOptions. */
package com.amap.api.maps.model;

public final class TextOptions {

    int backgroundColor = 0xFFFFFFFF;
    int fontColor = 0xFF000000;
    int fontSize = 20;
    String text;
    LatLng position;

    public TextOptions backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    /** Font size in pixels. */
    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
