/*
 * Builds an end-of-game score dialog with a yellow heading and three buttons: a red-labelled
 * SCORE_REGIST button and white-labelled SCORE_RETRY and SCORE_END buttons, all reported through
 * the given ButtonEvent. The constructor scales the layout and adds the heading and the buttons.
 * The score number is not shown until addScore is called. addScore stores the score, shows it as
 * text under the TEXT_DATA id, and enables or disables the registration button. getScore returns
 * the stored value.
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

public class ScoreDialog extends Dialog {

	public static final int SCORE_REGIST = 1;
	public static final int SCORE_RETRY = 2;
	public static final int SCORE_END = 3;

	/**
	 * These ids label the two text entries, so the heading and the score number are added under
	 * different ids.
	 */
	private final int TEXT_SCORE = 0;
	private final int TEXT_DATA = 1;

	/**
	 * The dialog is 350 tall (50..400). The heading occupies 20..50, the score 50..100, and the
	 * three buttons follow at 70-unit steps from 130.
	 */
	private RectF _rect_scoreDialog = new RectF(35, 50, 285, 400);
	private RectF _rect_scoreText = new RectF(20, 20, 230, 50);
	private RectF _rect_score = new RectF(20, 50, 230, 100);
	private RectF _rect_scoreButton1 = new RectF(20, 130, 230, 180);
	private RectF _rect_scoreButton2 = new RectF(20, 200, 230, 250);
	private RectF _rect_scoreButton3 = new RectF(20, 270, 230, 320);
	private int _scoreTextSize = 20;
	/**
	 * Size of the score digits; at 40 it is twice the heading size of 20 before scaling.
	 */
	private int _scoreSize = 40;
	private int _buttonTextSize = 26;
	private long _score = 0;

	public ScoreDialog(Image image, ButtonEvent ev) {
		super(ev);
		resize(image);
		super._dialog = image.getImg_Dialog();
		super._rect = _rect_scoreDialog;
		createScoreDialog(image);
	}

	private void resize(Image image) {
		Resize resize = image.getResize();
		_rect_scoreDialog = resize.getRect(_rect_scoreDialog);
		_rect_scoreText = resize.getRectRelative(_rect_scoreText);
		_rect_score = resize.getRectRelative(_rect_score);
		_rect_scoreButton1 = resize.getRectRelative(_rect_scoreButton1);
		_rect_scoreButton2 = resize.getRectRelative(_rect_scoreButton2);
		_rect_scoreButton3 = resize.getRectRelative(_rect_scoreButton3);
		_scoreTextSize = resize.getInt(_scoreTextSize);
		_scoreSize = resize.getInt(_scoreSize);
		_buttonTextSize = resize.getInt(_buttonTextSize);
	}

	private void createScoreDialog(Image image) {

		Paint paint_scoreText = new Paint();
		paint_scoreText.setColor(Color.YELLOW);
		paint_scoreText.setTextSize(_scoreTextSize);
		paint_scoreText.setStyle(Paint.Style.FILL);
		paint_scoreText.setAntiAlias(true);
		super.addText(TEXT_SCORE, image.getContext()
				.getString(R.string.score), _rect_scoreText, paint_scoreText);

		// This Paint is created red for the registration button and then set to white for the
		// other two buttons.
		Paint paint_sButton = new Paint();
		paint_sButton.setColor(Color.RED);
		paint_sButton.setTextSize(_buttonTextSize);
		paint_sButton.setStyle(Paint.Style.FILL);
		paint_sButton.setAntiAlias(true);
		super.addButton(SCORE_REGIST, image.getImg_Button(), _rect_scoreButton1,
				image.getContext().getString(R.string.score_regist),
				paint_sButton);

		paint_sButton.setColor(Color.WHITE);
		super.addButton(SCORE_RETRY, image.getImg_Button(), _rect_scoreButton2,
				image.getContext().getString(R.string.score_retry2),
				paint_sButton);
		super.addButton(SCORE_END, image.getImg_Button(), _rect_scoreButton3,
				image.getContext().getString(R.string.score_end), paint_sButton);
	}

	/**
	 * Sets the score and its display. For example, addScore(1200) stores 1200, enables
	 * SCORE_REGIST and adds the text "1200", while addScore(0) disables SCORE_REGIST.
	 */
	public void addScore(long score) {
		_score = score;
		Paint paint_scorePaint = new Paint();
		paint_scorePaint.setColor(Color.YELLOW);
		paint_scorePaint.setTextSize(_scoreSize);
		paint_scorePaint.setStyle(Paint.Style.FILL);
		paint_scorePaint.setAntiAlias(true);

		// A zero or negative score leaves the registration button disabled.
		if (score > 0) {
			super.setButtonEnable(SCORE_REGIST, true);
		} else {
			super.setButtonEnable(SCORE_REGIST, false);
		}

		super.addText(TEXT_DATA, String.valueOf(_score), _rect_score,
				paint_scorePaint);
	}

	/**
	 * Returns the value from the last addScore call, or 0 if addScore has not been called.
	 */
	public long getScore() {
		return _score;
	}

}
