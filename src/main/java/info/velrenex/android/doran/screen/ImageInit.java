/*
 * Builds and draws the startup screen. The constructor loads four bitmaps, choosing the title by
 * language, and scales the fonts. getSize then stacks the title, icon, subtitle line and button
 * vertically in the screen height minus the ad size. It either shrinks everything to fit or
 * spreads the spare height across the gaps. draw paints the static part, drawLoading and drawStart
 * paint the button, isPushButton hit-tests it, and release recycles the bitmaps.
 */
package info.velrenex.android.doran.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.cshoot.R;
import info.velrenex.android.doran.app.Image;
import info.velrenex.android.doran.util.Resize;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilBitmap;
import info.velrenex.android.doran.util.UtilDraw;
import info.velrenex.android.doran.util.UtilDrawText;

/**
 * 初期画面の画像を保持及び描画処理を追加したクラス
 *
 */
public class ImageInit {

	// 描画情報
	private RectF _size_title			= null;
	private RectF _size_icon			= null;
	private RectF _size_title_sub		= null;
	private RectF _size_button			= null;

	// 画像
	private Bitmap _img_title			= null;
	private Bitmap _img_icon			= null;
	private Bitmap _img_loading			= null;
	private Bitmap _img_start			= null;

	// サイズ計算用の空白の大きさ
	private int[] _gap					= {4, 1, 1, 2, 4};
	private int _font_title_sub			= 32;
	private int _font_button			= 32;

	// ボタン用の文字列
	private String _title_sub			= null;
	private String _loading				= null;
	private String _start				= null;

	public ImageInit(Image image) {

		// 画像のリサイズクラスを取得
		Resize resize = image.getResize();

		// タイトルなどの画像を作成
		_img_title	= image.getBitmap(Util.isJapanease() ? R.drawable.logo_title_jp  : R.drawable.logo_title);
		_img_icon	= image.getBitmap(R.drawable.main);
		_img_loading = image.getBitmap(R.drawable.button_disable);
		_img_start	= image.getBitmap(R.drawable.button_normal);

		_font_title_sub	= resize.getInt(_font_title_sub);
		_font_button	= resize.getInt(_font_button);

		// 画像のリサイズも行う為、初期画面の各サイズ等を取得
		getSize(image);

		// ボタン用の文字列を取得
		getText(image.getContext());
	}

	// 各画像が表示できるサイズを取得
	private void getSize(Image image) {
		// The five weights sum to 12. Entries 0 to 3 are the spaces above the title, under the
		// title, under the icon and under the subtitle; entry 4 only counts in the sum, as space
		// below the button.
		float gap = 0;
		int i = 0;
		for (i=0; i<_gap.length; i++) {
			gap += _gap[i];
		}

		// 画面サイズ
		float width		= image.getScreenWidth();
		// The ad area is removed from the usable height.
		float height	= image.getScreenHeight() - image.getAdSize();
		float w, h, wt, ht, wi, hi, ws, hs;
		// Scales images so the title width is 11/12 of the screen width. For example, width 480
		// and a title 400 wide give 440 / 400 = 1.1.
		float size	= 11.0f * width / 12 / _img_title.getWidth();	// メインタイトル画像の表示サイズを決定
		ht			= _img_title.getHeight() * size;
		wt			= _img_title.getWidth() * size;
		hi			= _img_icon.getHeight() * size;
		wi			= _img_icon.getWidth() * size;
		hs			= _img_loading.getHeight() * size;
		ws			= _img_loading.getWidth() * size;

		// スタートボタン画像が表示しきれないときは、タイトル画像のサイズを調整
		if (height < (ht + hi + _font_title_sub + hs + gap)) {
			// 各画像の合計サイズを作成(_font_title_subに関しては、これから作成するRECTの高さが決まれば確定)
			h		=  _img_title.getHeight() + _img_icon.getHeight() + _font_title_sub + _img_loading.getHeight();
			// One factor is chosen for all images, with the font height included in the
			// denominator unscaled; the gaps keep their raw small values here.
			size	=  (height - gap) / h;
			ht		= _img_title.getHeight() * size;
			wt		= _img_title.getWidth() * size;
			hi		= _img_icon.getHeight() * size;
			wi		= _img_icon.getWidth() * size;
			hs		= _img_loading.getHeight() * size;
			ws		= _img_loading.getWidth() * size;
		} else {
			// 個々のサイズを拡大して、画面内で収まるように調整
			size = (height - (ht + hi + _font_title_sub + hs))  / gap;	// スクリーンとの隙間を気持ちよくするための、大きさ
			for (i=0; i<_gap.length; i++) {
				_gap[i] = (int) (_gap[i] * size);
			}
		}

		// メインタイトル画像の表示エリアを決定
		w					= (width - wt) / 2;
		// h runs down the stack, starting at the top gap.
		h					= _gap[0];
		_size_title			= new RectF(w, h, w + wt, h + ht);

		// アイコン表示エリアを決定
		w					= (width - wi) / 2;
		h					+= _gap[1] + ht;
		_size_icon			= new RectF(w, h, w + wi, h + hi);

		// The subtitle line spans the full screen width and is exactly one font size tall.
		w					= 0;
		h					+= _gap[2] + hi;
		_size_title_sub		= new RectF(w, h, w + width, h + _font_title_sub);

		w					= (width - ws) / 2;
		h					+= _font_title_sub + _gap[3];
		_size_button		= new RectF(w, h, w + ws, h + hs);
	}

