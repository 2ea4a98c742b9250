package app.consent.ui;

import android.graphics.Bitmap;

import j.k0.d.u;

import k.a.n0;

/**
 * Loader use case whose input is a Params holding a single url.
 */
public final class ImageLoader extends EmptyUseCase2<ImageLoader.Params, Bitmap> {
    public ImageLoader(n0 coroutineDispatcher) {
        super(coroutineDispatcher);
        u.e(coroutineDispatcher, "coroutineDispatcher");
    }

    /**
     * Two Params are equal exactly when their urls are equal. hashCode uses the url alone to stay
     * consistent with equals.
     */
    public static final class Params {
        public final String url;

        public Params(String url) {
            u.e(url, "url");
            this.url = url;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Params)) {
                return false;
            }
            Params other = (Params) obj;
            if (!u.a(this.url, other.url)) {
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
