package com.bridemex.radarbot.gopro;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bridemex.radarwarner_lite.R;

import app.radar.BaseActivity;
import app.radar.RemoteConfigManager;
import f.k.a.gopro.CompareFragment;
import f.k.a.gopro.FeatureListFragment;
import f.k.a.gopro.GoProStaticFragment;
import f.k.a.gopro.LegacyFragment;
import f.k.a.gopro.PaginatedFragment;

/** The go-pro screen: hosts the upgrade fragment in the style set in remote config. */
public class GoProActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gopro_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.gopro_container, createFragment()).commit();
        }
    }

    /** Picks the screen by the remote "gopro_style", like the pop-ups by "gopro_dialog_style". */
    public static Fragment createFragment() {
        // An unknown or empty style falls back to the screen with fixed colours.
        switch (RemoteConfigManager.getInstance().getString("gopro_style")) {
            case "gopro_compare":   return new CompareFragment();
            case "gopro_robot":     return new FeatureListFragment();
            case "gopro_legacy":    return new LegacyFragment();
            case "gopro_paginated": return new PaginatedFragment();
            default:                return new GoProStaticFragment();
        }
    }
}
