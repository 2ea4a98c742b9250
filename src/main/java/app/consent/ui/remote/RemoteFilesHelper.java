package app.consent.ui.remote;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the consent SDK's data files. The remote copies (privacy-center servers) are out of reach, so the files
 * shipped in the app's assets are the ones read.
 */
public final class RemoteFilesHelper {
    private final Context context;

    public RemoteFilesHelper(Context context) {
        this.context = context;
    }

    public String readAsset(String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
