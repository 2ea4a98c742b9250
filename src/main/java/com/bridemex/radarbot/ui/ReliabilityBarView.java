/*
 * Draws three equal bars across the view's width, with the first `level` bars in AppConfig's
 * colour for that level and the rest light grey; setReliabilityLevel stores the level and
 * invalidates so onDraw repaints.
 */
package com.bridemex.radarbot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.radar.AppConfig;

/**
 * Three bars, as many filled in the level's colour as the alert's reliability level (1..3).
 */
public class ReliabilityBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level = 1;

    public ReliabilityBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReliabilityLevel(int level) {
        this.level = level;
        invalidate();
    }

    public int getReliabilityLevel() {
        return level;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 3f;
        for (int i = 0; i < 3; i++) {
            // The level is not clamped, so 0 or less leaves every bar grey and anything above 3
            // fills all three.
            paint.setColor(i < level ? AppConfig.getReliabilityColor(level) : Color.LTGRAY);
            // Each bar is inset one pixel on both sides, so a 90-pixel-wide view gets bars at
            // 1..29, 31..59 and 61..89.
            canvas.drawRect(i * width + 1, 0, (i + 1) * width - 1, getHeight(), paint);
        }
    }
}
