/*
 * Wraps a ZoomDialog that introduces one other app. The constructor scales all base sizes once
 * through the Image's Resize. createDialog builds a fresh centered ZoomDialog holding a title, an
 * icon, a multi-line message and one button, all picked through OtherAPL by type and index. The
 * remaining methods forward touch, drawing, state changes and loop ticks to that dialog, and do
 * nothing until createDialog has run.
 */
package info.velrenex.android.doran.dialog;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import info.velrenex.android.doran.app.Image;
import info.velrenex.android.doran.component.ButtonEvent;
import info.velrenex.android.doran.screen.OtherAPL;
import info.velrenex.android.doran.util.Resize;
import info.velrenex.android.doran.util.UtilDrawText;

/**
 * ZoomDialogでアプリ紹介ダイアログを作成するためのクラス
 *
 */
public class ZoomOtherAppDialog {
	/**
	 * Passed to ZoomDialog.setZoomCountMax for every dialog this class builds.
	 */
	private final int SELECT_COUNT_MAX		= 20;

    // ダイアログのサイズ
	private int _width_dialog				= 260;
	/**
	 * Base sizes and rects are scaled in place by resize(). The rects go through getRectRelative,
	 * so they are positioned inside the dialog rather than on the screen.
	 */
	private int _height_dialog				= 400;

	// 文字のフォントサイズ
	private int _font_title					= 20;
	private int _font_msg					= 18;
	private int _font_button				= 24;

	// タイトルが表示されるRECT
	private RectF _rect_title				= new RectF( 5, 20, 250, 70);
	// アイコン画像が表示されるRECT
	private RectF _rect_icon				= new RectF( 88, 80, 171, 163);
	// アプリの紹介文が表示されるRECT
	private RectF _rect_msg					= new RectF( 20, 173, 240, 313);
	// ボタンが表示されるRECT
	private RectF _rect_button				= new RectF( 25, 323, 235, 373);

	private Image _image					= null;
	private ButtonEvent _event				= null;
	private ZoomDialog _dialog				= null;
	private OtherAPL.TYPE _type				= null;

	public ZoomOtherAppDialog(Image image, OtherAPL.TYPE type, ButtonEvent event) {
		_image	= image;
		_event	= event;
		_type	= type;
		// resize overwrites the base values with scaled ones, so it must run exactly once; the
		// constructor is its only caller.
		resize();
	}

	private void resize() {
		Resize resize		= _image.getResize();

		_width_dialog		= resize.getInt(_width_dialog);
		_height_dialog		= resize.getInt(_height_dialog);
		_font_title			= resize.getInt(_font_title);
		_font_msg			= resize.getInt(_font_msg);
		_font_button		= resize.getInt(_font_button);

		_rect_title			= resize.getRectRelative(_rect_title);
		_rect_icon			= resize.getRectRelative(_rect_icon);
		_rect_msg			= resize.getRectRelative(_rect_msg);
		_rect_button		= resize.getRectRelative(_rect_button);
	}

	public boolean createDialog(int index, Bitmap icon) {
		// 中央に表示させるようにpointを指定
		float x = (_image.getScreenWidth()	- _width_dialog	) / 2;
		float y = (_image.getScreenHeight()	- _height_dialog) / 2;

		// Releases the previous dialog before the field is replaced, so repeated createDialog
		// calls do not leave earlier dialogs holding their resources.
		release();
		_dialog = new ZoomDialog(_image.getImg_Dialog(), new RectF(x, y, x + _width_dialog, y + _height_dialog), _event);
		_dialog.setZoomCountMax(SELECT_COUNT_MAX);

		// タイトルの文字設定
		Paint paintTitle = new Paint();
		paintTitle.setColor(Color.YELLOW);
		paintTitle.setTextSize(_font_title);
		paintTitle.setStyle(Paint.Style.FILL);
		paintTitle.setAntiAlias(true);
		// メッセージの文字設定
		Paint paintMsg = new Paint();
		paintMsg.setColor(Color.WHITE);
		paintMsg.setTextSize(_font_msg);
		paintMsg.setStyle(Paint.Style.FILL);
		paintMsg.setAntiAlias(true);

		Resources res	= _image.getContext().getResources();
		// index selects from the array that OtherAPL returns for _type; an index outside that
		// array throws ArrayIndexOutOfBoundsException.
		int resType		= OtherAPL.getResType(_type)[index];
		_dialog.addText(OtherAPL.getAppName(res, resType),	_rect_title,	paintTitle,	UtilDrawText.HORIZON_CENTER | UtilDrawText.VARTICAL_CENTER);
		_dialog.addText(OtherAPL.getAppMsg(res, resType),	_rect_msg,		paintMsg,	UtilDrawText.MULTI);
		_dialog.addImage(icon,	_rect_icon);
		// ボタン設定
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(_font_button);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// This is the only button, with id 0. Its label string comes from the message id that
		// OtherAPL maps from resType.
		_dialog.addButton(0, _image.getImg_Button(), _rect_button, _image.getContext().getString(OtherAPL.getTypeMsgID(resType)), paint);

		// The result is whatever ZoomDialog.createDialog reports once all the parts are added.
		return _dialog.createDialog();
	}

	public void doTouchEvent(MotionEvent event) {
		if (_dialog != null) {
			_dialog.doTouchEvent(event);
		}
	}

	public void draw(Canvas canvas) {
		if (_dialog != null) {
			_dialog.draw(canvas);
		}
	}
	public void setState(ZoomDialog.STATE state) {
		if (_dialog != null) {
			_dialog.setState(state);
		}
	}
	/**
	 * Before createDialog has run, this reports the dialog as closed, and isOpen as not open.
	 */
	public boolean isClose() {
		boolean ret = true;
		if (_dialog != null) {
			ret = _dialog.getState() == ZoomDialog.STATE.CLOSE;
		}
		return ret;
	}
	public boolean isOpen() {
		boolean ret = false;
		if (_dialog != null) {
			ret = _dialog.getState() == ZoomDialog.STATE.OPEN;
		}
		return ret;
	}
	/**
	 * The reference is kept after release, so later forwarded calls still reach the released
	 * dialog until createDialog replaces it.
	 */
	public void release(){
		if (_dialog != null) {
			_dialog.release();
		}
	}
	public void execLoopEvent() {
		if (_dialog != null) {
			_dialog.execLoopEvent();
		}
	}

}
