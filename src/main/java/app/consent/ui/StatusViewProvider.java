/*
 * Lazy initializer that returns the consent status TextView from the stored row view;
 * SwitchItemViewHolder exposes it through getStatusTextView.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StatusViewProvider extends Lambda implements Function0 {
    public final View view;

    public StatusViewProvider(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return (TextView) view.findViewById(R.id.consent_status);
    }

}
