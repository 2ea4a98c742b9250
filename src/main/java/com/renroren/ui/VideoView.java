package com.renroren.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a feature clip from a drawable resource: an animation-list plays frame by frame, any
 * other drawable shows as a still.
 */
public class VideoView extends AppCompatImageView {
    private int source;
    private boolean looping;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(int resId) {
        source = resId;
    }

    /** Loads the source, showing its first frame. */
    public void prepare() {
        if (source != 0) {
            setImageResource(source);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) getDrawable()).setOneShot(!looping);
        }
    }

    public void play() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).setOneShot(!looping);
            ((AnimationDrawable) drawable).start();
        }
    }

    /** Stops the clip; rewind goes back to its first frame. */
    public void pause(boolean rewind) {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            if (rewind) {
                ((AnimationDrawable) drawable).selectDrawable(0);
            }
        }
    }
}
