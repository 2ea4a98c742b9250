/*
 * A base for database update work. Its constructor logs an updateDatabase event and, only when the
 * context is a BaseActivity, builds a non-cancelable, determinate progress dialog with a 0–100
 * scale. The dialog is configured here but not shown.
 */
package app.radar;

import android.content.Context;
import android.os.Handler;

import com.bridemex.radarwarner_lite.R;

import app.radar.ui.dialog.ProgressDialog;

public abstract class DatabaseUpdater {
    public final Context context;
    public final ProgressDialog dialog;
    public final BaseActivity host;
    public final Handler handler;

    public DatabaseUpdater(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        RemoteConfigManager.AppUtils.logEventTo(context, "updateDatabase", null, 3);
        // Any other context, such as a service or application context, leaves dialog null, so
        // subclasses must check it before use.
        this.host = context instanceof BaseActivity ? (BaseActivity) context : null;
        if (this.host != null) {
            ProgressDialog progressDialog = new ProgressDialog(context);
            this.dialog = progressDialog;
            progressDialog.setIcon(R.drawable.i_actualizando_base_de_datos);
            progressDialog.setTitle(context.getString(R.string.actualizando_bd));
            progressDialog.setMessage(context.getString(R.string.wait));
            // Determinate with max 100, so progress is reported as a percentage in 0..100.
            progressDialog.progressBar.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.progressBar.setMax(100);
        } else {
            this.dialog = null;
        }
    }
}
