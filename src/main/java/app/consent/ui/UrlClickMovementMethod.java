/*
 * A link movement method that lets a callback handle taps on URL spans in a TextView before the
 * default link handling runs. On a finger lift, the touch point is converted to text coordinates
 * and mapped to a character offset. The first URLSpan at that offset is passed to the listener. If
 * no span is hit, or the listener returns false, the superclass handles the event.
 */
package app.consent.ui;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class UrlClickMovementMethod extends LinkMovementMethod {
	public final Function1<String, Boolean> listener;

	public UrlClickMovementMethod(Function1<? super String, Boolean> listener) {
		super();
		this.listener = (Function1<String, Boolean>) listener;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();

		// Action 1 is MotionEvent.ACTION_UP, so down, move and every other action go straight to
		// the default handling.
		if (action != 1) {
			return super.onTouchEvent(widget, buffer, event);
		}
		// Padding is removed and scroll is added so that x and y are measured against the laid-out
		// text rather than the view bounds.
		int x = (int) event.getX();
		int totalPaddingLeft = x - widget.getTotalPaddingLeft();
		int scrollX = widget.getScrollX() + totalPaddingLeft;
		int y = (int) event.getY();
		int totalPaddingTop = y - widget.getTotalPaddingTop();
		int scrollY = widget.getScrollY() + totalPaddingTop;

		Layout layout = widget.getLayout();
		int lineForVertical = layout.getLineForVertical(scrollY);
		int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, scrollX);
		URLSpan[] spans = buffer.getSpans(offsetForHorizontal, offsetForHorizontal, URLSpan.class);
		if (spans.length == 0) {
			return super.onTouchEvent(widget, buffer, event);
		}
		String url = spans[0].getURL();
		Function1<String, Boolean> listener = this.listener;
		// Returning true consumes the tap, so the default handler does not also open the link.
		return !listener.invoke(url).booleanValue() ? super.onTouchEvent(widget, buffer, event) : true;
	}
}
