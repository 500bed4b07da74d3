/*
 * Drives SelectScreen directly with a recording callback, checking centred layout, wrap-around
 * scrolling and the push, select and cancel sequence.
 */
package info.velrenex.android.doran.component;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectScreenTest {
	private final List<String> _events = new ArrayList<>();

	private SelectScreen.SelectMenu[] layOut(SelectScreen select, int count, float size, int start) {
		SelectScreen.SelectMenu[] menu = new SelectScreen.SelectMenu[count];
		for (int i = 0; i < count; i++) {
			menu[i] = select.new SelectMenu(i, size, size);
		}
		select.init(menu, start);
		return menu;
	}

	private SelectScreen select(int width, int height) {
		// Gap 50 and a scroll of 1 per loop step; each event is recorded as id:state.
		return new SelectScreen(width, height, (id, event) -> _events.add(id + ":" + event), 50, 1);
	}

	private void touch(SelectScreen select, int action, float x, float y) {
		select.doTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void rowsThatFitAreCentredAndStayPut() {
		SelectScreen select = select(480, 728);
		// Start 2 puts item 2 first; with 120-wide items cols = (480 - 50) / 170 = 2, and each
		// two-item row starts at (480 - 290) / 2 = 95.
		SelectScreen.SelectMenu[] menu = layOut(select, 5, 120, 2);
		select.execLoopEvent();
		// two to a row, three rows: 3 * 120 + 2 * 50 = 460 high, centred in 728
		assertEquals(new PointF(95, 134), menu[2].getDrawPoint());
		assertEquals(new PointF(265, 134), menu[3].getDrawPoint());
		assertEquals(new PointF(95, 304), menu[4].getDrawPoint());
		// The fifth slot holds item (2 + 4) % 5 = 1, alone in its row, at (480 - 120) / 2 = 180.
		assertEquals(new PointF(180, 474), menu[1].getDrawPoint());
	}

	@Test
	public void rowsThatDontFitScrollAndComeRoundBelowTheLast() {
		SelectScreen select = select(300, 200);
		// One column; four rows need 550 of the 200 high, so they start at the gap with a cycle of
		// 4 * 150 = 600.
		SelectScreen.SelectMenu[] menu = layOut(select, 4, 100, 0);
		assertEquals(new PointF(100, 50), menu[0].getDrawPoint());
		for (int i = 0; i < 151; i++) {
			select.execLoopEvent();
		}
		// item 0 left the top and stands a gap below item 3
		assertEquals(349, menu[3].getDrawPoint().y, 0);
		// Item 0 reaches y -101 on step 151, past -100, and wraps by 600 to 499.
		assertEquals(499, menu[0].getDrawPoint().y, 0);
		assertEquals(false, menu[0].inScreen());

		// nothing moves while an item is pressed
		touch(select, MotionEvent.ACTION_DOWN, 150, 100);
		select.execLoopEvent();
		assertEquals(new PointF(100, 49), menu[1].getDrawPoint());
		touch(select, MotionEvent.ACTION_UP, 150, 100);
		// Push is recorded as 0, then select as 1.
		assertEquals("[1:0, 1:1]", _events.toString());
	}

	@Test
	public void pressSlidOffCancelsAsAButtonDoes() {
		SelectScreen select = select(480, 728);
		SelectScreen.SelectMenu[] menu = layOut(select, 5, 120, 0);
		touch(select, MotionEvent.ACTION_DOWN, 10, 10);
		// The first touch hits no item and records nothing; item 0 spans x 95 to 215 and y 134 to
		// 254.
		touch(select, MotionEvent.ACTION_DOWN, 150, 190);
		assertEquals(true, menu[0].isPress());
		touch(select, MotionEvent.ACTION_MOVE, 150, 100);
		// The slide-off already cleared the press, so this release records nothing.
		touch(select, MotionEvent.ACTION_UP, 150, 190);
		assertEquals(false, menu[0].isPress());
		assertEquals("[0:0, 0:2]", _events.toString());
	}
}
