package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the colour picker's wheel view: rows of solid swatches, the initial colour first and
 * then {@code density} fully saturated hues round the hue circle. A tap selects a swatch (drawn
 * larger with a dark border) and tells the listeners.
 */
public class ColorPickerView extends LinearLayout {

    /** Wheel shapes of the picker; the swatch rows look the same for each. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private static final int COLUMNS = 5;

    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private int initialColor = Color.WHITE;
    private int density = 10;
    private int selectedColor = initialColor;
    private View selectedSwatch;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        buildSwatches();
    }

    public void setInitialColor(int color) {
        initialColor = color;
        selectedColor = color;
        buildSwatches();
    }

    public void setDensity(int density) {
        this.density = density;
        buildSwatches();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    /** The tapped colour, or the initial colour while none was tapped. */
    public int getSelectedColor() {
        return selectedColor;
    }

    private void buildSwatches() {
        removeAllViews();
        selectedSwatch = null;
        List<Integer> colors = new ArrayList<>();
        colors.add(initialColor);
        for (int i = 0; i < density; i++) {
            colors.add(Color.HSVToColor(new float[]{i * 360f / density, 1f, 1f}));
        }
        LinearLayout row = null;
        for (int i = 0; i < colors.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final int color = colors.get(i);
            View swatch = new View(getContext());
            swatch.setTag(color);
            swatch.setContentDescription(String.format("#%08X", color));
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v);
                    for (OnColorSelectedListener listener : listeners) {
                        listener.onColorSelected(color);
                    }
                }
            });
            row.addView(swatch);
            if (i == 0) {
                // The initial colour is the selection until a swatch is tapped.
                selectedSwatch = swatch;
            }
            style(swatch, swatch == selectedSwatch);
        }
    }

    private void select(View swatch) {
        if (selectedSwatch != null) {
            style(selectedSwatch, false);
        }
        selectedSwatch = swatch;
        selectedColor = (Integer) swatch.getTag();
        style(swatch, true);
    }

    private void style(View swatch, boolean selected) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor((Integer) swatch.getTag());
        shape.setStroke(selected ? dp(3) : dp(1), selected ? Color.BLACK : Color.LTGRAY);
        swatch.setBackground(shape);
        swatch.setSelected(selected);
        int size = selected ? dp(44) : dp(36);
        int margin = (dp(48) - size) / 2;
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        swatch.setLayoutParams(params);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
