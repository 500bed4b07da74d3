/*
 * Scales design lengths by one factor, the smaller of the width and height ratios: a 480x800
 * design on a 720x1280 screen gives min(1.5, 1.6) = 1.5.
 */
package info.velrenex.android.doran.util;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 設計サイズ(Image.WIDTH x Image.HEIGHT)の長さを画面のピクセルに直すクラス
 * 縦横とも同じ倍率(画面に収まる方)を使うので、正方形は正方形のまま
 */
public class Resize
{
	/** 設計サイズの下にある広告の高さ */
	private static final int AD_HEIGHT = 48;

	private final float _scale;

	public Resize(int baseWidth, int baseHeight, int screenWidth, int screenHeight)
	{
		_scale = Math.min((float) screenWidth / baseWidth, (float) screenHeight / baseHeight);
	}

	public float getFloat(float size)
	{
		return size * _scale;
	}

	public int getInt(int size)
	{
		// Truncates toward zero: 5 at scale 1.5 gives 7.
		return (int) (size * _scale);
	}

	/** 設計上の矩形を画面上の矩形にする(左上は画面の左上) */
	public RectF getRect(RectF rect)
	{
		return new RectF(getFloat(rect.left), getFloat(rect.top), getFloat(rect.right), getFloat(rect.bottom));
	}

	/** 親(ダイアログなど)からの相対矩形を拡大する */
	public RectF getRectRelative(RectF rect)
	{
		// No parent offset is added, so this scales exactly as getRect does.
		return getRect(rect);
	}

	public Point getPointRelative(Point point)
	{
		return new Point(getInt(point.x), getInt(point.y));
	}

	public PointF getPointRelative(PointF point)
	{
		return new PointF(getFloat(point.x), getFloat(point.y));
	}

	/** 広告の高さ(画面のピクセル) */
	public float getAdSize()
	{
		// 48 design pixels at the same scale, for example 72 at 1.5.
		return getFloat(AD_HEIGHT);
	}
}
