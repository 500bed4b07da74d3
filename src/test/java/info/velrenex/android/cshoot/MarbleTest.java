/*
 * Checks that a shot from (100, 100) to (0, 200) advances 40 per step along its line and ends
 * exactly on the target.
 */
package info.velrenex.android.cshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A shot moves toward each point of its way in steps and stops on the last. */
@RunWith(RobolectricTestRunner.class)
public class MarbleTest {
	@Test
	public void shotHeadingLeftAndDownMovesThereInSteps() {
		Marble shot = new Marble(100, 100);
		shot.setMovePoint(0, 200);
		assertTrue(shot.move());
		// Heading 45° down-left, each axis moves 40 / √2 ≈ 28.28 on the first step.
		assertEquals(100 - 40 / Math.sqrt(2), shot.getPointX(), 0.01);
		assertEquals(100 + 40 / Math.sqrt(2), shot.getPointY(), 0.01);
		for (int i = 0; i < 2; i++) {
			assertTrue(shot.move());
		}
		// The way is 100√2 ≈ 141.4 long; three steps cover 120, and the fourth ends on the target
		// and returns false.
		assertFalse(shot.move());
		assertEquals(0, shot.getPointX(), 0);
		assertEquals(200, shot.getPointY(), 0);
		assertEquals(Marble.STATE_BULLET_SHOOT_END, shot.getState());
	}
}
