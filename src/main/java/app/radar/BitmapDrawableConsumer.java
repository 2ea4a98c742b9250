/*
 * Volley image listener that wraps the received Bitmap in a BitmapDrawable built with the
 * activity's resources and passes it to the stored consumer.
 */
package app.radar;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;

import com.android.volley.Response;
import com.bridemex.radarbot.MainActivity;

import java.util.Objects;

public final class BitmapDrawableConsumer implements Response.Listener {
    public final MainActivity activity;
    public final Consumer consumer;

    @Override
    public final void onResponse(Object bitmap) {
        AppCompatActivity activity = this.activity;
        Consumer consumer = this.consumer;

        Objects.requireNonNull(activity);
        // The resources make the drawable scale for the screen density. A null consumer would
        // throw here, after the activity check.
        consumer.accept(new BitmapDrawable(activity.getResources(), (Bitmap) bitmap));
    }

    public BitmapDrawableConsumer(MainActivity activity, Consumer consumer) {
        this.activity = activity;
        this.consumer = consumer;
    }
}
