// Replacement for AndroidX's pager adapter, under the shortened names that MainActivity overrides.
package b.l.a;

import android.view.View;

public abstract class a_2 {

	/** The page count. */
	public abstract int e();

	/** Builds the page at position, adds it to container and returns its key object. */
	public abstract Object h(View container, int position);

	/** Removes the page at position whose key object is object. */
	public abstract void a(View container, int position, Object object);

	/** Whether view is the page of object. */
	public abstract boolean j(View view, Object object);
}
