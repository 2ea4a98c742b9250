package com.bridemex.radarbot;

import app.radar.BaseActivity;

public class TutorialActivity extends BaseActivity {
}
