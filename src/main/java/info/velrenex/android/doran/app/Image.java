/*
 * Loads, scales, caches and frees the app's bitmaps. The constructor records drawable IDs and
 * builds a Resize from a 320x528 base to the real screen size, then scales the marble size with
 * it. loadImage fills the images shared by every screen. loadSelectImage, loadMoreImage and
 * loadTrumpImage fill screen-specific groups, and each has a matching release method; release
 * frees all of them plus the init images. Indexed getters pick array entries by index modulo
 * length and return null for a negative index, while the background getter decodes and scales on
 * every call instead of reading a cache.
 */
package info.velrenex.android.doran.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.cshoot.R;
import info.velrenex.android.doran.screen.ImageInit;
import info.velrenex.android.doran.util.Resize;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilBitmap;
import info.velrenex.android.doran.util.UtilDraw;

/**
 * 画像制御に伴う共通的な処理をまとめたクラス
 *
 */
public class Image
{
	// 共通で使う値
	public static final int WIDTH		= APL.WIDTH;
	/**
	 * WIDTH and HEIGHT copy APL's non-final fields when this class is initialised, so later
	 * changes to APL.WIDTH or APL.HEIGHT do not reach them; HEIGHT adds 48, giving 528 with the
	 * default 480.
	 */
	public static final int HEIGHT		= APL.HEIGHT+48;

	// 背景の種類
	public static final int BACK_PLAIN		= 0;
	public static final int BACK_WOOD		= 1;
	/**
	 * These are positions in _id_backGround; APL.BACK_GROUND is 1, which matches BACK_WOOD.
	 */
	public static final int BACK_TRUMP		= 2;

	// マーブルの表情
	public static final int FACE_SMILE		= 0;
	public static final int FACE_SMILE2		= 1;
	public static final int FACE_ANGRY		= 2;
	public static final int FACE_DELETION	= 3;
	public static final int FACE_ROUND		= 4;
	public static final int FACE_SAD		= 5;
	public static final int FACE_SLEEP		= 6;
	public static final int FACE_SLEEP2		= 7;
	public static final int FACE_SLEEP3		= 8;
	/**
	 * Face constants follow the order of _id_face, so FACE_SLEEP (6) selects the seventh face
	 * drawable through getImg_MarbleFace.
	 */
	public static final int FACE_SUPRISE	= 9;

	// 読込み画像情報
	private final int _id_icon;
	private final int[] _id_backGround;
	private final int[] _id_balloon;
	private final int[] _id_strap;
	private final int[] _id_trump;
	private final int _id_leaf;
	private final int[] _id_menu;
	protected final int[] _id_marble;
	protected final int[] _id_face;
	/**
	 * Side length of marble and face bitmaps: 32 in base units until the constructor scales it;
	 * loadImage truncates it to int.
	 */
	private float _size_marble;
	private int _id_dialog;
	private int _id_button;

	/**
	 * Cached bitmaps stay null until their load method runs; the constructor sizes the arrays to
	 * their ID arrays so the count getters already answer correctly.
	 */
	private Bitmap _img_icon;
	private Bitmap[] _img_balloon;
	private Bitmap[] _img_strap;
	private Bitmap _img_trump;
	private Bitmap _img_leaf;
	private Bitmap[] _img_menu;
	protected Bitmap[] _img_marble;
	protected Bitmap[] _img_face;
	protected Bitmap _img_stage;
	private Bitmap _img_dialog;
	private Bitmap _img_button;

	// 共通的な変数
	protected Context _context;
	/**
	 * Real screen size in pixels as given to the constructor, unlike the base WIDTH and HEIGHT.
	 */
	protected int _width;
	protected int _height;

	// init情報
	protected ImageInit _init;

	// リサイズツール
	protected Resize _resize;

