/*
 * Declares a use case typed from Params to Bitmap and hands its coroutine dispatcher to the
 * superclass. Params wraps one non-null URL.
 */
package app.consent.ui;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ImageLoader extends EmptyUseCase2<ImageLoader.Params, Bitmap> {
    public ImageLoader(CoroutineDispatcher coroutineDispatcher) {
        super(coroutineDispatcher);
        Intrinsics.checkNotNullParameter(coroutineDispatcher, "coroutineDispatcher");
    }

    public static final class Params {
        public final String url;

        public Params(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.url = url;
        }

        /**
         * Two Params are equal exactly when their URL strings are equal, and hashCode uses the
         * same URL, so equal values hash alike.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Params)) {
                return false;
            }
            Params other = (Params) obj;
            if (!Intrinsics.areEqual(this.url, other.url)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.url.hashCode();
        }

        public String toString() {
            return "Param(url=" + this.url + ')';
        }
    }
}
