package com.bridemex.radarbot.gopro;

import app.radar.BaseActivity;

public class GoProActivity extends BaseActivity {
}