	/**
	 * コンストラクタ
	 * @param width		スクリーンの横幅
	 * @param height	スクリーンの高さ
	 */
	public Image (Context context, int width, int height)
	{
		// 読み込み画像情報
		_id_icon		= R.drawable.main;
		_id_backGround	= new int[]{	R.drawable.back_plain,
										R.drawable.back_wood,
										R.drawable.back_trump};
		_id_balloon 	= new int[]{	R.drawable.more_balloon1,
										R.drawable.more_balloon2,
										R.drawable.more_balloon3};
		// Four strap IDs against three balloons: the second strap image is repeated at index 3, so
		// getNumImg_BalloonStrap returns 4 while getNumImg_Balloon returns 3.
		_id_strap		= new int[]{	R.drawable.more_strap1,
										R.drawable.more_strap2,
										R.drawable.more_strap3,
										R.drawable.more_strap2};
		_id_trump		= new int[]{	R.drawable.more_trump,
										R.drawable.more_trump_jp};
		_id_leaf		= R.drawable.select_item;
		_id_menu		= new int[]{	R.drawable.select_item_play,
										R.drawable.select_item_ranking,
										R.drawable.select_item_howto,
										R.drawable.select_item_card,
										R.drawable.select_item_more};
		_id_marble		= new int[]{	R.drawable.marble01,
										R.drawable.marble02,
										R.drawable.marble03,
										R.drawable.marble04,
										R.drawable.marble05,
										R.drawable.marble06,
										R.drawable.marble07};
		_id_face		= new int[]{	R.drawable.face_smail,
										R.drawable.face_smail2,
										R.drawable.face_angry,
										R.drawable.face_deletion,
										R.drawable.face_round,
										R.drawable.face_sad,
										R.drawable.face_sleep,
										R.drawable.face_sleep2,
										R.drawable.face_sleep3,
										R.drawable.face_suprise};
		// Base-unit size, replaced by its scaled value at the end of the constructor.
		_size_marble	= 32;
		_id_dialog		= R.drawable.dialog;
		_id_button		= R.drawable.button_normal;

		_img_icon		= null;
		_img_balloon	= new Bitmap[_id_balloon.length];
		_img_strap		= new Bitmap[_id_strap.length];
		_img_trump		= null;
		_img_leaf		= null;
		_img_menu		= new Bitmap[_id_menu.length];
		_img_marble		= new Bitmap[_id_marble.length];
		_img_face		= new Bitmap[_id_face.length];
		_img_stage		= null;
		_img_dialog		= null;
		_img_button		= null;

		_context	= null;
		_width		= 0;
		_height		= 0;
		_init		= null;
		_resize		= null;

		// インスタンスの生成・認識
		_context = context;
		_width = width;
		_height = height;
		// Maps the 320x528 base layout to the real screen; every base-unit size in this class and
		// its subclasses goes through it.
		_resize = new Resize(WIDTH, HEIGHT, width, height);
		// ImageInit receives this object before construction is finished: _resize is set, but
		// _size_marble is still unscaled and subclass fields are not yet assigned.
		_init = new ImageInit(this);

		// 値を調節
		_size_marble	= _resize.getFloat(_size_marble);
	}

	/**
	 * コンテキストを返す
	 * @return Context
	 */
	public Context getContext()
	{
		return _context;
	}

	/**
	 * スクリーンの横幅を返す
	 * @return int
	 */
	public int getScreenWidth()
	{
		return _width;
	}

	/**
	 * スクリーンの高さを返す
	 * @return int
	 */
	public int getScreenHeight()
	{
		return _height;
	}

	/**
	 * スクリーンの高さを返す
	 * * 広告サイズを省いたサイズを返す
	 * @return float
	 */
	public float getScreenHeightAdSize()
	{
		// Example: if getAdSize returned 50 on a 480-pixel screen, the usable height would be 430.
		return _height-_resize.getAdSize();
	}

	/**
	 * スクリーンの現在のサイズを返す
	 * @return RectF
	 */
	public RectF getScreenSize()
	{
		// The rectangle starts at the origin and is the same ad-reduced area as
		// getScreenHeightAdSize.
		return new RectF(0, 0, _width, _height-_resize.getAdSize());
	}

	/**
	 *　広告サイズを返す
	 * @return float
	 */
	public float getAdSize()
	{
		return _resize.getAdSize();
	}

	/**
	 * 初期化画像情報を返す
	 * @return ImageInit
	 */
	public ImageInit getInit()
	{
		return _init;
	}

	/**
	 * ビットマップをΩサイズで読み込む
	 * @param id int
	 * @return Bitmap
	 */
	public Bitmap getBitmap2(int id)
	{
		Bitmap bmp = UtilBitmap.getBitmap(_context, id);
		// It passes the bitmap's own width and height, so the result keeps the decoded size and is
		// not fitted to the screen.
		return UtilBitmap.resizeBitmap(bmp, bmp.getWidth(), bmp.getHeight());
	}

	/**
	 * ビットマップを読み込む
	 * @param id int
	 * @return Bitmap
	 */
	public Bitmap getBitmap(int id)
	{
		return UtilBitmap.getBitmap(_context, id);
	}

	/**
	 * ビットマップを読み込む
	 * Screenサイズにリサイズする
	 * @param id int
	 * @return Bitmap
	 */
	public Bitmap getBackGround(int id)
	{
		// Scales to the full screen height, without taking off the ad area.
		return UtilBitmap.resizeBitmap(getBitmap(id), _width, _height);
	}

