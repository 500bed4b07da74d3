/*
 * Builds one SelectScreen the first time onStart runs and keeps it across later starts, so layout
 * and scroll position survive. onStart reloads the background and one icon per card entry each
 * time, because onEnd recycles them. It loads the card image before the layout reads its size. The
 * select callback stores the picked index in _selectID, opens the dialog and moves to DIALOG. The
 * dialog's callback reads that index to pick the market package, and the loop returns to MENU once
 * the dialog reports closed.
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

/**
 * Screen that shows the OtherAPL.TYPE.CARD entries as cards over the card background. Tapping one
 * opens a zoom dialog, and its button opens that entry's market page. While in DIALOG, touches
 * and loop updates go to the dialog only.
 */
public class Screen_Trump extends Screen {
	private enum STATE {
		MENU, DIALOG
	};

	private final int ID = ScreenInfo.SCREEN_TRUMP;
	private final OtherAPL.TYPE _type = OtherAPL.TYPE.CARD;
	private STATE _state;
	private SelectScreen _select;
	private ZoomOtherAppDialog _dialog = null;

	/**
	 * Index of the card last selected; the dialog callback relies on it being set before the
	 * dialog opens.
	 */
	private int _selectID = 0;
	private Bitmap _back = null;
	/**
	 * One slot per resource of the card type; this length also sets how many menu items are made,
	 * so item i draws _icon[i].
	 */
	private Bitmap[] _icon = new Bitmap[OtherAPL.getResTypeLength(_type)];

	public Screen_Trump() {

		_state = STATE.MENU;
		_back = null;
	}

	@Override
	protected void init() {
		_dialog = new ZoomOtherAppDialog(_image, _type, new ButtonEvent() {
			@Override
			public void action(int id, int state) {
				switch (state) {
				case ButtonEvent.ACTION_SELECT:
					Resources res = _image.getContext().getResources();
					// The SelectMenu index equals the position in the type's resource list,
					// because items are created with index i.
					int resType = OtherAPL.getResType(_type)[_selectID];
					Util.goToMarket(_image.getContext(), OtherAPL.getPackage(res, resType));
					_dialog.setState(ZoomDialog.STATE.CLOSE);
					break;
				}
			}
		});
	}

	private void createSelectScreen() {
		// Built only once; later starts keep the existing layout and scroll.
		if (_select == null) {
			// The height leaves out the ad size, so rows are laid out above the banner.
			_select = new SelectScreen(_image.getScreenWidth(),
					(int) (_image.getScreenHeight() - _image.getAdSize()),
					new ButtonEvent() {
						@Override
						public void action(int id, int state) {
							switch (state) {
							// Only a release inside the card opens the dialog; push and cancel are
							// ignored.
							case ButtonEvent.ACTION_SELECT:
								_selectID = id;
								_dialog.createDialog(id, _icon[_selectID]);
								_dialog.setState(ZoomDialog.STATE.OPEN);
								_state = STATE.DIALOG;
								break;
							}
						}
					}, APL.SELECT_GAP, APL.SELECT_SCROLL);
			SelectMenu[] menu = new SelectScreen.SelectMenu[_icon.length];
			Bitmap card = _image.getImg_Trump();
			for (int i = 0; i < menu.length; i++) {
				// Every item takes the card bitmap's size, so all slots share one width and
				// height, which SelectScreen.init reads from the first item.
				menu[i] = _select.new SelectMenu(i, card.getWidth(), card.getHeight());
			}
			_select.init(menu, 0);
		}
	}

	@Override
	public void onStart() {
		_back = _image.getImg_BackGround(Image.BACK_TRUMP);
		int[] type = OtherAPL.getResType(_type);
		for (int i = 0; i < _icon.length; i++) {
			_icon[i] = _image.getBitmap(OtherAPL.getResource(type[i]));
		}
		// Must run before createSelectScreen, which reads the card bitmap's size.
		_image.loadTrumpImage();
		createSelectScreen();
	}

	@Override
	public void onEnd() {
		UtilBitmap.recycle(_back);
		UtilBitmap.recycle(_icon);
		_image.releaseTrumpImage();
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
			ret = true;
			break;

		case KeyEvent.KEYCODE_BACK:
			// Back in MENU asks for the select screen; in DIALOG it only closes the dialog, and
			// the state goes back to MENU on a later loop step.
			switch (_state) {
			case MENU:
				_screenType = ScreenInfo.SCREEN_SELECT;
				break;
			case DIALOG:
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

		Paint paint = null;
		// While the dialog reports open, the background and cards are drawn at alpha 100 of 255; a
		// null paint draws them normally.
		if (_state == STATE.DIALOG && _dialog.isOpen()) {
			paint = new Paint();
			paint.setAlpha(100);
		}
		UtilDraw.drawBitmap(canvas, _back, paint);
		Bitmap card = _image.getImg_Trump();
		RectF field = _image.getScreenSize();
		SelectMenu[] menu = _select.getSelectMenu();
		for (int i = 0; i < menu.length; i++) {
			if (menu[i].inScreen()) {
				PointF point = menu[i].getDrawPoint();
				Bitmap icon = _icon[i];
				// The icon is centred on the card.
				float iconX = point.x + (card.getWidth() - icon.getWidth()) / 2;
				// The offsets use int division, so an odd gap rounds down: a 121-wide card with an
				// 80-wide icon puts the icon 20 in.
				float iconY = point.y + (card.getHeight() - icon.getHeight()) / 2;
				UtilDraw.drawBitmap(canvas, card, point, field, paint);
				UtilDraw.drawBitmap(canvas, icon, new PointF(iconX, iconY), field, paint);
			}
		}

		// Drawn last, so the dialog lies over the dimmed cards.
		if (_state == STATE.DIALOG) {
			_dialog.draw(canvas);
		}
	}

	@Override
	protected boolean execLoopEvent() {
		switch (_state) {
		case MENU:
			_select.execLoopEvent();
			break;
		case DIALOG:
			_dialog.execLoopEvent();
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
		// _dialog stays null until init runs.
		if (_dialog != null) {
			_dialog.release();
		}
	}

	@Override
	public int getMyScreenID() {
		return ID;
	}
}
