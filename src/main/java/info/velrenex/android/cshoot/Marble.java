/*
 * Models one colored marble on the board, holding its position, type, lifecycle state and a queue
 * of waypoints for a shot. setMovePoint starts a shot and addMovePoint appends later legs; each
 * call to move then advances the marble 40 units toward the head waypoint until the last one is
 * reached. For a clear, setScore fixes the points and the countdown, execLoopEvent counts it down
 * each frame and returns the marble to STATE_NONE, and draw picks the body and face bitmaps from
 * the state.
 */
package info.velrenex.android.cshoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import info.velrenex.android.doran.app.Image;
import info.velrenex.android.doran.app.ImageApp;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilDraw;
import info.velrenex.android.doran.util.UtilDrawText;

import java.util.ArrayList;
import java.util.List;

public class Marble
{
	public static final int STATE_NONE = -1;
	public static final int STATE_NORMAL = 1;
	public static final int STATE_BULLET = 2;
	public static final int STATE_BULLET_SHOOT = 3;
	public static final int STATE_BULLET_SHOOT_END = 4;
	public static final int STATE_DELETE = 5;
	public static final int STATE_GAMEOVER = 6;

	private static final int COUNT_DOWN = 15;
	private static final int COUNT_GAP = 4;
	private static final float MOVE_SPEED = 40.0F;
	/**
	 * Text colors for the score popup, indexed by _type, so _type must lie in 0..6 when setScore
	 * runs.
	 */
	private static final int[] COLOR = {
			Color.WHITE,
			Color.parseColor("#FF00FF"),
			Color.parseColor("#008900"),
			Color.parseColor("#577DFE"),
			Color.parseColor("#00FFFF"),
			Color.YELLOW,
			Color.RED,
	};

	private int _state = STATE_NONE;
	private int _type;
	/**
	 * Parallel waypoint queues: index 0 is the target of the current leg.
	 */
	private List<Float> _afterX = new ArrayList<Float>(5);
	private List<Float> _afterY = new ArrayList<Float>(5);
	private int _deleteCount;
	private int _face = 0;
	private int _faceCount = 0;
	private int _score = 0;
	private float _pointX;
	private float _pointY;
	private float _moveX;
	private float _moveY;
	private Paint _paint = null;

	public Marble(float pointX, float pointY)
	{
		setState(STATE_NONE);

		_pointX = pointX;
		_pointY = pointY;
	}

	/**
	 * Copies type, state and face but not position, waypoints or delete countdown; _type is set
	 * before setState so a copied STATE_NONE still ends with type -1.
	 */
	public void copyMarble(Marble marble)
	{
		_type = marble._type;
		setState(marble._state);
		_face = marble._face;

		_faceCount = marble._faceCount;
	}

	public void setPoint(float pointX, float pointY)
	{
		_pointX = pointX;
		_pointY = pointY;
	}

	/**
	 * Starts a shot by replacing the queue with one target and aiming from the current point; call
	 * before addMovePoint, which only appends further legs.
	 */
	public void setMovePoint(float afterX, float afterY)
	{
		_afterX.clear();
		_afterY.clear();
		_afterX.add(afterX);
		_afterY.add(afterY);
		setMove(_pointX, _pointY, afterX, afterY);
	}

	public void addMovePoint(float afterX, float afterY)
	{
		_afterX.add(afterX);
		_afterY.add(afterY);
	}

	/**
	 * Normalises the leg to a fixed step length, e.g. (0,0) to (30,40) gives a distance of 50 and
	 * a step of (24,32).
	 */
	private void setMove(float beforeX, float beforeY, float afterX, float afterY)
	{
		float diffX = afterX - beforeX;
		float diffY = afterY - beforeY;
		double div = Math.sqrt(diffX * diffX + diffY * diffY);

		_moveX = (float)(MOVE_SPEED * diffX / div);
		_moveY = (float)(MOVE_SPEED * diffY / div);
		setState(STATE_BULLET_SHOOT);
	}

	/**
	 * Returns false only when the final waypoint is reached; while not shooting or with an empty
	 * queue it returns true without moving.
	 */
	public boolean move()
	{
		boolean result = true;
		if (_state != STATE_BULLET_SHOOT)
		{
			return result;
		}
		if (_afterX.size() <= 0 || _afterY.size() <= 0)
		{
			return result;
		}

		float afterX = _afterX.get(0);
		float afterY = _afterY.get(0);

		_pointX += _moveX;
		_pointY += _moveY;

		// Arrival is passing the target on X, or on Y when moving downward; with the (24,32) step
		// toward (30,40), the second step lands at (48,64) and snaps back to (30,40).
		if (_moveX >= 0)
		{
			if (afterX <= _pointX)
			{
				result = false;
			}
			else if (_moveY >= 0 && afterY <= _pointY)
			{
				result = false;
			}
		}
		else
		{
			if (afterX >= _pointX)
			{
				result = false;
			}
			else if (_moveY >= 0 && afterY <= _pointY)
			{
				result = false;
			}
		}
		if (result == false)
		{
			_pointX = afterX;
			_pointY = afterY;
			_afterX.remove(0);
			_afterY.remove(0);
			// The next leg starts from the exact waypoint, so an overshoot does not carry over.
			if (_afterX.size() > 0 && _afterY.size() > 0)
			{
				result = true;
				setMove(afterX, afterY, _afterX.get(0), _afterY.get(0));
			}
			else
			{
				setState(STATE_BULLET_SHOOT_END);
			}
		}
		return result;
	}

