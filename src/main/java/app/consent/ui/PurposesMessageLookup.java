/*
 * Finds the purposes_message TextView under a given root view, used as the initializer of a lazy
 * value.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurposesMessageLookup extends Lambda implements Function0 {
    public final View rootView;

    @Override
    public Object invoke() {
        return (TextView) rootView.findViewById(R.id.purposes_message);
    }

    public PurposesMessageLookup(View view) {
        // Arity 0 matches Function0; invoke returns null if no such view exists.
        super(0);
        rootView = view;
    }
}
