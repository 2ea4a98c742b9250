/*
 * RecyclerView row holder that exposes the legal_description TextView from the
 * holder_tv_legal_text layout.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class LegalTextViewHolder extends RecyclerView.ViewHolder {
    public final TextView descriptionView;

    public LegalTextViewHolder(View rootView) {
        super(rootView);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // The view is looked up once here; a layout without legal_description fails the not-null
        // check with an exception.
        View viewById = rootView.findViewById(R.id.legal_description);
        Intrinsics.checkNotNullExpressionValue(viewById, "rootView.findViewById(R.id.legal_description)");
        descriptionView = (TextView) viewById;
    }
    public static final LegalTextViewHolder create(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so its layout params apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_legal_text, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new LegalTextViewHolder(inflate);
    }
}
