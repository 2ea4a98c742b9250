package f.f.i.a;

import android.content.Context;
import android.content.res.TypedArray;

/** The app's static helpers. */
public final class Helpers {
    private Helpers() {
    }

    /** Deletes a file or a folder with everything in it; keepRoot leaves the folder itself. */
    public static void deleteRecursively(java.io.File file, boolean keepRoot) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteRecursively(child, false);
            }
        }
        if (!keepRoot) {
            file.delete();
        }
    }

    /** The resource ids in a typed array (0 where an item is no resource). */
    public static int[] getResourceIds(Context context, int arrayRes) {
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    /** The colours of an array resource. */
    public static int[] getColors(Context context, int arrayRes) {
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, 0);
        }
        array.recycle();
        return colors;
    }

    /** The colour with its saturation and value scaled (HSV). */
    public static int scaleSaturationValue(int color, float saturation, float value) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[1] = Math.min(1f, hsv[1] * saturation);
        hsv[2] = Math.min(1f, hsv[2] * value);
        return android.graphics.Color.HSVToColor(android.graphics.Color.alpha(color), hsv);
    }
}
