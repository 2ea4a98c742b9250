/*
 * When the map is ready and the fragment has marked radars, alerts or cameras dirty, only those
 * groups are rebuilt. Each dirty group adds its filter to one combined ItemFilter, and every
 * marker and callout it matches is removed. The groups are then added again and their flags
 * cleared, the padding is reapplied, the renderer is refreshed and onItemsRefreshed is called.
 * Radars come from catalog.radars and pass through settings.isRadarEnabled. Alerts are added only
 * when type 11 is enabled, and cameras come from map.addCameras. With no dirty flag set, nothing
 * happens.
 */
package app.radar;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;
import f.k.a.map.overlay.AlertCalloutItem;
import f.k.a.map.overlay.MapItem;
import f.k.a.map.overlay.StaticCalloutItem;
import app.radar.map.overlay.MarkerOverlay;
import app.util.ItemFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MapRefreshCallback implements OnMapReadyCallback
{
    public final MapFragment map;

    public MapRefreshCallback( MapFragment map ) {
        this.map = map;
    }

    @Override
    public final void onMapReady( GoogleMap task )
    {
        final MapFragment map = this.map;

        if( map.radarsDirty || map.alertsDirty || map.camerasDirty ) {
            final AppSettings settings = AppSettings.getInstance();
            final RadarCatalog catalog = RadarCatalog.getInstance();

            // Proceed to delete the selected from the map and add again the items that have been
            // synchronized
            if( DebugFlags.LOG ) {
                Log.d( "MAP", "clear selected" );
            }

            ItemFilter filter = ItemFilter.NONE;
            if( map.radarsDirty ) {
                if( DebugFlags.LOG ) {
                    Log.d( "MAP", "\t - radars" );
                }
                // Each dirty group widens the filter, so that group's items are removed in one
                // pass over each map.
                filter = filter.with( MapFragment.radarFilter );
            }
            if( map.alertsDirty ) {
                if( DebugFlags.LOG ) {
                    Log.d( "MAP", "\t - alerts" );
                }
                filter = filter.with( MapFragment.alertFilter );
            }
            if( map.camerasDirty ) {
                if( DebugFlags.LOG ) {
                    Log.d( "MAP", "\t - cameras" );
                }
                filter = filter.with( MapFragment.cameraFilter );
            }
            final MarkerOverlay overlay = (MarkerOverlay) (map.overlay);
            // Iterates over a copy of the keys because removeItem changes the map during the loop.
            for( final MapItem item : new ArrayList<>( overlay.markers.keySet() ) ) {
                if( filter.matches( item ) ) {
                    overlay.removeItem( item );
                }
            }
            // Callouts are held apart from markers, so they are cleared with the same filter.
            for( final MapItem item : new ArrayList<>( overlay.callouts.keySet() ) ) {
                if( filter.matches( item ) ) {
                    overlay.removeItem( item );
                }
            }

            if( map.radarsDirty ) {
                if( DebugFlags.LOG ) {
                    Log.d( "MAP", "add radars" );
                }
                for( int i = 0; i < catalog.radars.size(); ++i ) {
                    final AlertData alert = catalog.radars.get( i );
                    // Uses each radar's type and subtype, so mobile and fixed radars follow their
                    // per-speed filters.
                    if( settings.isRadarEnabled( alert ) ) {
                        // Verificar si el filtrado es valido para este radar
                        map.overlay.addItem( new AlertCalloutItem( alert ) );
                    }
                }
                map.radarsDirty = false;
            }

            if( map.alertsDirty ) {
                if( DebugFlags.LOG ) {
                    Log.d( "MAP", "add alerts" );
                }
                // Type 11 reaches the default branch of isFilterEnabled, so this reads
                // radarEnabled[11].
                if( settings.isTypeEnabled( 11 ) ) {

                    // Alerts of the second list whose id is already shown are skipped
                    final List<AlertData> alerts = catalog.primaryAlerts;
                    // Ids already shown decide which secondary alerts are skipped. If the primary
                    // ids are 5 and 7 and the secondary ids are 7 and 9, only 9 is added from the
                    // second list.
                    final Set<Object> ids = new HashSet<>( alerts.size() );
                    for( int i = 0; i < alerts.size(); ++i ) {
                        final AlertData alert = alerts.get( i );
                        map.overlay.addItem( new StaticCalloutItem( alert ) );
                        ids.add( alert.id );
                    }

                    final List<AlertData> secondaryAlerts = catalog.secondaryAlerts;
                    for( int i = 0; i < secondaryAlerts.size(); ++i ) {
                        final AlertData alert = secondaryAlerts.get( i );
                        if( !ids.contains( alert.id ) ) {
                            map.overlay.addItem( new StaticCalloutItem( alert ) );
                        }
                    }
                }
                // Cleared even when type 11 is disabled, so the alerts removed above stay off the
                // map.
                map.alertsDirty = false;
            }

            if( map.camerasDirty ) {
                if( DebugFlags.LOG ) {
                    Log.d( "MAP", "add cameras" );
                }
                map.addCameras();
                map.camerasDirty = false;
            }

            // Padding and the renderer refresh come after all the adds, so they cover the new
            // items.
            map.updateMapPadding( map.mapPadding );

            ((MarkerOverlay) map.overlay).renderer.refresh();

            map.onItemsRefreshed();
        }
    }
}