	// ボタンの文字列
	private void getText(Context context) {
		_title_sub			= context.getString(R.string.main_title_sub);
		_loading			= context.getString(R.string.main_loading);
		_start				= context.getString(R.string.main_start);
	}

	/**
	 * Hit-tests the unshifted button rect, even while a pressed button is drawn offset.
	 */
	public boolean isPushButton (float x, float y) {
		return UtilDraw.inRect(_size_button, x, y);
	}

	// 初期画面を描画
	public void draw(Canvas canvas) {
		// タイトル画面：背景用の色
		canvas.drawColor(Color.rgb(20, 20, 20));

		// メインタイトルの描画
		UtilDraw.drawBitmap(canvas, _img_title, _size_title);

		// アイコンの描画
		UtilDraw.drawBitmap(canvas, _img_icon, _size_icon);

		// タイトルの下の文字列の描画
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(_font_title_sub);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		UtilDrawText.drawText(canvas, _title_sub, paint, _size_title_sub, UtilDrawText.HORIZON_CENTER | UtilDrawText.VARTICAL_CENTER);
	}
	public void drawLoading(Canvas canvas) {
		drawButton(canvas, _img_loading, new PointF(0,0), _loading);
	}
	public void drawStart(Canvas canvas, boolean isPush) {
		PointF point = new PointF(0,0);
		if (isPush) {
			// The pressed state shifts the button 5 px right and down; this offset is not scaled
			// by Resize.
			point.x = 5;
			point.y = 5;
		}
		drawButton(canvas, _img_start, point, _start);
	}
	private void drawButton(Canvas canvas, Bitmap bmp, PointF indent, String text) {
		// スタートボタンの描画
		RectF rectF = new RectF(_size_button.left + indent.x,	_size_button.top + indent.y,
								_size_button.right + indent.x,	_size_button.bottom + indent.y);
		UtilDraw.drawBitmap(canvas, bmp, rectF);
		// 文字列の描画
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(_font_button);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		UtilDrawText.drawText(canvas, text, paint, rectF, UtilDrawText.HORIZON_CENTER | UtilDrawText.VARTICAL_CENTER);
	}

	// メモリ解放
	public void release() {
		// Each bitmap is recycled, then its field is cleared.
		UtilBitmap.recycle(_img_title);
		_img_title = null;
		UtilBitmap.recycle(_img_icon);
		_img_icon  = null;
		UtilBitmap.recycle(_img_loading);
		_img_loading = null;
		UtilBitmap.recycle(_img_start);
		_img_start = null;
	}

}
