/*
 * Hosts a stack of child fragments in fragmentContainer. showFragment replaces the current child
 * and pushes the change onto the child back stack; the first push is named root and has no
 * animation. onBackPressed pops while more than one entry remains and otherwise leaves the back
 * key to the caller. The user-visible hint is cleared on the child being left, and a new child
 * inherits this fragment's own hint.
 */
package app.radar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bridemex.radarwarner_lite.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Controla el cambio entre diferentes fragment por encima del fragment actual.
 */
public class NavigationFragment extends ProAwareFragment {

    @Override
    public void clearPauseFlag() {
        paused = false;
        hideFragment(getCurrentFragment());
    }

    @Override
    public void setPauseFlag() {
        paused = true;

        Fragment fragment = getCurrentFragment();
        if (fragment != null)
            fragment.setUserVisibleHint(true);
    }

    public final void hideFragment(Fragment fragment) {
        if (fragment != null)
            fragment.setUserVisibleHint(false);
    }

    public Fragment getCurrentFragment() {
        Fragment fragment = null;
        // A fragment that is not attached has no usable child manager, so it reports no current
        // child.
        if (isAdded()) {
            FragmentManager manager = getChildFragmentManager();
            fragment = manager.findFragmentById(R.id.fragmentContainer);
        }
        return fragment;
    }

    public void showFragment(Fragment fragment) {
        // An empty back stack means this is the first fragment shown, which gets the root name and
        // no transition animation.
        boolean isRoot = getChildFragmentManager().getBackStackEntryCount() == 0;
        String backStack = isRoot ? FRAGMENT_TAG_ROOT : null;
        Fragment currentFragment = getCurrentFragment();
        hideFragment(currentFragment);
        // The incoming child takes this fragment's hint, so a hidden navigation container does not
        // show its child as visible.
        fragment.setUserVisibleHint(getUserVisibleHint());

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (!isRoot) {
            ft.setCustomAnimations(
                    R.anim.push_fragment_enter,
                    R.anim.push_fragment_exit,
                    R.anim.pop_fragment_enter,
                    R.anim.pop_fragment_exit);
        }

        ft.replace(R.id.fragmentContainer, fragment, null);
        // Every transaction is added to the back stack, including the first, so the root fragment
        // is itself one entry; that is why back handling stops at one entry.
        ft.addToBackStack(backStack);
        ft.commit();
    }

    /**
     * Gestiona la tecla atrás retrocediendo en la pila de fragments.
     *
     * @return true si la tecla fue capturada, false en caso contrario.
     */
    @Override
    public boolean onBackPressed() {
        // With only the root entry left, false lets the caller handle the back key, for example by
        // leaving the screen.
        if (getChildFragmentManager().getBackStackEntryCount() <= 1)
            return false;
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            hideFragment(getCurrentFragment());
            // The child being left is marked not visible before the pop brings back the previous
            // child.
            getChildFragmentManager().popBackStack();
        }
        return true;
    }

    private static final String FRAGMENT_TAG_ROOT = "root";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.navigation, container, false);
    }
}
