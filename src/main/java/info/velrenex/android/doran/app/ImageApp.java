/*
 * Extends the shared image set with game-screen images: board, score and info panels, arrows, a
 * remaining-count icon, text images and in-game dialogs. Panel rectangles are written in base
 * units and scaled once in the constructor. loadImage runs the parent load first and then scales
 * the panel bitmaps to those rectangles; release frees the parent images first and then its own.
 * Each dialog factory builds a new dialog around this object on every call.
 */
package info.velrenex.android.doran.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import info.velrenex.android.cshoot.R;
import info.velrenex.android.doran.component.ButtonEvent;
import info.velrenex.android.doran.component.Dialog;
import info.velrenex.android.doran.dialog.DisconnectDialog;
import info.velrenex.android.doran.dialog.PauseDialog;
import info.velrenex.android.doran.dialog.QuitDialog;
import info.velrenex.android.doran.dialog.ScoreDialog;
import info.velrenex.android.doran.util.UtilBitmap;

/**
 * 画像制御に伴う共通的な処理をまとめたクラス
 *
 */
public class ImageApp extends Image
{
	// オブジェクト制御で実装されていないデータを書き込む
	private RectF _scoreRec	= new RectF(0, 0, 320, 20);
	/**
	 * These are in the 320x528 base layout. The score panel covers y 0 to 20, the board 20 to 372
	 * and the info panel 359 to 458, so the board and info panels overlap by 13 units.
	 */
	private RectF _boardRec	= new RectF(0, 20, 320, 372);
	private RectF _infoRec	= new RectF(0, 359, 320, 458);
	/**
	 * Side of the remaining-count icon in base units; the constructor scales it with getInt.
	 */
	private int _restSize	= 25;

	// 読込み画像情報
	private final int _id_field;
	private final int _id_score;
	private final int _id_info;
	private final int[] _id_arrow;
	private final int _id_rest;
	private final int _id_tx_gameover;
	private final int _id_tx_stage;
	private final int _id_tx_stageclear;
	private final int _id_tx_board;
	private final int[] _id_tx_bonus;

	protected Bitmap _img_field;
	protected Bitmap _img_score;
	protected Bitmap _img_info;
	protected Bitmap[] _img_arrow;
	protected Bitmap _img_rest;
	protected Bitmap _img_tx_gameover;
	protected Bitmap _img_tx_stage;
	protected Bitmap _img_tx_stageclear;
	protected Bitmap _img_tx_board;
	protected Bitmap[] _img_tx_bonus;

	// ダイアログ
	private PauseDialog _pauseDialog;
	private QuitDialog _quitDialog;
	private ScoreDialog _scoreDialog;
	private DisconnectDialog _disconnectDialog;

	/**
	 * コンストラクタ
	 * @param width		スクリーンの横幅
	 * @param height	スクリーンの高さ
	 */
	public ImageApp (Context context, int width, int height)
	{
		// The parent constructor creates _resize, which the end of this constructor uses.
		super(context, width, height);

		// 読み込み画像情報
		_id_field 		= R.drawable.board_field;
		_id_score		= R.drawable.board_score;
		_id_info		= R.drawable.board_info;
		_id_arrow		= new int[]{	R.drawable.arrow1,
										R.drawable.arrow2};
		_id_rest		= R.drawable.marble_rest;
		_id_tx_gameover	= R.drawable.text_gameover;
		_id_tx_stage		= R.drawable.text_stage;
		_id_tx_stageclear	= R.drawable.text_stageclear;
		_id_tx_board		= R.drawable.text_board;
		_id_tx_bonus		= new int[]{	R.drawable.text1_0,
											R.drawable.text1_1,
											R.drawable.text1_2,
											R.drawable.text1_3,
											R.drawable.text1_4,
											R.drawable.text1_5,
											R.drawable.text1_6,
											R.drawable.text1_7,
											R.drawable.text1_8,
											R.drawable.text1_9};

		_img_field 		= null;
		_img_score 		= null;
		_img_info 		= null;
		_img_arrow		= new Bitmap[_id_arrow.length];
		_img_rest		= null;
		_img_tx_gameover	= null;
		_img_tx_stage		= null;
		_img_tx_stageclear	= null;
		_img_tx_board		= null;
		_img_tx_bonus		= new Bitmap[_id_tx_bonus.length];

		_pauseDialog	= null;
		_quitDialog		= null;
		_scoreDialog	= null;
		_disconnectDialog = null;

		// 値の調節
		_scoreRec	= _resize.getRect(_scoreRec);
		// After scaling, the getters return screen-pixel rectangles.
		_boardRec	= _resize.getRect(_boardRec);
		_infoRec	= _resize.getRect(_infoRec);
		_restSize	= _resize.getInt(_restSize);
	}

	/**
	 * スコア画面領域を返す
	 * @return RectF
	 */
	public RectF getRect_Score()
	{
		return _scoreRec;
	}

