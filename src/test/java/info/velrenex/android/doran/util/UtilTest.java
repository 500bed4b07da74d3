/*
 * Checks Util.getRandom, which takes the upper bound first.
 */
package info.velrenex.android.doran.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TreeSet;

import org.junit.Test;

public class UtilTest {
	@Test
	public void randomIntCoversMinToMaxBothIncluded() {
		TreeSet<Integer> seen = new TreeSet<>();
		for (int i = 0; i < 1000; i++) {
			seen.add(Util.getRandom(4, 2));
		}
		// Over 1000 draws of (4, 2), each of 2, 3 and 4 turns up, so both ends are included.
		assertEquals("[2, 3, 4]", seen.toString());
		assertEquals(0, Util.getRandom(0, 0));
	}

	@Test
	public void randomFloatStaysWithinMinAndMax() {
		for (int i = 0; i < 1000; i++) {
			float value = Util.getRandom(800.5f, 660f);
			// The float form also stays within its bounds.
			assertTrue(value >= 660f && value <= 800.5f);
		}
	}
}
