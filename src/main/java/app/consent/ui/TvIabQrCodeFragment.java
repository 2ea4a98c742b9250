/*
 * Shows a fixed web address as a black-and-white QR image, with a translated title and a subtitle
 * taken from TvVendorsModel. configureContent encodes the address at a size taken from a dimension
 * resource, copies the resulting bit matrix into an ARGB bitmap pixel by pixel and sets it on the
 * image view.
 */
package app.consent.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Objects;

public final class TvIabQrCodeFragment extends BaseQrCodeFragment {
  public TvVendorsModel model;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Object component = ComponentHolder.getComponent();
    AppComponent appComponent = (AppComponent) component;
    model = appComponent.vendorDetailModelProvider.get();
  }

  @Override public void configureContent() {
    int dimensionPixelSize = getQrImage().getContext().getResources().getDimensionPixelSize(R.dimen.didomi_tv_qr_code_size);
    Bitmap bitmap = null;
    ImageView this_ = getQrImage();
    Objects.requireNonNull(getModel());
    // Fixed input for the code; the model is only null-checked here and is not read for it.
    String input = "https://iabtcf.com";
    BitMatrix matrix;

    try {
      MultiFormatWriter writer = new MultiFormatWriter();
      BarcodeFormat format = BarcodeFormat.QR_CODE;
      Map hints = null;
      matrix = writer.encode(input, format, dimensionPixelSize, dimensionPixelSize, hints);

      Intrinsics.checkNotNullExpressionValue(matrix, "{\n            MultiForma…l\n            )\n        }");
    } catch (WriterException | IllegalArgumentException exc) {
      this_.setImageBitmap(bitmap);
      return;
    }

    int width = matrix.getWidth();
    int height = matrix.getHeight();
    // Pixels are stored row by row: with width 3 and height 2 the array has 6 entries, and the dot
    // at x = 2, y = 1 lands at index 1 * 3 + 2 = 5.
    int[] array = new int[width * height];

    // A do-while runs its body before testing, so these guards keep a zero-sized matrix from
    // writing into an empty array.
    if (0 < height) {
      int y = 0;
      do {
        int yOffset = y * width;

        if (0 < width) {
          int x = 0;
          do {
            boolean hasDot = matrix.get(x, y);
            int color = hasDot ? Color.BLACK : Color.WHITE;
            array[yOffset + x] = color;
            x = x + 1;
          } while (x < width);
        }

        y = y + 1;
      } while (y < height);
    }

    Bitmap.Config rgb = Bitmap.Config.ARGB_8888;
    bitmap = Bitmap.createBitmap(width, height, rgb);
    // Offset 0 and stride width match the row-by-row layout filled above.
    bitmap.setPixels(array, 0, width, 0, 0, width, height);

    this_.setImageBitmap(bitmap);
  }

  @Override public void bindData() {
    TextView qrSubtitle = getQrSubtitle();
    // The subtitle comes from the model's lazily computed qrSubtitleText.
    String string = (String) getModel().qrSubtitleText.getValue();

    qrSubtitle.setText(string);
  }

  @Override public void initViews() {
    TextView qrTitle = getQrTitle();
    TvVendorsModel model = getModel();
    LanguagesHelper languagesHelper = model.languagesHelper;
    String text = LanguagesHelper.translate(languagesHelper, "vendor_iab_transparency_button_title", null, null, 6, null);

    qrTitle.setText(text);
  }

  public final TvVendorsModel getModel() {
    TvVendorsModel model = this.model;
    if (model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("model");
      throw null;
    }
    return model;
  }
}
