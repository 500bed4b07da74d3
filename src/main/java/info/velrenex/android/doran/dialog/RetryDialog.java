/*
 * Builds a dialog containing two white-labelled buttons, with ids RETRY_RETRY and RETRY_END,
 * reported through the given ButtonEvent. No text line is added; only the buttons occupy the box.
 * The constructor scales the layout, gives the Dialog base its bitmap and outer rectangle, and
 * then adds the buttons at their scaled positions.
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

public class RetryDialog extends Dialog {

	public static final int RETRY_RETRY = 1;
	public static final int RETRY_END = 2;

	/**
	 * The dialog is 210 tall (120..330); the buttons fill 40..90 and 120..170 of that height,
	 * leaving 40 units above and below them.
	 */
	private RectF _rect_Dialog = new RectF(35, 120, 285, 330);
	private RectF _rect_Button1 = new RectF(20, 40, 230, 90);
	private RectF _rect_Button2 = new RectF(20, 120, 230, 170);
	private int _textSize = 20;
	private int _buttonTextSize = 26;

	public RetryDialog(Image image, ButtonEvent ev) {
		super(ev);
		// Must run before super._rect and createRetryDialog, because resize() swaps in scaled rect
		// objects and sizes.
		resize(image);
		super._dialog = image.getImg_Dialog();
		super._rect = _rect_Dialog;
		createRetryDialog(image);
	}

	/**
	 * The outer rectangle is scaled with getRect and the button rectangles with getRectRelative.
	 */
	private void resize(Image image) {
		Resize resize = image.getResize();
		_rect_Dialog = resize.getRect(_rect_Dialog);
		_rect_Button1 = resize.getRectRelative(_rect_Button1);
		_rect_Button2 = resize.getRectRelative(_rect_Button2);
		_textSize = resize.getInt(_textSize);
		_buttonTextSize = resize.getInt(_buttonTextSize);
	}

	/**
	 * This is public, so a second call adds both buttons again.
	 */
	public void createRetryDialog(Image image) {

		Paint paint_retryText = new Paint();
		paint_retryText.setColor(Color.YELLOW);
		paint_retryText.setTextSize(_textSize);
		paint_retryText.setStyle(Paint.Style.FILL);
		paint_retryText.setAntiAlias(true);

		Paint paint_retryButton = new Paint();
		paint_retryButton.setColor(Color.WHITE);
		paint_retryButton.setTextSize(_buttonTextSize);
		paint_retryButton.setStyle(Paint.Style.FILL);
		paint_retryButton.setAntiAlias(true);
		// Both buttons receive the same Paint object.
		super.addButton(RETRY_RETRY, image.getImg_Button(), _rect_Button1,
				image.getContext().getString(R.string.score_retry),
				paint_retryButton);
		super.addButton(RETRY_END, image.getImg_Button(), _rect_Button2, image
				.getContext().getString(R.string.score_end), paint_retryButton);
	}

}
