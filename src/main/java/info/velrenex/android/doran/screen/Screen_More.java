/*
 * Shows a scrolling menu of other-app icons, each drawn inside a balloon with a strap, and opens a
 * zoom dialog for the chosen icon whose select button sends the user to the market page of that
 * app's package. onStart loads the background and icons and builds the SelectScreen once, and
 * onEnd recycles them. A two-value state decides whether touches and loop ticks go to the menu or
 * to the dialog. Selecting a menu item switches to DIALOG, and execLoopEvent switches back to MENU
 * once the dialog reports it is closed. draw layers the background, a rolling marble and the
 * balloons, with the dialog on top in DIALOG state.
 */
package info.velrenex.android.doran.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.app.APL;
import info.velrenex.android.doran.app.Image;
import info.velrenex.android.doran.app.ScreenInfo;
import info.velrenex.android.doran.component.ButtonEvent;
import info.velrenex.android.doran.component.SelectScreen;
import info.velrenex.android.doran.component.SelectScreen.SelectMenu;
import info.velrenex.android.doran.dialog.ZoomDialog;
import info.velrenex.android.doran.dialog.ZoomOtherAppDialog;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilBitmap;
import info.velrenex.android.doran.util.UtilDraw;

public class Screen_More extends Screen {
	private enum STATE {
		MENU, DIALOG
	};

	private final int ID = ScreenInfo.SCREEN_MORE;
	private final OtherAPL.TYPE _type = OtherAPL.TYPE.OTHER;
	private STATE _state;
	private SelectScreen _select;
	private DrawInfo_More _info;
	private Marble _marble = new Marble();
	private Balloon _balloon = null;
	private ZoomOtherAppDialog _dialog = null;

	private int _selectID = 0;
	private Bitmap _back = null;
	/**
	 * One icon per resource type of _type, filled in onStart and indexed by menu item id; Balloon
	 * and the dialog read from the same array.
	 */
	private Bitmap[] _icon = new Bitmap[OtherAPL.getResTypeLength(_type)];

	public Screen_More() {

		_state = STATE.MENU;
		_back = null;
	}

	@Override
	protected void init() {
		_info = new DrawInfo_More(_image);
		// The callback relies on _selectID, which the menu callback sets before opening the
		// dialog, to look up the resource type and its package name.
		_dialog = new ZoomOtherAppDialog(_image, _type, new ButtonEvent() {
			@Override
			public void action(int id, int state) {
				switch (state) {
				case ButtonEvent.ACTION_SELECT:
					Resources res = _image.getContext().getResources();
					int resType = OtherAPL.getResType(_type)[_selectID];
					String pack = OtherAPL.getPackage(res, resType);
					Util.goToMarket(_image.getContext(), pack);
					_dialog.setState(ZoomDialog.STATE.CLOSE);
					break;
				}

			}
		});
		_balloon = new Balloon();
	}

	/**
	 * Built only once, so later onStart calls reuse the existing menu. Each item box is as tall as
	 * the balloon plus its strap, so it covers both images as Balloon draws them.
	 */
	private void createSelectScreen() {
		if (_select == null) {
			// The height leaves out the space reserved for the ad.
			_select = new SelectScreen(_image.getScreenWidth(),
					(int) (_image.getScreenHeight() - _image.getAdSize()),
					new ButtonEvent() {
						@Override
						public void action(int id, int state) {
							switch (state) {
							case ButtonEvent.ACTION_SELECT:

								// Kept for the dialog's market action; the id is the menu index,
								// which also indexes _icon.
								_selectID = id;
								_dialog.createDialog(id, _icon[_selectID]);
								_dialog.setState(ZoomDialog.STATE.OPEN);
								_state = STATE.DIALOG;
								break;

							default:
								break;
							}
						}
					}, APL.SELECT_GAP, APL.SELECT_SCROLL);
			SelectMenu[] menu = new SelectScreen.SelectMenu[_icon.length];
			Bitmap balloon = _image.getImg_Balloon(0);
			Bitmap strap = _image.getImg_BalloonStrap(0);
			float width = balloon.getWidth();
			float height = balloon.getHeight() + strap.getHeight();
			for (int i = 0; i < menu.length; i++) {
				menu[i] = _select.new SelectMenu(i, width, height);
			}
			_select.init(menu, 0);
		}
	}

	@Override
	public void onStart() {
		_back = _image.getImg_BackGround(Image.BACK_PLAIN);
		// Icons are loaded in the order of the resource type array, so _icon[i] matches menu id i.
		int[] type = OtherAPL.getResType(_type);
		for (int i = 0; i < _icon.length; i++) {
			_icon[i] = _image.getBitmap(OtherAPL.getResource(type[i]));
		}
		_image.loadMoreImage();
		createSelectScreen();
	}

