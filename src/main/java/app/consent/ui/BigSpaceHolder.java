/*
 * Wraps the big space filler row of a RecyclerView list. create inflates
 * holder_tv_big_space_filler with attachToRoot false, because RecyclerView attaches item views
 * itself and the parent is used only for layout params.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

public final class BigSpaceHolder extends RecyclerView.ViewHolder {
    public BigSpaceHolder(View view) {
        super(view);
    }

    public static final BigSpaceHolder create(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_big_space_filler, viewGroup, false);
        return new BigSpaceHolder(inflate);
    }
}
