/*
 * Holds the title screen's layout data for the play-more button: a rect and a closed path of
 * balloon points. Both are scaled once, when the object is built, through the Image's Resize.
 * getPointBalloon wraps any non-negative index around the path, so a caller can step a counter
 * past the end indefinitely and the point sequence repeats.
 */
package info.velrenex.android.doran.screen;

import android.graphics.Point;
import android.graphics.RectF;

import info.velrenex.android.doran.app.Image;
import info.velrenex.android.doran.util.Resize;

/**
 * タイトル画面：もっと遊ぶボタンの情報設定クラス
 *
 */
public class DrawInfo_More {

	// もっと遊ぶボタンが表示されるRECT
	private RectF _rect_roll	= new RectF(0, 440, 320, 533);

	// 吹き出し表示用のポイント
	private Point[] _point_balloon = {
		new Point(11,  0),	new Point(12,  0),	new Point(13,  0),	new Point(14,  0),	new Point(15,  1),
		new Point(16,  1),	new Point(17,  1),	new Point(18,  1),	new Point(19,  2),	new Point(20,  3),
		new Point(21,  3),	new Point(22,  4),	new Point(22,  5),	new Point(23,  6),	new Point(24,  7),
		new Point(24,  8),	new Point(24,  9),	new Point(24, 10),	new Point(25, 11),	new Point(25, 12),
		new Point(25, 13),	new Point(25, 14),	new Point(24, 15),	new Point(24, 16),	new Point(24, 17),
		new Point(24, 18),	new Point(23, 19),	new Point(22, 20),	new Point(22, 21),	new Point(21, 22),
		new Point(20, 22),	new Point(19, 23),	new Point(18, 24),	new Point(17, 24),	new Point(16, 24),
		new Point(15, 24),	new Point(14, 25),	new Point(13, 25),	new Point(12, 25),	new Point(11, 25),
		new Point(10, 26),	new Point(9, 26),	new Point(8, 26),	new Point(7, 26),	new Point(6, 27),
		new Point(5, 28),	new Point(4, 28),	new Point(3, 29),	new Point(3, 30),	new Point(2, 31),
		new Point(1, 32),	new Point(1, 33),	new Point(1, 34),	new Point(1, 35),	new Point(0, 36),
		new Point(0, 37),	new Point(0, 38),	new Point(0, 39),	new Point(1, 40),	new Point(1, 41),
		new Point(1, 42),	new Point(1, 43),	new Point(2, 44),	new Point(3, 45),	new Point(3, 46),
		new Point(4, 47),	new Point(5, 47),	new Point(6, 48),	new Point(7, 49),	new Point(8, 49),
		new Point(9, 49),	new Point(10, 49),	new Point(11, 50),	new Point(12, 50),	new Point(13, 50),
		new Point(14, 50),	new Point(15, 49),	new Point(16, 49),	new Point(17, 49),	new Point(18, 49),
		new Point(19, 48),	new Point(20, 47),	new Point(21, 47),	new Point(22, 46),	new Point(22, 45),
		new Point(23, 44),	new Point(24, 43),	new Point(24, 42),	new Point(24, 41),	new Point(24, 40),
		new Point(25, 39),	new Point(25, 38),	new Point(25, 37),	new Point(25, 36),	new Point(24, 35),
		new Point(24, 34),	new Point(24, 33),	new Point(24, 32),	new Point(23, 31),	new Point(22, 30),
		new Point(22, 29),	new Point(21, 28),	new Point(20, 28),	new Point(19, 27),	new Point(18, 26),
		new Point(17, 26),	new Point(16, 26),	new Point(15, 26),	new Point(14, 25),	new Point(13, 25),
		new Point(12, 25),	new Point(11, 25),	new Point(10, 24),	new Point(9, 24),	new Point(8, 24),
		new Point(7, 24),	new Point(6, 23),	new Point(5, 22),	new Point(4, 22),	new Point(3, 21),
		new Point(3, 20),	new Point(2, 19),	new Point(1, 18),	new Point(1, 17),	new Point(1, 16),
		new Point(1, 15),	new Point(0, 14),	new Point(0, 13),	new Point(0, 12),	new Point(0, 11),
		new Point(1, 10),	new Point(1, 9),	new Point(1, 8),	new Point(1, 7),	new Point(2, 6),
		new Point(3, 5),	new Point(3, 4),	new Point(4, 3),	new Point(5, 3),	new Point(6, 2),
		new Point(7, 1),	new Point(8, 1),	new Point(9, 1),	new Point(10, 1)
	};

	public DrawInfo_More(Image image) {
		Resize resize	= image.getResize();
		// The rect is scaled with getRect while the balloon points use getPointRelative; the two
		// go through different Resize methods.
		_rect_roll		= resize.getRect(_rect_roll);
		for (int i=0; i<_point_balloon.length; i++) {
			// Each element is replaced with its scaled copy. The array comes from a field
			// initializer, so each instance starts from fresh base values and scaling never
			// compounds.
			_point_balloon[i] = resize.getPointRelative(_point_balloon[i]);
		}
	}

	public Point getPointBalloon (int index) {
		// Modulo wraps the index: an index equal to the length returns element 0, and length + 1
		// returns element 1. A negative index leaves a negative remainder and throws
		// ArrayIndexOutOfBoundsException.
		return _point_balloon[index % _point_balloon.length];
	}

	/**
	 * Gives the path length, so callers can step through one full cycle of points.
	 */
	public int getPointBalloonNum() {
		return _point_balloon.length;
	}

	public RectF getRectRoll() {
		return _rect_roll;
	}

}