	/**
	 * ビットマップをΩサイズで読み込む
	 * @param id int
	 * @return Bitmap[]
	 */
	public Bitmap[] getBitmap2(int[] id)
	{
		Bitmap[] bmp = new Bitmap[id.length];

		for (int i = 0; i < id.length; i++)
		{
			Bitmap bp = UtilBitmap.getBitmap(_context, id[i]);
			// Each entry gets the same treatment as the single-ID getBitmap2.
			bmp[i] = UtilBitmap.resizeBitmap(bp, bp.getWidth(), bp.getHeight());
		}

		return bmp;
	}

	/**
	 * ビットマップを読み込む
	 * @param id int
	 * @return Bitmap[]
	 */
	public Bitmap[] getBitmap(int[] id)
	{
		// Bitmaps are loaded at decoded size with no scaling; an empty ID array gives an empty
		// result.
		Bitmap[] bmp = new Bitmap[id.length];

		for (int i = 0; i < id.length; i++)
		{
			bmp[i] = UtilBitmap.getBitmap(_context, id[i]);
		}

		return bmp;
	}

	/**
	 * ビットマップを読み込む
	 * @param id int
	 * @return Bitmap[][]
	 */
	public Bitmap[][] getBitmap(int[][] id)
	{
		// Each row is allocated to its own length, so the result may be jagged like the input.
		Bitmap[][] bmp = new Bitmap[id.length][];

		for (int i = 0; i < id.length; i++)
		{
			bmp[i] = new Bitmap[id[i].length];
			for (int j = 0; j < id[i].length; j++)
			{
				bmp[i][j] = UtilBitmap.getBitmap(_context, id[i][j]);
			}
		}

		return bmp;
	}

	/**
	 * ビットマップをリサイズ
	 * @param id	int
	 * @param width	int
	 * @param height int
	 * @return Bitmap
	 */
	public Bitmap resizeBitmap(int id, int width, int height)
	{
		return UtilBitmap.resizeBitmap(UtilBitmap.getBitmap(_context, id), width, height);
	}

	/**
	 * ビットマップをリサイズ
	 * @param bmp	Bitmap
	 * @param width	int
	 * @param height int
	 * @return Bitmap
	 */
	public Bitmap resizeBitmap(Bitmap bmp, int width, int height)
	{
		return UtilBitmap.resizeBitmap(bmp, width, height);
	}

	/**
	 * ビットマップをリサイズ
	 * @param id	int[]
	 * @param width	int
	 * @param height int
	 * @return Bitmap[]
	 */
	public Bitmap[] resizeBitmap(int[] id, int width, int height)
	{
		Bitmap[] bmp = new Bitmap[id.length];

		for (int i = 0; i < bmp.length; i++)
		{
			// Every entry is scaled to the same width and height.
			bmp[i] = resizeBitmap(id[i], width, height);
		}

		return bmp;
	}

	/**
	 * リサイズツールを返す
	 * @return Resize
	 */
	public Resize getResize()
	{
		return _resize;
	}

	// ゲッター
	// アイコン画像
	public Bitmap getImg_Icon()
	{
		return _img_icon;
	}

	// 背景画像
	public Bitmap getImg_BackGround(int index)
	{
		// Decodes and scales on every call. Example: index 4 with three backgrounds gives 4 % 3 =
		// 1, the wood background.
		return index>=0
				? resizeBitmap(_id_backGround[index%getNumImg_BackGround()], _width, _height)
				: null;
	}

	public int getNumImg_BackGround()
	{
		return _id_backGround.length;
	}

	// 風船
	public Bitmap getImg_Balloon(int index)
	{
		// Like the other indexed getters, this wraps large indexes and returns null for negative
		// ones; the result is null until loadMoreImage has run.
		return index>=0 ? _img_balloon[index%getNumImg_Balloon()] : null;
	}

	public int getNumImg_Balloon()
	{
		return _img_balloon.length;
	}

	// 風船の紐
	public Bitmap getImg_BalloonStrap(int index)
	{
		// With four strap entries, index 3 gives the repeated second strap rather than wrapping to
		// 0.
		return index>=0 ? _img_strap[index%getNumImg_BalloonStrap()] : null;
	}

	public int getNumImg_BalloonStrap()
	{
		return _img_strap.length;
	}

	// メニューの葉
	public Bitmap getImg_Leaf()
	{
		return _img_leaf;
	}

	// メニュー
	public Bitmap getImg_Menu(int index)
	{
		// Valid only after loadSelectImage; before that the array holds only nulls.
		return index>=0 ? _img_menu[index%_img_menu.length] : null;
	}

