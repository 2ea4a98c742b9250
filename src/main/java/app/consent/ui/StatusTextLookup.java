/*
 * Finds the TextView with id checkbox_consent_status in the given root view.
 * ConsentCheckboxViewHolder wraps it in a Lazy and exposes it through getStatusTextView.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StatusTextLookup extends Lambda<TextView> implements Function0<TextView> {
    public final View rootView;

    public StatusTextLookup(View view) {
        super(0);
        this.rootView = view;
    }

    @Override
    public final TextView invoke() {
        return (TextView) this.rootView.findViewById(R.id.checkbox_consent_status);
    }
}
