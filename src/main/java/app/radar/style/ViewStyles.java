package app.radar.style;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

/** Tints for views styled from remote colours. */
public final class ViewStyles {
    private ViewStyles() {
    }

    public static void tintImage(ImageView view, int color) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }

    /** Tints the background; pressedColor 0 keeps one colour for every state. */
    public static void applyTint(View view, int color, int pressedColor) {
        ViewCompat.setBackgroundTintList(view, pressedColor == 0 ? ColorStateList.valueOf(color)
                : new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}},
                        new int[] {pressedColor, color}));
    }
}
