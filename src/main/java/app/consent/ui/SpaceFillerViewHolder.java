/*
 * RecyclerView view holder for a small spacer row, built through the static create factory.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

public final class SpaceFillerViewHolder extends RecyclerView.ViewHolder {
	public SpaceFillerViewHolder(View rootView) {
		super(rootView);
	}

	public static final SpaceFillerViewHolder create(ViewGroup parent) {
		// attachToRoot is false because RecyclerView attaches the view itself; the parent is still
		// passed so the layout params resolve against it.
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.holder_tv_small_space_filler, parent, false);
		return new SpaceFillerViewHolder(view);
	}
}