	/**
	 * 盤面画面領域を返す
	 * @return RectF
	 */
	public RectF getRect_Board()
	{
		return _boardRec;
	}

	/**
	 * 情報画面領域を返す
	 * @return RectF
	 */
	public RectF getRect_Info()
	{
		return _infoRec;
	}


	// マーブル
	public int getNumImg_Marble()
	{
		// Gives the same result as the parent method.
		return _img_marble.length;
	}

	// マーブルの顔
	public int getNumImg_MarbleFace()
	{
		return _img_face.length;
	}

	// 盤面
	public Bitmap getImg_Field()
	{
		return _img_field;
	}

	// スコア
	public Bitmap getImg_Score()
	{
		return _img_score;
	}

	// 情報
	public Bitmap getImg_Info()
	{
		return _img_info;
	}

	public Bitmap getImg_Arrow(int index)
	{
		// Arrow images are loaded at decoded size; a negative index gives null.
		return index>=0 ? _img_arrow[index%_img_arrow.length] : null;
	}

	// 残り数
	public Bitmap getImg_Rest()
	{
		return _img_rest;
	}

	// GAME OVERテキスト
	public Bitmap getImg_Txt_GameOver()
	{
		return _img_tx_gameover;
	}

	// STAGEテキスト
	public Bitmap getImg_Txt_Stage()
	{
		return _img_tx_stage;
	}

	// STAGECLEARテキスト
	public Bitmap getImg_Txt_StageClear()
	{
		return _img_tx_stageclear;
	}

	// BOARDテキスト
	public Bitmap getImg_Txt_Board()
	{
		return _img_tx_board;
	}

	// BONUSテキスト
	public Bitmap getImg_Txt_Bonus(int num)
	{
		// Unlike the other indexed getters, a negative number gives the first image instead of
		// null; 12 gives 12 % 10 = 2.
		return num>=0 ? _img_tx_bonus[num%_img_tx_bonus.length] : _img_tx_bonus[0];
	}

	/**
	 * 画像読み込み
	 */
	public void loadImage()
	{
		// 親クラスの画像読み込み
		super.loadImage();

		// 子クラスの画像読み込み
		_img_field 		= resizeBitmap(R.drawable.board_field, (int)(_boardRec.right-_boardRec.left), (int)(_boardRec.bottom-_boardRec.top));
		// Panel bitmaps take the truncated size of their scaled rectangles; at base scale the
		// board is 320x352, the score panel 320x20 and the info panel 320x99.
		_img_score 		= resizeBitmap(R.drawable.board_score, (int)(_scoreRec.right-_scoreRec.left), (int)(_scoreRec.bottom-_scoreRec.top));
		_img_info 		= resizeBitmap(R.drawable.board_info, (int)(_infoRec.right-_infoRec.left), (int)(_infoRec.bottom-_infoRec.top));
		_img_arrow		= getBitmap(_id_arrow);
		// The remaining-count icon is a square of the scaled _restSize.
		_img_rest		= resizeBitmap(R.drawable.marble_rest, _restSize, _restSize);
		// Text images are loaded at decoded size without scaling.
		_img_tx_gameover = getBitmap(R.drawable.text_gameover);
		_img_tx_stage	= getBitmap(R.drawable.text_stage);
		_img_tx_stageclear = getBitmap(R.drawable.text_stageclear);
		_img_tx_board	= getBitmap(R.drawable.text_board);
		_img_tx_bonus	= getBitmap(_id_tx_bonus);
	}

	/**
	 * 画像破棄
	 */
	public void release()
	{
		// 親クラスの画像破棄
		super.release();
		// 子クラスの画像破棄
		UtilBitmap.recycle(_img_field);
		// Runs after the parent release, so every image from both classes is freed.
		UtilBitmap.recycle(_img_score);
		UtilBitmap.recycle(_img_info);
		UtilBitmap.recycle(_img_arrow);
		UtilBitmap.recycle(_img_rest);
		UtilBitmap.recycle(_img_tx_gameover);
		UtilBitmap.recycle(_img_tx_stage);
		UtilBitmap.recycle(_img_tx_stageclear);
		UtilBitmap.recycle(_img_tx_board);
		UtilBitmap.recycle(_img_tx_bonus);
	}

	// ダイアログ関連

	public Dialog createPauseDialog(ButtonEvent event)
	{
		// Each call replaces the stored reference with a new dialog that holds this image set and
		// the given event.
		_pauseDialog = new PauseDialog(this, event);
		return _pauseDialog;
	}

	public Dialog createQuitDialog(ButtonEvent event)
	{
		_quitDialog	 = new QuitDialog(this, event);
		return _quitDialog;
	}

	public Dialog createScoreDialog(ButtonEvent event)
	{
		_scoreDialog = new ScoreDialog(this, event);
		return _scoreDialog;
	}

	public Dialog createDisconnectDialog(ButtonEvent event)
	{
		_disconnectDialog = new DisconnectDialog(this, event);
		return _disconnectDialog;
	}
}
