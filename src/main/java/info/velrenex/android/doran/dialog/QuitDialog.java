/*
 * Builds a yes/no dialog: a yellow message and two white-labelled buttons whose ids are QUIT_YES
 * and QUIT_NO, both reported through the given ButtonEvent. The constructor scales all layout
 * values, passes the dialog bitmap and the scaled outer rectangle to the Dialog base, and then
 * adds the content using those scaled values.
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

public class QuitDialog extends Dialog {
	public static final int QUIT_YES = 1;
	public static final int QUIT_NO = 2;

	/**
	 * The dialog is 250 tall (115..365), so the second button at 180..230 fits below the first at
	 * 100..150.
	 */
	private RectF _rect_quitDialog = new RectF(35, 115, 285, 365);
	private RectF _rect_quitText = new RectF(20, 20, 230, 70);
	private RectF _rect_quitButton1 = new RectF(20, 100, 230, 150);
	private RectF _rect_quitButton2 = new RectF(20, 180, 230, 230);
	private int _quitTextSize = 20;
	private int _buttonTextSize = 26;

	public QuitDialog(Image image, ButtonEvent ev) {
		super(ev);
		resize(image);
		super._dialog =image.getImg_Dialog();
		super._rect = _rect_quitDialog;
		createQuitDialog(image);
	}
	
	/**
	 * The outer rectangle goes through getRect and the inner rectangles through getRectRelative.
	 */
	private void resize(Image image) {
		Resize resize = image.getResize();
		_rect_quitDialog = resize.getRect(_rect_quitDialog);
		_rect_quitText = resize.getRectRelative(_rect_quitText);
		_rect_quitButton1 = resize.getRectRelative(_rect_quitButton1);
		_rect_quitButton2 = resize.getRectRelative(_rect_quitButton2);
		_quitTextSize = resize.getInt(_quitTextSize);
		_buttonTextSize = resize.getInt(_buttonTextSize);
	}

	/**
	 * This is public, so calling it again after construction adds the text and both buttons a
	 * second time.
	 */
	public void createQuitDialog(Image image) {

		Paint paint_quitText = new Paint();
		paint_quitText.setColor(Color.YELLOW);
		paint_quitText.setTextSize(_quitTextSize);
		paint_quitText.setStyle(Paint.Style.FILL);
		paint_quitText.setAntiAlias(true);
		super.addText(image.getContext().getString(R.string.quit),
				_rect_quitText, paint_quitText);

		// A single Paint object is passed to both buttons.
		Paint paint_quitButton = new Paint();
		paint_quitButton.setColor(Color.WHITE);
		paint_quitButton.setTextSize(_buttonTextSize);
		paint_quitButton.setStyle(Paint.Style.FILL);
		paint_quitButton.setAntiAlias(true);
		super.addButton(QUIT_YES, image.getImg_Button(), _rect_quitButton1,
				image.getContext().getString(R.string.yes), paint_quitButton);
		super.addButton(QUIT_NO, image.getImg_Button(), _rect_quitButton2,
				image.getContext().getString(R.string.no), paint_quitButton);
	}

}
