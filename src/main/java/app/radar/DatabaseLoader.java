package app.radar;

import android.content.Context;
import android.os.Handler;

import app.radar.net.RequestQueue;

public class DatabaseLoader extends DatabaseUpdater
{
    public DatabaseLoader(Context context, Handler handler)
    {
        super(context, handler);
    }

    /**
     * Shows the progress dialog as indeterminate while the host activity is alive, then queues the
     * download of the database for AppConfig.dataName. FileSaveCallback handles the result.
     */
    public void loadDatabase()
    {
        if (this.dialog != null)
            this.dialog.progressBar.setIndeterminate(true);

        boolean showDialog;
        if ((this.host != null) && (!this.host.isFinishing()) && (!this.host.isActivityDestroyed()))
            showDialog = true;
        else
            showDialog = false;

        // A failure to show the dialog is ignored so the request is still queued.
        if (showDialog)
            try
            {
                this.dialog.showNow();
            }
            catch (Exception ignored)
            {
            }

        String dbCountry = AppConfig.dataName;

        FileSaveCallback uploadCallback = new FileSaveCallback(this);

        ApiClient.Params httpParams = ApiClient.createParams();

        httpParams.put("db_country", dbCountry);

        // ApiClient.submit builds the URL from the endpoint.
        String endpoint = "ws_get_database.php";

        RequestQueue.enqueue(new UploadRetryCallback(httpParams, 1, endpoint, uploadCallback));
    }
}
