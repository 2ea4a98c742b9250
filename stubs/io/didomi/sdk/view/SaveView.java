// Stand-in for the consent SDK's SaveView widget (io.didomi.sdk is not served): the bottom bar of the purposes sheet,
// a description, the save button (enabled by enableSaveButton(), disabled by disableSaveButton()) and the logo.
package io.didomi.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SaveView extends LinearLayout {
    private final TextView description;
    private final Button saveButton;
    private final ImageView logoImage;

    public SaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        description = new TextView(context);
        saveButton = new Button(context);
        logoImage = new ImageView(context);
        addView(description);
        addView(saveButton);
        addView(logoImage);
    }

    public void setDescriptionText(String text) {
        description.setText(text);
    }

    public Button getSaveButton() {
        return saveButton;
    }

    public ImageView getLogoImage() {
        return logoImage;
    }

    /** Disables saving. */
    public void disableSaveButton() {
        saveButton.setEnabled(false);
        saveButton.setAlpha(0.5f);
    }

    /** Enables saving. */
    public void enableSaveButton() {
        saveButton.setEnabled(true);
        saveButton.setAlpha(1f);
    }
}
