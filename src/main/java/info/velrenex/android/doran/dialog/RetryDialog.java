package info.velrenex.android.doran.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import info.velrenex.android.cshoot.R;
import info.velrenex.android.doran.app.Image;
import info.velrenex.android.doran.component.ButtonEvent;
import info.velrenex.android.doran.component.Dialog;
import info.velrenex.android.doran.util.Resize;

/**
 * Two-button dialog with no message text. RETRY_RETRY and RETRY_END are the button IDs.
 */
public class RetryDialog extends Dialog {

	public static final int RETRY_RETRY = 1;
	public static final int RETRY_END = 2;

	/**
	 * The box is 210 units high (120..330). The button rows 40..90 and 120..170 fit inside it.
	 */
	private RectF _rect_Dialog = new RectF(35, 120, 285, 330);
	private RectF _rect_Button1 = new RectF(20, 40, 230, 90);
	private RectF _rect_Button2 = new RectF(20, 120, 230, 170);
	private int _quitTextSize = 20;
	private int _buttonTextSize = 26;

	public RetryDialog(Image image, ButtonEvent ev) {
		super(ev);
		// Must run before super._rect and createQuitDialog, because resize() swaps in scaled rect
		// objects and sizes.
		resize(image);
		super._dialog = image.getImg_Dialog();
		super._rect = _rect_Dialog;
		createQuitDialog(image);
	}

	private void resize(Image image) {
		Resize resize = image.getResize();
		_rect_Dialog = resize.getRect(_rect_Dialog);
		_rect_Button1 = resize.getRectRelative(_rect_Button1);
		_rect_Button2 = resize.getRectRelative(_rect_Button2);
		_quitTextSize = resize.getInt(_quitTextSize);
		_buttonTextSize = resize.getInt(_buttonTextSize);
	}

	public void createQuitDialog(Image image) {

		Paint paint_quitText = new Paint();
		paint_quitText.setColor(Color.YELLOW);
		paint_quitText.setTextSize(_quitTextSize);
		paint_quitText.setStyle(Paint.Style.FILL);
		paint_quitText.setAntiAlias(true);

		Paint paint_quitButton = new Paint();
		paint_quitButton.setColor(Color.WHITE);
		paint_quitButton.setTextSize(_buttonTextSize);
		paint_quitButton.setStyle(Paint.Style.FILL);
		paint_quitButton.setAntiAlias(true);
		// Both buttons are added with the same Paint object.
		super.addButton(RETRY_RETRY, image.getImg_Button(), _rect_Button1,
				image.getContext().getString(R.string.score_retry),
				paint_quitButton);
		super.addButton(RETRY_END, image.getImg_Button(), _rect_Button2, image
				.getContext().getString(R.string.score_end), paint_quitButton);
	}

}
