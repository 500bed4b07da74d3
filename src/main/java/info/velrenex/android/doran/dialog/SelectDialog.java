/*
 * Builds a two-option chooser dialog. The two labels come from string resource ids given to the
 * constructor, with one bitmap per option. A red-labelled SELECT_SET button and a white-labelled
 * SELECT_CANCEL button are reported through the given ButtonEvent. The constructor stores the ids
 * and bitmaps, scales the layout, and then builds the chooser and the buttons. setSelect and
 * getSelct pass the selected option to and from the Dialog base's chooser.
 */
package info.velrenex.android.doran.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import info.velrenex.android.cshoot.R;
import info.velrenex.android.doran.app.Image;
import info.velrenex.android.doran.component.ButtonEvent;
import info.velrenex.android.doran.component.Dialog;
import info.velrenex.android.doran.util.Resize;

public class SelectDialog extends Dialog {
	public static final int SELECT_SET = 1;
	public static final int SELECT_CANCEL = 2;
	/**
	 * Id given to the chooser through setChooser.
	 */
	public static final int CHOOSER = 3;

	private RectF _rect_selectDialog = new RectF(35, 75, 285, 355);
	private RectF _rect_selectText1 = new RectF(20, 20, 230, 70);
	private RectF _rect_selectText2 = new RectF(20, 70, 230, 120);
	private RectF _rect_setButton = new RectF(20, 140, 230, 190);
	private RectF _rect_cancelButton = new RectF(20, 200, 230, 250);
	private int _selectTextSize = 20;
	private int _scoreSize = 40;
	private int _buttonTextSize = 26;
	/**
	 * Holds the resource ids of the two option labels; index 0 is the first option and index 1 is
	 * the second, and the same holds for _chooseBmp.
	 */
	private int[] _choose = new int[2];
	private Bitmap[] _chooseBmp = new Bitmap[2];

	public SelectDialog(Image image, ButtonEvent ev, int choose1, int choose2,
			Bitmap img1, Bitmap img2) {
		super(ev);
		// These are stored before createSelectDialog runs, because it reads both arrays.
		_choose[0] = choose1;
		_choose[1] = choose2;
		_chooseBmp[0] = img1;
		_chooseBmp[1] = img2;

		resize(image);
		super._dialog = image.getImg_Dialog();
		super._rect = _rect_selectDialog;
		createSelectDialog(image);
		
	}

	private void resize(Image image) {
		Resize resize = image.getResize();
		_rect_selectDialog = resize.getRect(_rect_selectDialog);
		_rect_selectText1 = resize.getRectRelative(_rect_selectText1);
		_rect_selectText2 = resize.getRectRelative(_rect_selectText2);
		_rect_setButton = resize.getRectRelative(_rect_setButton);
		_rect_cancelButton = resize.getRectRelative(_rect_cancelButton);
		_selectTextSize = resize.getInt(_selectTextSize);
		_scoreSize = resize.getInt(_scoreSize);
		_buttonTextSize = resize.getInt(_buttonTextSize);
	}

	private void createSelectDialog(Image image) {

		Paint paint_selectText = new Paint();
		paint_selectText.setColor(Color.YELLOW);
		paint_selectText.setTextSize(_selectTextSize);
		paint_selectText.setStyle(Paint.Style.FILL);
		paint_selectText.setAntiAlias(true);
		// setChooser registers the chooser and its first option, and addChooser appends the second
		// option. Both options use the same Paint and are placed one above the other at 20..70 and
		// 70..120.
		super.setChooser(CHOOSER, image.getContext().getString(_choose[0]),
				_rect_selectText1, paint_selectText);
		super.addChooser(image.getContext().getString(_choose[1]),
				_rect_selectText2, paint_selectText);
		// The bitmaps are passed in the same order as the labels.
		super.setChooserBitmap(_chooseBmp[0], _chooseBmp[1]);

		Paint paint_sButton = new Paint();
		paint_sButton.setColor(Color.RED);
		paint_sButton.setTextSize(_buttonTextSize);
		paint_sButton.setStyle(Paint.Style.FILL);
		paint_sButton.setAntiAlias(true);
		super.addButton(SELECT_SET, image.getImg_Button(), _rect_setButton,
				image.getContext().getString(R.string.set), paint_sButton);

		// The Paint is changed from red to white after the set button is added, so the cancel
		// button is given a white Paint.
		paint_sButton.setColor(Color.WHITE);
		super.addButton(SELECT_CANCEL, image.getImg_Button(),
				_rect_cancelButton, image.getContext().getString(R.string.cancel),
				paint_sButton);
	}

	/**
	 * The number is passed directly to the base chooser without a range check in this class.
	 */
	public void setSelect(int selectNum) {
		super.setSelectChooser(selectNum);
	}

	/**
	 * Returns whatever the base chooser reports as selected.
	 */
	public int getSelct() {
		return super.getSelectChooser();
	}
}
