/*
 * Builds radar icons as bitmaps: it finds the drawable named prefix + "_" + key, draws it on a
 * density-scaled square and can write a speed over it. getIcon reads the "key" that fillParams
 * stored and an Integer "speed" from the same map.
 */
package app.radar.catalog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bridemex.radarbot.RadarApp;

import java.util.Map;

/**
 * Map and list icons of the radar types: the drawable named prefix + "_" + type name (the
 * generic prefix + "_radar" when the type has none), with the speed written over it.
 */
public final class AlertIcons {
    private AlertIcons() {
    }

    /** The speed a radar's icon shows, or null. */
    public static String getOverlay(AlertData data, Map<String, Object> params) {
        // A subtype of zero or less gives no overlay.
        return data.subtype > 0 ? String.valueOf(data.subtype) : null;
    }

    public static Bitmap getCompositeIcon(char prefix, String key, String overlay) {
        Context context = RadarApp.getAppContext();
        Resources res = context.getResources();
        int id = res.getIdentifier(prefix + "_" + key, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so for prefix 'm' and key
        // "fixed", a missing "m_fixed" falls back to "m_radar".
        if (id == 0) {
            id = res.getIdentifier(prefix + "_radar", "drawable", context.getPackageName());
        }
        Bitmap bitmap = getResourceIcon(prefix, id);
        if (bitmap != null && overlay != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            // Text is 40% of the icon's height with its baseline at 64%. At density 2 the icon is
            // 90 px, the text is 36 px and the baseline sits at 57.6 px.
            paint.setTextSize(bitmap.getHeight() * 0.4f);
            // The bitmap comes fresh from createBitmap and is mutable, so the speed is drawn
            // straight onto it.
            new Canvas(bitmap).drawText(overlay, bitmap.getWidth() / 2f, bitmap.getHeight() * 0.64f, paint);
        }
        return bitmap;
    }

    /** The drawable drawn on a 45 dp square; null when there is no such drawable. */
    public static Bitmap getResourceIcon(char prefix, int resId) {
        Context context = RadarApp.getAppContext();
        // A resId of 0 skips the lookup and yields null.
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        int size = (int) (context.getResources().getDisplayMetrics().density * 45.0f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void fillParams(RadarTypeEntry type, Map<String, Object> params) {
        // Clearing first drops any earlier "speed", so a caller must put the speed after this
        // call.
        params.clear();
        params.put("key", type.name);
    }

    public static Drawable getIcon(char prefix, RadarTypeEntry type, Map<String, Object> params) {
        Object speed = params.get("speed");
        // Only a non-zero Integer speed is written on the icon; a missing value or one of another
        // type gives a plain icon.
        String overlay = speed instanceof Integer && (Integer) speed != 0 ? speed.toString() : null;
        Bitmap bitmap = getCompositeIcon(prefix, (String) params.get("key"), overlay);
        return bitmap == null ? null : new BitmapDrawable(RadarApp.getAppContext().getResources(), bitmap);
    }
}