	public void setType(int type)
	{
		_type = type;
		setState(STATE_NORMAL);
	}

	public int getState()
	{
		return _state;
	}

	/**
	 * STATE_NONE clears the type to -1, STATE_DELETE keeps the countdown set by setScore, and
	 * every other state zeroes it.
	 */
	public void setState(int state)
	{
		_state = state;

		switch(_state)
		{
			case STATE_NONE:
				_type = STATE_NONE;
				break;
			case STATE_DELETE:
				break;
			default:
				_deleteCount = 0;
				break;
		}
	}

	/**
	 * Scores a cleared group, e.g. count 5 gives (5-3)*2 = 4 points and a countdown of 15+4*4 = 31
	 * frames; groups of up to 3 score 1.
	 */
	public void setScore(int count)
	{
		if (count <= 3)
		{
			_score = 1;
		}
		else
		{
			_score = (count - 3) * 2;
		}

		_deleteCount = COUNT_DOWN + COUNT_GAP * (count - 1);

		if (_paint == null)
		{
			_paint = new Paint();
			_paint.setStyle(Paint.Style.FILL);
			_paint.setAntiAlias(true);
			_paint.setTypeface(Typeface.DEFAULT_BOLD);
		}
		_paint.setColor(COLOR[_type]);
	}

	public int getScore()
	{
		return _score;
	}

	public int getType()
	{
		return _type;
	}

	/**
	 * The countdown only runs in STATE_DELETE; the marble leaves that state once the countdown
	 * goes below zero.
	 */
	public void execLoopEvent()
	{
		_faceCount++;
		if (_state == STATE_DELETE)
		{
			_deleteCount--;
			if (_deleteCount < 0)
			{
				setState(STATE_NONE);
			}
		}
	}

	public float getPointX()
	{
		return _pointX;
	}

	public float getPointY()
	{
		return _pointY;
	}

	public void draw(Canvas canvas, ImageApp image)
	{
		Bitmap imgMarble;
		switch (_state)
		{
			case STATE_NORMAL:
				// ただの玉
				imgMarble = image.getImg_Marble(_type);
				UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
				imgMarble = image.getImg_MarbleFace(Image.FACE_SLEEP2);
				UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
				break;
			case STATE_BULLET:
				// 発射待ち状態の玉
				imgMarble = image.getImg_Marble(_type);
				UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
				_face = Image.FACE_SMILE;
				// The face is chosen again on every draw call, so it can change from frame to
				// frame.
				if (Util.getRandom(2, 0) > 0)
				{
					_face = Image.FACE_SMILE2;
				}
				imgMarble = image.getImg_MarbleFace(_face);
				UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
				break;
			case STATE_BULLET_SHOOT:
				// 発射状態の玉
				imgMarble = image.getImg_Marble(_type);
				UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
				imgMarble = image.getImg_MarbleFace(Image.FACE_SUPRISE);
				UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
				break;
			case STATE_GAMEOVER:
				// ゲームオーバー状態の玉
				imgMarble = image.getImg_Marble(_type);
				UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
				imgMarble = image.getImg_MarbleFace(Image.FACE_DELETION);
				UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
				break;
			case STATE_DELETE:
				// 消滅状態の玉
				drawDelete(canvas, image);
				break;
		}
	}

	private void drawDelete(Canvas canvas, ImageApp image)
	{
		Bitmap imgMarble = image.getImg_Marble(_type);
		// Bands of the countdown: 27 and up shows one sleep face, 19 to 26 another, 11 to 18 the
		// surprised face, and below 11 the score text. Small groups start in a later band, e.g.
		// count 1 starts at 15.
		if (_deleteCount >= COUNT_GAP * 3 + COUNT_DOWN)
		{
			UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
			imgMarble = image.getImg_MarbleFace(Image.FACE_SLEEP2);
			UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
		}
		else if (_deleteCount >= COUNT_GAP + COUNT_DOWN)
		{
			UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
			imgMarble = image.getImg_MarbleFace(Image.FACE_SLEEP);
			UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
		}
		else if (_deleteCount >= COUNT_DOWN - COUNT_GAP)
		{
			UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
			imgMarble = image.getImg_MarbleFace(Image.FACE_SUPRISE);
			UtilDraw.drawBitmap(canvas, imgMarble, _pointX, _pointY);
		}
		else
		{
			// Integer division comes first, so a 44-pixel marble gives 4*_deleteCount, shrinking
			// from 40 to 0.
			float size = imgMarble.getWidth() / 11 * _deleteCount;
			_paint.setTextSize(size);
			UtilDrawText.drawText(	canvas,
									String.valueOf(_score),
									_paint,
									_pointX,
									_pointY,
									_pointX + imgMarble.getWidth(),
									_pointY + imgMarble.getHeight(),
									UtilDrawText.HORIZON_CENTER | UtilDrawText.VARTICAL_CENTER);
		}
	}
}
