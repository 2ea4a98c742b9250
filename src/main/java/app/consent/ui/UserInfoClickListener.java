package app.consent.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Opens the user info dialog from the vendors header.
 */
public final class UserInfoClickListener implements View.OnClickListener {
  public final VendorsHeaderHolder owner;

  public UserInfoClickListener(VendorsHeaderHolder owner) {

    this.owner = owner;
  }

  @Override public final void onClick(View v) {
    VendorsHeaderHolder header = owner;
    Intrinsics.checkNotNullParameter(header, "this$0");
    UserInfoDialogFragment dialog = new UserInfoDialogFragment();
    // The header's listener must be a VendorsFragmentListener, or the cast throws.
    VendorsFragmentListener listener = (VendorsFragmentListener) header.listener;
    Objects.requireNonNull(listener);
    VendorsFragment outer = listener.outer;
    FragmentManager supportFragmentManager = outer.getChildFragmentManager();
    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "childFragmentManager");
    // The dialog goes to the vendors sheet's child manager, under a fixed tag that can be used to
    // look it up.
    dialog.show(supportFragmentManager, "io.didomi.dialog.USER_INFO");
  }
}
