// Replacement for AndroidX's view pager, under the shortened names that MainActivity calls: it
// shows one page at a time, filling the pager, and builds and removes pages through its adapter.
package b.l.a;

import android.content.Context;
import android.widget.FrameLayout;

public class b_2 extends FrameLayout {

	/** Page change listener: scrolled, scroll state and page selected. */
	public interface j {
		void a(int position, float positionOffset, int positionOffsetPixels);

		void b(int state);

		void c(int position);
	}

	a_2 adapter;
	j listener;
	Object page;
	int current;

	public b_2(Context context) {
		super(context);
	}

	/** Drops the pages of the adapter it had and shows the new adapter's page 0. */
	public void setAdapter(a_2 adapter) {
		if (this.adapter != null && page != null) {
			this.adapter.a(this, current, page);
		}
		this.adapter = adapter;
		page = null;
		current = 0;
		if (adapter != null && adapter.e() > 0) {
			page = adapter.h(this, 0);
		}
	}

	/** Shows page item, kept within the adapter's pages; the listener hears of a change. */
	public void J(int item, boolean smoothScroll) {
		item = Math.max(0, Math.min(item, adapter.e() - 1));
		if (page != null && item == current) return;
		Object left = page;
		int leftPosition = current;
		page = adapter.h(this, item);
		current = item;
		if (left != null) {
			adapter.a(this, leftPosition, left);
		}
		if (listener != null) {
			listener.c(item);
		}
	}

	public int getCurrentItem() {
		return current;
	}

	public void setOnPageChangeListener(j listener) {
		this.listener = listener;
	}
}
