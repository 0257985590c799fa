package com.flask.colorpicker;

/**
 * Stand-in for the colour picker's selection listener: called with the colour of a tapped swatch.
 */
public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
