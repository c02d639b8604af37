// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.util;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
