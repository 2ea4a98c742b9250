/*
 * Reads the open vendor from the TV vendors model, puts the vendor's name in the title and its
 * policy URL in the subtitle, and draws that URL as a square QR bitmap sized from a dimension
 * resource.
 */
package app.consent.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.bridemex.radarwarner_lite.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import io.didomi.sdk.Vendor;

import java.util.Collections;

/**
 * TV QR screen of the open vendor's privacy policy: a TV has no browser at hand, so the link is shown as a QR code.
 */
public final class VendorPrivacyFragment extends BaseQrCodeFragment {
    public TvVendorsModel model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = ((AppComponent) ComponentHolder.getComponent()).vendorDetailModelProvider.get();
    }

    /**
     * Never returns null: with no open vendor, or no policy URL, the result is an empty string,
     * and the subtitle and the QR code both use it.
     */
    private String getPolicyUrl() {
        Vendor vendor = model.selectedVendor.getValue();
        return vendor == null || vendor.getPrivacyPolicyUrl() == null ? "" : vendor.getPrivacyPolicyUrl();
    }

    @Override
    public void initViews() {
        Vendor vendor = model.selectedVendor.getValue();
        // The {vendorName} placeholder gets the vendor's name, or an empty string when no vendor
        // is selected.
        getQrTitle().setText(model.languagesHelper.getTranslation("vendor_privacy_policy_button_title", StorageType.NONE,
                Collections.singletonMap("{vendorName}", vendor == null ? "" : vendor.getName())));
    }

    @Override
    public void bindData() {
        getQrSubtitle().setText(model.languagesHelper.getTranslation("external_link_description", StorageType.NONE,
                Collections.singletonMap("{url}", getPolicyUrl())));
    }

    @Override
    public void configureContent() {
        // The one pixel size is used for both width and height, so the code comes out square.
        int size = getQrImage().getResources().getDimensionPixelSize(R.dimen.didomi_tv_qr_code_size);
        BitMatrix matrix;
        try {
            // If the writer rejects the content, the image is cleared and the method returns
            // before drawing anything.
            matrix = new MultiFormatWriter().encode(getPolicyUrl(), BarcodeFormat.QR_CODE, size, size, null);
        } catch (WriterException | IllegalArgumentException e) {
            getQrImage().setImageBitmap(null);
            return;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // The pixels are stored row by row at index y * width + x. For example, width 300, x 5 and
        // y 2 give index 605.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Modules that are set become black and all others white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // setPixels copies the whole array with a stride equal to the width, so each matrix row
        // becomes one bitmap row.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        getQrImage().setImageBitmap(bitmap);
    }
}
