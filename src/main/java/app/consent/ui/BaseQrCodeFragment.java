/*
 * Abstract fragment that inflates the fragment_tv_qr_code layout, finds its title, subtitle and
 * image views, and stores them through the setters. It then calls the subclass hooks initViews,
 * bindData and configureContent, in that order, before returning the root view. Subclasses reach
 * the views through the final getters, which stay null until onCreateView has run.
 */
package app.consent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bridemex.radarwarner_lite.R;

public abstract class BaseQrCodeFragment extends Fragment {
    public TextView qrTitle;
    public TextView qrSubtitle;
    public ImageView qrImage;
    public View rootView;

    /**
     * Called only from onCreateView, after all four view fields are set, so implementations may
     * use the getters; a layout lacking one of the ids leaves that field null.
     */
    public abstract void initViews();
    public abstract void bindData();
    public abstract void configureContent();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view for the framework to attach;
        // this local shadows the field, which setRootView fills.
        View rootView = inflater.inflate(R.layout.fragment_tv_qr_code, container, false);
        setRootView(rootView);
        setQrTitle((TextView) getRootView().findViewById(R.id.qr_title));
        setQrSubtitle((TextView) getRootView().findViewById(R.id.qr_subtitle));
        setQrImage((ImageView) getRootView().findViewById(R.id.qr_image));
        initViews();
        bindData();
        configureContent();
        return getRootView();
    }

    public final ImageView getQrImage() {
        ImageView imageView = qrImage;
        return imageView;
    }   
    public final TextView getQrSubtitle() {
        TextView textView = qrSubtitle;
        return textView;
    }

    public final TextView getQrTitle() {
        TextView textView = qrTitle;
        return textView;
    }

    public final View getRootView() {
        View view = rootView;
        return view;
    }

    public final void setQrImage(ImageView imageView) {
        this.qrImage = imageView;
    }

    public final void setQrTitle(TextView textView) {
        this.qrTitle = textView;
    }

    public final void setQrSubtitle(TextView textView) {
        this.qrSubtitle = textView;
    }

    public final void setRootView(View view) {
        this.rootView = view;
    }
}
