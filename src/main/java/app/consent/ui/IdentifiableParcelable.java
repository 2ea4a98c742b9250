/*
 * A Parcelable that also exposes a string identifier through getId.
 */
package app.consent.ui;

import android.os.Parcelable;

public interface IdentifiableParcelable extends Parcelable {
    String getId();
}