	@Override
	public void onEnd() {
		// Frees only what onStart loaded; the SelectScreen and dialog stay alive, and the dialog
		// is released in onDestroy.
		UtilBitmap.recycle(_back);
		UtilBitmap.recycle(_icon);
		_image.releaseMoreImage();
		_back = null;
	}

	@Override
	protected void dnSensor(SensorEvent sensorEvent) {

	}

	@Override
	protected boolean doKeyDown(KeyEvent event) {
		boolean ret = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MENU:
			// メニューが押された時
			ret = true;
			break;

		case KeyEvent.KEYCODE_BACK:
			// BACKキーが押された時
			switch (_state) {
			// In the menu, back requests the select screen through _screenType.
			case MENU:
				_screenType = ScreenInfo.SCREEN_SELECT;
				break;
			case DIALOG:
				// The state stays DIALOG here; execLoopEvent moves back to MENU once the dialog
				// reports it is closed.
				_dialog.setState(ZoomDialog.STATE.CLOSE);
				break;
			}
			ret = true;
			break;
		}
		return ret;
	}

	@Override
	protected boolean doTouchEvent(MotionEvent event) {
		switch (_state) {
		case MENU:
			_select.doTouchEvent(event);
			break;
		case DIALOG:
			_dialog.doTouchEvent(event);
			break;
		}
		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		drawBackGround(canvas);
		_marble.draw(canvas);
		_balloon.draw(canvas);

		if (_state == STATE.DIALOG) {
			_dialog.draw(canvas);
		}

	}

	private void drawBackGround(Canvas canvas) {
		Paint paint = null;
		// Dims the background to alpha 100 of 255 while the dialog is open.
		if (_dialog.isOpen()) {
			paint = new Paint();
			paint.setAlpha(100);
		}
		UtilDraw.drawBitmap(canvas, _back, paint);
	}

	@Override
	protected boolean execLoopEvent() {
		switch (_state) {
		case MENU:
			_select.execLoopEvent();
			break;
		case DIALOG:
			_dialog.execLoopEvent();
			// Checked after the tick, so the dialog can finish closing before input returns to the
			// menu.
			if (_dialog.isClose()) {
				_state = STATE.MENU;
			}
			break;
		}
		return true;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
		if (_dialog != null) {
			_dialog.release();
		}
	}

	@Override
	public int getMyScreenID() {

		return ID;
	}

	/**
	 * A marble that rolls from the right screen edge to the left across the roll area while the
	 * menu is active, then waits before another one appears.
	 */
	private class Marble {
		private Bitmap marble;
		private PointF point;
		private int angleIndex;
		private int faceIndex;
		private RectF field;
		/**
		 * A negative count means waiting. Each MENU frame where Util.getRandom(10, 0) returns 0
		 * adds one, and the marble shows once the count reaches 0. It starts at -1, so one hit is
		 * enough the first time; after leaving the screen it is set to -30, which needs 30 hits.
		 */
		private int count = -1;

		private void draw(Canvas canvas) {
			boolean isEnable = true;
			// Outside MENU the marble is drawn dimmed and frozen in place.
			if (_state != STATE.MENU) {
				isEnable = false;
			}
			if (count >= 0) {
				if (marble == null) {
					init();
				}
				Paint paint = null;
				if (isEnable == false) {
					paint = new Paint();
					paint.setAlpha(100);
				}
				UtilDraw.drawBitmap(canvas, marble, point, field, paint);
				UtilDraw.drawBitmap(
						canvas,
						faceIndex % 2 == 0 ? _image.getImg_MarbleFace(Image.FACE_SMILE)
								: _image.getImg_MarbleFace(Image.FACE_SMILE2), point, field,
						paint, 360 - angleIndex);
				if (isEnable) {
					// Each frame the marble moves left by a twelfth of its width (6 px for a 72 px
					// bitmap) and turns 10 degrees; the face is drawn at 360 - angleIndex.
					point.x -= marble.getWidth() / 12;
					angleIndex += 10;
					// Wraps after 350: 350 + 10 = 360 resets to 0.
					if (angleIndex >= 359) {
						angleIndex = 0;
					}
					if (Util.getRandom(10, 0) == 0) {
						faceIndex += 1;
					}

					// Once its right edge passes x = 0, the marble is fully off screen and the
					// long wait starts.
					if (point.x + marble.getWidth() < 0) {
						count = -30;
					}
				}
			} else {
				if (isEnable) {
					if (Util.getRandom(10, 0) == 0) {
						// init runs on every hit, but the marble that is drawn is the one set by
						// the hit that brings count to 0.
						init();
						count++;
					}
				}
			}
		}

		/**
		 * Picks a random marble bitmap, start angle and face, and places the marble at the right
		 * screen edge at a random y between the roll area top and the screen height plus half the
		 * marble height. Drawing is clipped from the roll area's top-left corner to the screen's
		 * bottom-right.
		 */
		private void init() {
			marble = _image.getImg_Marble(Util.getRandom(
					_image.getNumImg_Marble() - 1, 0));
			angleIndex = Util.getRandom(23, 0);
			faceIndex = Util.getRandom(1, 0);
			float width = _image.getScreenWidth();
			float height = _image.getScreenHeight();
			point = new PointF(width, Util.getRandom(height
					+ marble.getHeight() / 2, _info.getRectRoll().top));
			field = new RectF(_info.getRectRoll().left,
					_info.getRectRoll().top, width, height);
		}
	}

	/**
	 * Keeps one BalloonInfo per menu item, creates each one on its first draw, and draws only
	 * items that the SelectScreen reports as on screen.
	 */
	private class Balloon {
		private BalloonInfo[] _balloon = new BalloonInfo[_icon.length];

		private class BalloonInfo {
			private int _strapCount;
			private int _balloonPoint;
			private int _strapIndex;

			private BalloonInfo() {
				_strapCount = 0;
				// A random start point on the balloon path and a random strap frame keep the
				// balloons from moving in step.
				_balloonPoint = Util.getRandom(_info.getPointBalloonNum(),0);
				_strapIndex = Util.getRandom(_image.getNumImg_BalloonStrap(),0);
			}

			private void draw(Canvas canvas, SelectMenu menu) {
				PointF point = menu.getDrawPoint();
				Bitmap balloon = _image.getImg_Balloon(menu.getIndex());
				float balloonX = point.x;
				float balloonY = point.y;
				float balloonWidth = balloon.getWidth();
				float balloonHeight = balloon.getHeight();
				Bitmap icon = _icon[menu.getIndex()];
				// Centres the icon in the balloon: a 100 px balloon and a 60 px icon give a 20 px
				// offset.
				float iconX = point.x + (balloon.getWidth() - icon.getWidth())
						/ 2;
				float iconY = point.y
						+ (balloon.getHeight() - icon.getHeight()) / 2;
				float iconWidth = icon.getWidth();
				float iconHeight = icon.getHeight();
				Bitmap strap = _image.getImg_BalloonStrap(_strapIndex);
				float strapX = point.x;
				// The strap hangs directly below the balloon and is left-aligned with it.
				float strapY = point.y + balloon.getHeight();
				float strapWidth = strap.getWidth();
				float strapHeight = strap.getHeight();
				Paint paint = null;

				// In MENU each unpressed balloon moves one point along its path per frame and
				// changes strap frame every 15 frames, while a pressed item stays put. In DIALOG
				// nothing moves, and the balloons dim while the dialog is open.
				switch (_state) {
				case MENU:
					if (menu.isPress() == false) {
						_balloonPoint++;
						_strapCount++;
						if (_strapCount % 15 == 0) {
							_strapIndex++;
						}
						menu.setMovePoint(_info.getPointBalloon(_balloonPoint));
					}
					break;
				case DIALOG:
					if (_dialog.isOpen()) {
						paint = new Paint();
						paint.setAlpha(100);
					}
					break;
				}

				RectF field = _image.getScreenSize();

				// The icon is drawn first, so the balloon image is painted over it.
				UtilDraw.drawBitmap(canvas, icon, new RectF(iconX, iconY,
						iconX + iconWidth, iconY + iconHeight), field, paint);
				UtilDraw
						.drawBitmap(canvas, balloon, new RectF(balloonX,
								balloonY, balloonX + balloonWidth, balloonY
										+ balloonHeight), field, paint);
				UtilDraw.drawBitmap(canvas, strap, new RectF(strapX, strapY,
						strapX + strapWidth, strapY + strapHeight), field,
						paint);

			}
		}

		private void draw(Canvas canvas) {
			SelectMenu[] menu = _select.getSelectMenu();
			for (int i = 0; i < menu.length; i++) {

				if (_balloon[i] == null) {
					_balloon[i] = new BalloonInfo();
				}
				if (menu[i].inScreen()) {
					_balloon[i].draw(canvas, menu[i]);
				}
			}

		}

	}

}