	// マーブル
	public Bitmap getImg_Marble(int index)
	{
		// Example: index 9 with seven marbles gives 9 % 7 = 2, the third marble.
		return index>=0 ? _img_marble[index%getNumImg_Marble()] : null;
	}

	public int getNumImg_Marble()
	{
		return _img_marble.length;
	}

	// マーブルの顔
	public Bitmap getImg_MarbleFace(int index)
	{
		return index>=0 ? _img_face[index%getNumImg_MarbleFace()] : null;
	}

	public int getNumImg_MarbleFace()
	{
		return _img_face.length;
	}

	// ステージ画像
	public Bitmap getImg_Stage()
	{
		return _img_stage;
	}

	// ダイアログ画像
	public Bitmap getImg_Dialog()
	{
		return _img_dialog;
	}

	// ボタン画像
	public Bitmap getImg_Button()
	{
		return _img_button;
	}

	// TRUMPイメージ
	public Bitmap getImg_Trump()
	{
		return _img_trump;
	}

	/**
	 * メニュを描画
	 * @param canvas
	 * @param index
	 * @param pos
	 */
	public void drawMenu(Canvas canvas, int index, PointF pos, RectF field)
	{
		// 葉
		UtilDraw.drawBitmap(canvas, getImg_Leaf(), pos, field);

		// メニュ
		UtilDraw.drawBitmap(canvas, getImg_Menu(index), pos, field);
	}

	public float getMenuWidth()
	{
		// Needs loadSelectImage first; otherwise getImg_Leaf is null and this call throws
		// NullPointerException.
		return getImg_Leaf().getWidth();
	}

	// 葉っぱの大きさを返す
	public float getMenuHeight()
	{
		return getImg_Leaf().getHeight();
	}

	/**
	 * 画像読み込み
	 */
	public void loadImage()
	{
		// Same drawable as _id_icon, loaded at decoded size.
		_img_icon		= getBitmap(R.drawable.main);
		// Marbles and faces are scaled to a square of the truncated _size_marble; for example, 32
		// scaled by 1.5 becomes 48 by 48.
		_img_marble		= resizeBitmap(_id_marble, (int)_size_marble, (int)_size_marble);
		_img_face		= resizeBitmap(_id_face, (int)_size_marble, (int)_size_marble);
		// Dialog and button images are not scaled.
		_img_dialog 	= getBitmap(_id_dialog);
		_img_button 	= getBitmap(_id_button);
	}

	/**
	 * 画像破棄
	 */
	public void release()
	{
		// Frees the shared images first, then each screen group, and finally asks ImageInit to
		// free its own.
		UtilBitmap.recycle(_img_icon);
		UtilBitmap.recycle(_img_marble);
		UtilBitmap.recycle(_img_face);
		UtilBitmap.recycle(_img_stage);
		UtilBitmap.recycle(_img_dialog);
		UtilBitmap.recycle(_img_button);
		releaseSelectImage();
		releaseMoreImage();
		releaseTrumpImage();
		releaseInitImage();
	}

	/**
	 * Screen_Init画像破棄
	 */
	public void releaseInitImage()
	{
		// Frees the images ImageInit holds.
		_init.release();
	}

	/**
	 * Screen_Select画像読み込み
	 */
	public void loadSelectImage()
	{
		_img_leaf		= getBitmap(R.drawable.select_item);
		// Menu bitmaps follow _id_menu order, so getImg_Menu index 0 is the play item.
		_img_menu		= getBitmap(_id_menu);
	}

	/**
	 * Screen_Select画像破棄
	 */
	public void releaseSelectImage()
	{
		UtilBitmap.recycle(_img_leaf);
		// Call this when leaving the select screen; getMenuWidth and drawMenu need these images.
		UtilBitmap.recycle(_img_menu);
	}

	/**
	 * Screen_More画像読み込み
	 */
	public void loadMoreImage()
	{
		_img_balloon 	= getBitmap(_id_balloon);
		_img_strap		= getBitmap(_id_strap);
	}

	/**
	 * Screen_More画像破棄
	 */
	public void releaseMoreImage()
	{
		UtilBitmap.recycle(_img_balloon);
		UtilBitmap.recycle(_img_strap);
	}

	/**
	 * Screen_Trump画像読み込み
	 */
	public void loadTrumpImage()
	{
		// Picks the second trump image when Util.isJapanease is true and the first one otherwise.
		if (Util.isJapanease())
		{
			_img_trump = getBitmap(_id_trump[1]);
		}
		else
		{
			_img_trump = getBitmap(_id_trump[0]);
		}
	}

	/**
	 * Screen_Trump画像破棄
	 */
	public void releaseTrumpImage()
	{
		UtilBitmap.recycle(_img_trump);
	}
}
