/*
 * Finds the checkbox with id checkbox_action inside the given root view each time it is invoked.
 * ConsentCheckboxViewHolder wraps it in a Lazy, so the search runs only once.
 */
package app.consent.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionCheckboxLookup extends Lambda<AppCompatCheckBox> implements Function0<AppCompatCheckBox> {
    public final View rootView;

    public ActionCheckboxLookup(View view) {
        super(0);
        this.rootView = view;
    }

    @Override
    public final AppCompatCheckBox invoke() {
        return (AppCompatCheckBox) this.rootView.findViewById(R.id.checkbox_action);
    }
}
