/*
 * Builds a fixed dialog with one yellow message and one white-labelled button whose id is CLOSE,
 * reported through the ButtonEvent given to the constructor. The constructor scales every
 * rectangle and text size first, then gives the dialog bitmap and the scaled outer rectangle to
 * the Dialog base, and only then adds the text and button, so both use the scaled values.
 */
package info.velrenex.android.doran.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import info.velrenex.android.cshoot.R;
import info.velrenex.android.doran.app.Image;
import info.velrenex.android.doran.component.ButtonEvent;
import info.velrenex.android.doran.component.Dialog;
import info.velrenex.android.doran.util.Resize;
import info.velrenex.android.doran.util.UtilDrawText;

public class DisconnectDialog extends Dialog {
	public static final int CLOSE = 1;

	/**
	 * Unscaled layout: the outer rectangle is 250 wide (35..285), and the text and button
	 * rectangles at 20..230 fit inside that width.
	 */
	private RectF _rect_Dialog = new RectF(35, 155, 285, 325);
	private RectF _rect_Text = new RectF(20, 20, 230, 70);
	private RectF _rect_Button = new RectF(20, 100, 230, 150);
	private int _textSize = 24;
	private int _buttonTextSize = 26;

	public DisconnectDialog(Image image, ButtonEvent ev) {
		super(ev);
		resize(image);
		super._dialog = image.getImg_Dialog();
		super._rect = _rect_Dialog;
		createDisconnectDialog(image);
	}

	/**
	 * Each field is replaced by the value Resize returns; the outer rectangle uses getRect while
	 * the inner ones use getRectRelative.
	 */
	private void resize(Image image) {
		Resize resize = image.getResize();
		_rect_Dialog = resize.getRect(_rect_Dialog);
		_rect_Text = resize.getRectRelative(_rect_Text);
		_rect_Button = resize.getRectRelative(_rect_Button);
		_textSize = resize.getInt(_textSize);
		_buttonTextSize = resize.getInt(_buttonTextSize);
	}

	private void createDisconnectDialog(Image image) {
		Paint paint_Text = new Paint();
		paint_Text.setColor(Color.YELLOW);
		paint_Text.setTextSize(_textSize);
		paint_Text.setStyle(Paint.Style.FILL);
		paint_Text.setAntiAlias(true);
		// The message is drawn with UtilDrawText.MULTI as its text type.
		super.addText(image.getContext().getString(R.string.disconnect),
				_rect_Text, paint_Text, UtilDrawText.MULTI);

		Paint paint_Button = new Paint();
		paint_Button.setColor(Color.WHITE);
		paint_Button.setTextSize(_buttonTextSize);
		paint_Button.setStyle(Paint.Style.FILL);
		paint_Button.setAntiAlias(true);
		super.addButton(CLOSE, image.getImg_Button(), _rect_Button,
				image.getContext().getString(R.string.close), paint_Button);

	}
}
