/*
 * Resolves the user's two-letter country code once, inside the constructor, from the device
 * location first and from an HTTP lookup second. If the app configuration disables country lookup,
 * the code stays null and nothing else runs. Otherwise init reverse-geocodes the last known
 * network-provider location, but only when coarse or fine location permission is granted. Only if
 * that yields no code and a network is available does it send a GET request. The shared callback
 * then sets countryCode after init has returned, so early readers may still see null.
 */
package app.consent.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.consent.ui.http.HttpRequestHelper
import io.didomi.sdk.Log
import org.json.JSONException
import org.json.JSONObject

internal class CountryCodeResolver constructor(
  private val configurationRepository: ConfigurationRepository,
  private val connectivityHelper: ConnectivityHelper,
  private val httpRequestHelper: HttpRequestHelper,
  private val locationHelper: LocationHelper
) {

  /**
   * Country code of the user, or null when unknown
   */
  var countryCode: String? = null
    private set

  /**
   * Accepts the API value only when the field is present, non-null and exactly two characters. A
   * value like "FRA" is ignored and leaves countryCode as it was.
   */
  private val callback: HttpResponseCallback = object : HttpResponseCallback() {
    override fun onSuccess(response: JSONObject) {
      if (response.has("country_code") && !response.isNull("country_code")) {
        try {
          val localeCountryCode = response.getString("country_code")
          if (localeCountryCode.length == 2) {
            countryCode = localeCountryCode
          }
        } catch (e: JSONException) {
          Log.e("Unable to get the country code from API response", e)
          countryCode = null
        }
      }
    }

    // Any failed request clears the code, even though a device-derived value cannot exist by this
    // point.
    override fun onFailure(error: JSONObject) {
      countryCode = null
    }
  }

  init {
    if (configurationRepository.getConfiguration().getApp().isCountryLookupDisabled()) {
      countryCode = null
    } else {
      var address: Address? = null

      // Either permission is enough; the device lookup is skipped only when both are denied.
      if (ContextCompat.checkSelfPermission(locationHelper.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(locationHelper.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        Log.i("Location permissions are not granted: Manifest.permission.ACCESS_COARSE_LOCATION or Manifest.permission.ACCESS_FINE_LOCATION")
      } else {
        val locationManager = locationHelper.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val location = locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)

        if (location == null) {
          Log.i("Unable to get the user last location")
        } else {
          try {
            val geocoder = Geocoder(locationHelper.context)
            // Asks for at most one result. An empty list gives a null address through firstOrNull,
            // and any exception is logged and also leaves address null.
            address = geocoder
              .getFromLocation(location.latitude, location.longitude, 1)!!
              .firstOrNull()
          } catch (exception: Exception) {
            Log.i("Unable to get the user country code from the device", exception)
          }
        }
      }

      countryCode = address?.countryCode
      if (countryCode == null) {
        if (!connectivityHelper.isNetworkAvailable()) {
          Log.i("No connection to API server.")
        } else {
          val url = "https://mobile-1540.api.privacy-center.org/locations/current"
          // The response arrives through callback rather than as a return value, so countryCode is
          // filled asynchronously.
          httpRequestHelper.sendRequest(
            "GET",
            url,
            null,
            callback,
            30000,
            0L
          )
        }
      }
    }
  }
}
