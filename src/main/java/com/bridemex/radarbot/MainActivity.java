package com.bridemex.radarbot;

import app.radar.BaseActivity;

public class MainActivity extends BaseActivity {
}
