// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.phonebook;

import android.app.Activity;

public class PhoneBookActivity extends Activity {
}
