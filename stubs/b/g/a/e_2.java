// Stand-in for AndroidX's activity base class, under the shortened name that MainActivity extends.
package b.g.a;

import android.app.Activity;

public class e_2 extends Activity {
}
