package app.db;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor over the Cameras table that keeps the wrapped cursor at hand.
 */
public class CameraCursorWrapper extends CursorWrapper {
    public final Cursor cursor;

    public CameraCursorWrapper(Cursor cursor) {
        super(cursor);
        this.cursor = cursor;
    }
}
