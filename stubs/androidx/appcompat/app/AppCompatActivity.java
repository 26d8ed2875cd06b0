// Stand-in for androidx.appcompat's AppCompatActivity (the library cannot be packaged here):
// a plain Activity, since the app's themes and top bars are its own.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike the library class, this adds nothing to Activity.
 */
public class AppCompatActivity extends Activity {
}
