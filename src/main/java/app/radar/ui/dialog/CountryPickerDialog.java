/*
 * Builds a dialog with a spinner of every configured country, preselecting the stored map country
 * or, when none is stored, one guessed from the last known location or the device locale. The
 * accept button copies the spinner position into selectedIndex, while cancelling keeps the
 * preselected index. On any dismissal, onDismiss reports the index to the listener, together with
 * whether its country code differs from the code stored when the dialog was built. When no stored
 * country matches, the dialog is not cancellable and has no cancel button.
 */
package app.radar.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.location.Location;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

import app.location.SystemLocationProvider;
import app.radar.AppConfig;
import app.radar.AppSettings;
import app.radar.model.CountryInfo;
import dialog.listeners.AlertDialog;

public class CountryPickerDialog implements DialogInterface.OnDismissListener {

    public interface OnCountrySelectedListener {
        void onCountrySelected(int index, boolean countryChanged);
    }

    public AlertDialog dialog;
    public AppCompatSpinner spinner;
    /**
     * Index into AppConfig.getCountries(), where -1 means no country matched. It starts as the
     * preselection and is overwritten only when accept is pressed.
     */
    public int selectedIndex;
    public String originalCountry;
    public OnCountrySelectedListener listener;

    public CountryPickerDialog(Context context, OnCountrySelectedListener listener) {
        spinner = new AppCompatSpinner(context, null);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);

        originalCountry = AppSettings.getMapCountry();
        boolean cancelButton = true;
        selectedIndex = AppConfig.getCountryIndex(originalCountry);
        if (selectedIndex == -1) {
            // No stored country: guess it from the last location or the device locale
            cancelButton = false;
            Context app = RadarApp.getInstance();
            Location location = SystemLocationProvider.getLastKnownLocation(app);
            // Prefers the country code at the last known position. A null location or a null
            // lookup result falls back to the locale's country, lowercased before the index
            // lookup.
            String cc = location != null ? AppConfig.getCountryCode(app, location.getLatitude(), location.getLongitude()) : null;
            if (cc == null) {
                Configuration cfg = app.getResources().getConfiguration();
                cc = cfg.locale.getCountry().toLowerCase();
            }
            selectedIndex = AppConfig.getCountryIndex(cc);
        }

        CountryInfo countrys[] = AppConfig.getCountries();
        for (CountryInfo country : countrys) {
            adapter.add(country.name);
        }
        spinner.setAdapter(adapter);
        // With no match the spinner keeps its default first item.
        if (selectedIndex != -1) {
            spinner.setSelection(selectedIndex);
        }

        AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(context);
        builder.setTitle(R.string.country);
        builder.setMessage(R.string.country_selection_message);
        builder.setView(spinner);
        builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedIndex = spinner.getSelectedItemPosition();
            }
        });
        // cancelable follows whether a stored country was found, so a dialog opened without one
        // cannot be cancelled.
        builder.params.cancelable = cancelButton;
        builder.params.dismissListener = this;
        if (cancelButton) {
            builder.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel, null);
        }

        this.dialog = new AlertDialog(builder);
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            // Compares codes, not indices, so choosing the same country as before reports
            // countryChanged as false.
            String country = AppConfig.getCountries()[selectedIndex].code;
            listener.onCountrySelected(selectedIndex, !country.equals(originalCountry));
        }
    }

}
