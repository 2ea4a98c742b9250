/*
 * Handles the result of a database download for a DatabaseLoader, and first dismisses the loader's
 * dialog. On success, the body is written to the data directory under the catalog's file name, the
 * catalog date is stored, the catalog is reloaded, the tracker's catalogReady is cleared, and the
 * loader's handler gets message 0. Every other path ends with message 2. A response with code 777
 * and a set private flag first removes one private key, marks PrivateState active and swaps
 * AppConfig.featureState and AppFeatures.reader for their full forms.
 */
package app.radar;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import app.network.ApiResponse;
import org.json.JSONObject;
import app.radar.catalog.RadarCatalog;
import app.radar.store.PrivatePrefs;
import app.radar.store.PrivateState;

import com.bridemex.radarbot.GPSTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public final class FileSaveCallback implements ApiClient.ResponseListener, ApiClient.ErrorCallback
{
    public final DatabaseLoader callback;

    public FileSaveCallback( DatabaseLoader callbac ) {
        this.callback = callbac;
    }

    /** The server's answer is the database: its JSON is the file. */
    @Override
    public final void onResult( JSONObject json, ApiResponse response ) {
        // A body is only built when there is no error response and the JSON is present. With
        // neither, the body is null and the success path still runs, without writing a file.
        onResponse( response == null && json != null ? json.toString().getBytes( StandardCharsets.UTF_8 ) : null, response );
    }

    public final void onResponse( byte[] body, ApiResponse response )
    {
        final DatabaseLoader result = callback;
        final Dialog dialog = result.dialog;
        if( dialog != null ) {
            // Failures while dismissing are ignored so that the result is still handled.
            try {
                dialog.dismiss();
            }
            catch( Exception ignore ) {}
        }

        boolean ok = true;

        if( response ==  null ) {
            if( body != null ) {
                // Store the downloaded database
                final String path = AppConfig.dataDir + RadarCatalog.fileNameFor( AppConfig.dataName );
                final File file = new File( path );
                final File parent = file.getParentFile();
                if( parent != null ) {
                    // Creates any missing directories so that the FileOutputStream can open the
                    // file.
                    parent.mkdirs();
                }
                try( FileOutputStream stream = new FileOutputStream( file ) ) {
                    stream.write( body );
                }
                catch( Exception e ) {
                    // A failed write leaves ok false, so control falls through to message 2
                    // instead of reloading.
                    ok = false;
                }
            }
            if( ok )
            {
                final String date = RadarCatalog.getDate();
                PreferenceManager.getDefaultSharedPreferences( result.context ).edit().putString( RadarCatalog.datePrefKey, date ).apply();

                RadarCatalog.reload();

                GPSTracker tracker = GPSTracker.instance;
                if( tracker != null ) {
                    // Cleared after the reload on the running tracker, if one exists.
                    tracker.catalogReady = false;
                }

                final Handler handler = result.handler;
                if( handler != null ) {
                    handler.sendEmptyMessage( 0 );
                }

                // Returning here keeps a successful download from also sending message 2.
                return;
            }
        }
        else if( response.code == 777 )
        {
            SharedPreferences sp = PrivatePrefs.get();
            if( sp.getBoolean( RemoteConfigManager.AppUtils.decodeXorBase64( "DCdEiuLXsilK+pGcwyFZg9wuW7zPYAVBMw==" ), false ) ) {

                final String encodedKey = "CxFyw6t0EVMwpM9jPEgwmsU1QAFydRBj";
                sp.edit().remove( RemoteConfigManager.AppUtils.decodeXorBase64( encodedKey ) ).apply();

                PrivateState.active = Boolean.TRUE;
                PrivatePrefs.get().edit().putBoolean( RemoteConfigManager.AppUtils.decodeXorBase64( "Bv+HhtnxhAZ1HnvGtA==" ), true ).apply();

                AppConfig.featureState = FullFeatureState.INSTANCE;
                AppFeatures.reader = FullGiftState.INSTANCE;
            }
        }

        // Reached for error responses, for code 777 whether or not the flag was set, and for
        // failed writes.
        final Handler handler = result.handler;
        if( handler != null ) {
            handler.sendEmptyMessage( 2 );
        }
    }
}
