/*
 * Stand-in for the support library's base activity, which no registry here serves. It adds
 * nothing to android.app.Activity.
 */
package c;

import android.app.Activity;

public class h_2 extends Activity {
}
