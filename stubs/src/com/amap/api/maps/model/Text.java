/** Stand-in for the AMap SDK's Text: a label centred on a position. */
package com.amap.api.maps.model;

public final class Text {

    private final int backgroundColor;
    private final int fontColor;
    private final int fontSize;
    private final String text;
    private final LatLng position;

    public Text(TextOptions options) {
        backgroundColor = options.backgroundColor;
        fontColor = options.fontColor;
        fontSize = options.fontSize;
        text = options.text;
        position = options.position;
    }

    public String getText() {
        return text;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }
}
