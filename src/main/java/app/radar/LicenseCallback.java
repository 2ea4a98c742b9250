/*
 * Passes license check outcomes to AppConfig.updateLicenseState and Splash.onLicenseChecked, with
 * the reason code doubled. allow always reports true. dontAllow reports false only when the
 * doubled code is 1122 (reason 561), and any other reason counts as allowed. applicationError only
 * logs.
 */
package app.radar;

import app.logging.Logger;
import app.util.PendingCallback;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import com.bridemex.radarbot.Splash;

public class LicenseCallback implements LicenseCheckerCallback
{
    public final Splash splash;
    public final PendingCallback listener;

    public LicenseCallback( Splash splash, PendingCallback listener ) {
        this.splash = splash;
        this.listener = listener;
    }

    @Override
    public void allow( int reason )
    {
        if( DebugFlags.LOG ) {
            Logger.log( "LICENSE", "allow: " );
        }
        AppConfig.updateLicenseState( AppConfig.licenseState, true, reason * 2 );

        Splash.onLicenseChecked( splash,listener, true );
    }

    @Override
    public void dontAllow( int reason )
    {
        if( DebugFlags.LOG ) {
            Logger.log( "LICENSE", "dontAllow: " );
        }
        final int code = reason * 2;
        AppConfig.updateLicenseState( AppConfig.licenseState, code != 1122, code );

        Splash.onLicenseChecked( splash,listener, code != 1122 );
    }

    @Override
    public void applicationError( int reason )
    {
        if( DebugFlags.LOG ) {
            Logger.log( "LICENSE", "applicationError: " );
        }
    }
}
