/*
 * Builds a fixed dialog with a yellow message and one white-labelled button with id RESTART,
 * reported through the ButtonEvent given to the constructor. Layout values are scaled by the
 * Image's Resize before the Dialog base receives the dialog bitmap and outer rectangle. The text
 * and button are added afterwards, so they use the scaled rectangles and sizes.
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

public class PauseDialog extends Dialog {
	public static final int RESTART = 1;

	/**
	 * Unscaled layout: a 250 by 170 dialog (35..285, 155..325) holding a text band at 20..70 and a
	 * button band at 100..150.
	 */
	private RectF _rect_pauseDialog = new RectF(35, 155, 285, 325);
	private RectF _rect_pauseText = new RectF(20, 20, 230, 70);
	private RectF _rect_pauseButton = new RectF(20, 100, 230, 150);
	private int _pauseTextSize = 24;
	private int _buttonTextSize = 26;

	public PauseDialog(Image image, ButtonEvent ev) {
		super(ev);
		resize(image);
		super._dialog = image.getImg_Dialog();
		super._rect = _rect_pauseDialog;
		createPauseDialog(image);
	}

	/**
	 * Must run before createPauseDialog, which reads these fields; each one is overwritten with
	 * its scaled value.
	 */
	private void resize(Image image) {
		Resize resize = image.getResize();
		_rect_pauseDialog = resize.getRect(_rect_pauseDialog);
		_rect_pauseText = resize.getRectRelative(_rect_pauseText);
		_rect_pauseButton = resize.getRectRelative(_rect_pauseButton);
		_pauseTextSize = resize.getInt(_pauseTextSize);
		_buttonTextSize = resize.getInt(_buttonTextSize);
	}

	private void createPauseDialog(Image image) {
		Paint paint_pauseText = new Paint();
		paint_pauseText.setColor(Color.YELLOW);
		paint_pauseText.setTextSize(_pauseTextSize);
		paint_pauseText.setStyle(Paint.Style.FILL);
		paint_pauseText.setAntiAlias(true);
		// The text is added without a text-type argument.
		super.addText(image.getContext().getString(R.string.pause),
				_rect_pauseText, paint_pauseText);

		Paint paint_pauseButton = new Paint();
		paint_pauseButton.setColor(Color.WHITE);
		paint_pauseButton.setTextSize(_buttonTextSize);
		paint_pauseButton.setStyle(Paint.Style.FILL);
		paint_pauseButton.setAntiAlias(true);
		super.addButton(RESTART, image.getImg_Button(), _rect_pauseButton,
				image.getContext().getString(R.string.restart),
				paint_pauseButton);

	}
}
