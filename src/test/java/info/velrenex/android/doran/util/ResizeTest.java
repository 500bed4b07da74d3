/*
 * Checks that Resize scales from 320x528 by the smaller ratio.
 */
package info.velrenex.android.doran.util;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResizeTest {
	@Test
	public void tallScreenScalesByItsWidth() {
		Resize resize = new Resize(320, 528, 480, 800);
		RectF board = new RectF(0, 20, 320, 372);
		// For 480x800 the scale is 1.5 (800/528 is about 1.52), so 20 becomes 30 and 372 becomes
		// 558, while the argument stays as it was.
		assertEquals(new RectF(0, 30, 480, 558), resize.getRect(board));
		assertEquals(new RectF(0, 20, 320, 372), board);
		assertEquals(72, resize.getAdSize(), 0);
		// 25 × 1.5 = 37.5, truncated to 37.
		assertEquals(37, resize.getInt(25));
	}

	@Test
	public void wideScreenScalesByItsHeightAndKeepsSquaresSquare() {
		Resize resize = new Resize(320, 528, 1056, 264);
		RectF square = resize.getRectRelative(new RectF(10, 10, 42, 42));
		// For 1056x264 the scale is 264/528 = 0.5, so the 32-wide square becomes 16 wide.
		assertEquals(new RectF(5, 5, 21, 21), square);
		assertEquals(24, resize.getAdSize(), 0);
	}
}
