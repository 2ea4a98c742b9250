package app.consent.ui;

import android.view.View;

import e.m.b.z;

import j.k0.d.u;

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
    VendorsHeaderHolder this$0 = owner;
    u.e(this$0, "this$0");
    UserInfoDialogFragment dialog = new UserInfoDialogFragment();
    // The header's listener must be a ListRootHolderWrapper, or the cast throws.
    ListRootHolderWrapper listener = (ListRootHolderWrapper) this$0.listener;
    Objects.requireNonNull(listener);
    ListRootFragment outer = listener.outer;
    z supportFragmentManager = outer.getChildFragmentManager();
    u.d(supportFragmentManager, "childFragmentManager");
    // The dialog goes to ListRootFragment's child manager, under a fixed tag that can be used to
    // look it up.
    dialog.show(supportFragmentManager, "io.didomi.dialog.USER_INFO");
  }
}
