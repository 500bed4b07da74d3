/*
 * Shows the main selection menu, where each button either switches to another screen through
 * _screenType or opens the help or user web page. If a web launch fails, a disconnect dialog is
 * created and the state becomes STATE_DISCONNECT. In that state touches go to the dialog and the
 * menu stops ticking until the dialog's close button or the back key returns the state to
 * STATE_NONE. onStart loads the wood background and menu images and builds the SelectScreen once;
 * onEnd recycles and releases them and resets the state.
 */
package info.velrenex.android.doran.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.app.APL;
import info.velrenex.android.doran.app.Image;
import info.velrenex.android.doran.app.ScreenInfo;
import info.velrenex.android.doran.component.ButtonEvent;
import info.velrenex.android.doran.component.Dialog;
import info.velrenex.android.doran.component.SelectScreen;
import info.velrenex.android.doran.component.SelectScreen.SelectMenu;
import info.velrenex.android.doran.dialog.DisconnectDialog;
import info.velrenex.android.doran.util.UtilDraw;
import info.velrenex.android.doran.util.WebUtil;

public class Screen_Select extends Screen {

	private final int ID = ScreenInfo.SCREEN_SELECT;
	private final int STATE_NONE = 0;
	private final int STATE_DISCONNECT = 1;

	private SelectScreen _select;

	private ScreenInfo _info = null;

	private Bitmap _back = null;
	private int _state = STATE_NONE;

	private Dialog _disconnect = null;

	public Screen_Select() {

	}

	@Override
	protected void init() {
		_info = new ScreenInfo();
	}

	/**
	 * Built once. The item count and size come from ScreenInfo and the shared image holder, and
	 * getPushButtonID maps item id i to its action.
	 */
	private void createSelectScreen() {
		if (_select == null) {
			_select = new SelectScreen(_image.getScreenWidth(),
					(int) (_image.getScreenHeight() - _image.getAdSize()),
					new ButtonEvent() {
						@Override
						public void action(int id, int state) {
							switch (state) {
							case ButtonEvent.ACTION_SELECT:

								// GOTO_HELP opens the help page and GOTO_RANK the user page;
								// anything else is the screen ID to switch to.
								int type = _info.getPushButtonID(id);
								switch (type) {
								case ScreenInfo.GOTO_HELP:
									if (WebUtil.goToHelpPage(_image.getContext(),
											"cshoot") == false) {
										// A new dialog is created on each failure and replaces any
										// earlier one.
										_disconnect = createDisconnectDialog();
										_state = STATE_DISCONNECT;
									} else {
										_state = STATE_NONE;
									}
									break;
								case ScreenInfo.GOTO_RANK:
									if (WebUtil.goToUserPage(_image.getContext()) == false) {
										_disconnect = createDisconnectDialog();
										_state = STATE_DISCONNECT;
									} else {
										_state = STATE_NONE;
									}
									break;
								default:
									_state = STATE_NONE;
									// Any other value is taken as the target screen ID.
									_screenType = type;
									break;
								}
								break;
							}
						}
					}, APL.SELECT_GAP, APL.SELECT_SCROLL);
			SelectMenu[] menu = new SelectScreen.SelectMenu[_info
					.getButtonNum()];
			float width = _image.getMenuWidth();
			float height = _image.getMenuHeight();
			for (int i = 0; i < menu.length; i++) {
				menu[i] = _select.new SelectMenu(i, width, height);
			}
			_select.init(menu, 0);
		}
	}

	private Dialog createDisconnectDialog() {
		return new DisconnectDialog(_image, new ButtonEvent() {
			@Override
			public void action(int id, int state) {
				switch (state) {
				case ButtonEvent.ACTION_SELECT:
					switch (id) {
					// Close dismisses the dialog. The dialog object is kept until onEnd.
					case DisconnectDialog.CLOSE:
						// Resetting the state is enough to hide the dialog, because draw and touch
						// handling use it only in STATE_DISCONNECT.
						_state = STATE_NONE;
						break;
					}
					break;

				}

			}
		});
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

		// Back only dismisses the dialog; in STATE_NONE ret stays false, so the key is not
		// consumed here.
		case KeyEvent.KEYCODE_BACK:
			// BACKキーが押された時
			switch (_state) {
			case STATE_DISCONNECT:
				_state = STATE_NONE;
				ret = true;
				break;
			default:
				break;
			}
			break;
		}
		return ret;
	}

	@Override
	protected boolean doTouchEvent(MotionEvent event) {
		switch (_state) {
		case STATE_NONE:
			_select.doTouchEvent(event);
			break;
		case STATE_DISCONNECT:
			_disconnect.doTouchEvent(event);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);

		UtilDraw.drawBitmap(canvas, _back);

		SelectMenu[] menu = _select.getSelectMenu();
		RectF rectF = _image.getScreenSize();

		// Item i is drawn with menu image i, and only when the SelectScreen reports it inside the
		// visible area.
		for (int i = 0; i < menu.length; i++) {
			if (menu[i].inScreen()) {
				_image.drawMenu(canvas, i, menu[i].getDrawPoint(), rectF);
			}
		}
		if (_state == STATE_DISCONNECT) {
			_disconnect.draw(canvas);
		}
	}

	@Override
	protected boolean execLoopEvent() {
		// Menu scrolling is paused while the dialog is shown.
		switch (_state) {
		case STATE_NONE:
			_select.execLoopEvent();
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onStart() {
		_back = _image.getImg_BackGround(Image.BACK_WOOD);
		_image.loadSelectImage();
		_state = STATE_NONE;
		createSelectScreen();
	}

	@Override
	public void onEnd() {
		// Frees the images loaded in onStart, while _select is kept for the next onStart.
		_back.recycle();
		_image.releaseSelectImage();
		_back = null;
		_state = STATE_NONE;
		_disconnect = null;
	}

	@Override
	public int getMyScreenID() {
		return ID;
	}

}
