package com.bridemex.radarbot.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/** A round patch behind an icon, filled with the colour it is given. */
public class TintedBackgroundView extends View {
    private final GradientDrawable shape = new GradientDrawable();

    public TintedBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setShape(GradientDrawable.OVAL);
        setBackground(shape);
    }

    public void setBackgroundTint(int color) {
        shape.setColor(color);
    }
}
