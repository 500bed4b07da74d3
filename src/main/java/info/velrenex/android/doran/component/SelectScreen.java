package info.velrenex.android.doran.component;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import info.velrenex.android.doran.util.UtilDraw;

/**
 * Lays items out in rows over an area and scrolls them upward when they don't all fit. Touches
 * work as Button's do, reported with the item's index.
 */
public class SelectScreen {
	private final int _width;
	private final int _height;
	private final ButtonEvent _event;
	private final float _gap;
	private final int _scroll;

	private SelectMenu[] _menu = new SelectMenu[0];
	/** Height of one pass of all rows, gaps included; 0 when they fit and stay put. */
	private float _cycle = 0;
	private SelectMenu _press = null;

	public SelectScreen(int width, int height, ButtonEvent event, float gap, int scroll) {
		_width = width;
		_height = height;
		_event = event;
		_gap = gap;
		_scroll = scroll;
	}

	/**
	 * Rows of as many items as fit across the width with gap between and around them, item start
	 * first. Each row is centred across the width; rows that fit the height are centred in it.
	 */
	public void init(SelectMenu[] menu, int start) {
		_menu = menu;
		_press = null;
		float w = menu[0]._width;
		float h = menu[0]._height;
		int cols = Math.max(1, (int) ((_width - _gap) / (w + _gap)));
		int rows = (menu.length + cols - 1) / cols;
		float rowsHeight = rows * h + (rows - 1) * _gap;
		float top = _gap;
		_cycle = rows * (h + _gap);
		if (rowsHeight + 2 * _gap <= _height) {
			top = (_height - rowsHeight) / 2;
			_cycle = 0;
		}
		for (int i = 0; i < menu.length; i++) {
			int row = i / cols;
			int inRow = Math.min(cols, menu.length - row * cols);
			float left = (_width - (inRow * w + (inRow - 1) * _gap)) / 2;
			SelectMenu item = menu[(start + i) % menu.length];
			item._point = new PointF(left + (i % cols) * (w + _gap), top + row * (h + _gap));
		}
	}

	/** Moves every item up by the scroll amount while nothing is pressed. */
	public void execLoopEvent() {
		if (_cycle <= 0 || _press != null) {
			return;
		}
		for (SelectMenu item : _menu) {
			item._point.y -= _scroll;
			if (item._point.y + item._height < 0) {
				// left the top: back in below the last row
				item._point.y += _cycle;
			}
		}
	}

	public void doTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (SelectMenu item : _menu) {
				if (item.inScreen() && UtilDraw.inRect(item.getRect(), x, y)) {
					_press = item;
					_event.action(item._index, ButtonEvent.ACTION_PUSH);
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (_press != null && !UtilDraw.inRect(_press.getRect(), x, y)) {
				SelectMenu item = _press;
				_press = null;
				_event.action(item._index, ButtonEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (_press != null) {
				SelectMenu item = _press;
				_press = null;
				_event.action(item._index, UtilDraw.inRect(item.getRect(), x, y)
						? ButtonEvent.ACTION_SELECT : ButtonEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			_press = null;
			break;
		}
	}

	/** The items, in index order. */
	public SelectMenu[] getSelectMenu() {
		return _menu;
	}

	public class SelectMenu {
		private final int _index;
		private final float _width;
		private final float _height;
		private PointF _point = new PointF();
		private Point _move = new Point();

		public SelectMenu(int index, float width, float height) {
			_index = index;
			_width = width;
			_height = height;
		}

		public int getIndex() {
			return _index;
		}

		public boolean isPress() {
			return _press == this;
		}

		/** Some part of the item lies in the area. */
		public boolean inScreen() {
			return UtilDraw.inRect(new RectF(0, 0, SelectScreen.this._width, SelectScreen.this._height), getRect());
		}

		/** Top-left now: the place in the layout, moved by the scroll and the move point. */
		public PointF getDrawPoint() {
			return new PointF(_point.x + _move.x, _point.y + _move.y);
		}

		public void setMovePoint(Point move) {
			_move = move;
		}

		private RectF getRect() {
			PointF p = getDrawPoint();
			return new RectF(p.x, p.y, p.x + _width, p.y + _height);
		}
	}
}
