/*
 * Shows a QR code for the configured privacy policy URL, with a translated title and subtitle.
 * configureContent encodes the URL into a square matrix sized from a dimension resource and copies
 * it pixel by pixel into a bitmap. initViews sets the title and bindData sets the subtitle. All
 * three read configuration and translations through the model, which onCreate takes from the app
 * component, so they must run after onCreate.
 */
package app.consent.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.consent.ui.tv.qrcode.QrCodeModel;

import com.bridemex.radarwarner_lite.R;

import f.f.k.e_2;

import j.k0.d.u;
import j.r;

public final class QrCodeFragment extends BaseQrCodeFragment {
    public QrCodeModel model;

    @Override
    public void configureContent() {
        // The dimension resource is read in pixels and used for both width and height.
        int qrSize = getQrImage().getContext().getResources().getDimensionPixelSize(R.dimen.didomi_tv_qr_code_size);
        ImageView qrImage = getQrImage();
        String policyUrl = getModel().configurationRepository.getConfiguration().getAppSettings().getPrivacyPolicyUrl();
        Bitmap bitmap = null;
        f.f.k.j.b bitMatrix;
        try {
            bitMatrix = new e_2().a(policyUrl, f.f.k.a.QR_CODE, qrSize, qrSize, null);
            u.d(bitMatrix, "{\n            MultiForma…l\n            )\n        }");
        } catch (IllegalArgumentException e) {
            qrImage.setImageBitmap(null);
            return;
        }

        int width = bitMatrix.i;
        int height = bitMatrix.q;
        int[] colors = new int[width * height];
        int row = 0;
        if (height > 0) {
            while (true) {
                int y = row;
                row += 1;
                // Pixels are stored row by row, so pixel (x, y) sits at y * width + x; with width
                // 3, pixel (1, 2) is index 7. Each pixel is black where the matrix call returns
                // true for it and white otherwise.
                int offset = y * width;
                if (width > 0) {
                    int col = 0;
                    while (true) {
                        int x = col;
                        col += 1;
                        colors[offset + x] = bitMatrix.a(x, y) ? Color.BLACK : Color.WHITE;
                        if (col >= width) {
                            break;
                        }
                    }
                }
                if (row >= height) {
                    break;
                }
            }
        }

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // setPixels uses width as the stride, matching the row-major layout of colors.
        bitmap.setPixels(colors, 0, width, 0, 0, width, height);
        qrImage.setImageBitmap(bitmap);
    }

    @Override
    public void bindData() {
        TextView subtitleView = getQrSubtitle();
        QrCodeModel model = this.getModel();
        // The {url} placeholder in the translated text is replaced by the privacy policy URL.
        subtitleView.setText(LanguagesHelper.translate(model.languagesHelper, "external_link_description", null,
                j.f0.q0.mapOf(r.to("{url}", model.configurationRepository.getConfiguration().getAppSettings().getPrivacyPolicyUrl())), 2,
                null));
    }

    @Override
    public void initViews() {
        TextView titleView = this.getQrTitle();
        QrCodeModel qrModel = this.getModel();
        titleView.setText(qrModel.languagesHelper.getTranslation(
                qrModel.configurationRepository.getConfiguration().getPreferences().getContent().getPrivacyPolicyLabels(),
                "our_privacy_policy", StorageType.UPPER_CASE));
    }

    public final QrCodeModel getModel() {
        // model stays null until onCreate sets it, and that null branch never returns a model.
        QrCodeModel a = model;
        if (a == null) {
            u.n("model");
            throw null;
        }
        return a;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object component = ComponentLocator.getComponent();
        model = ((AppComponent)component).getQrCodeModel();
    }
}
