package com.bridemex.radarbot.user;

import app.radar.BaseActivity;

public class LoginActivity extends BaseActivity {
}
