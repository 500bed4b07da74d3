package info.velrenex.android.doran.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;

public class UtilDraw {

    /**
     * 画像を描画〈UtilDraw#drawBitmap(Canvas, Bitmap, Paint)エイリアス〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp) {
        drawBitmap(canvas, bmp, (Paint) null);
    }

    /**
     * 画像を描画<br>
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param paint  Paint
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, Paint paint) {
        if (paint == null) {
            // A null Paint gets a new filtered Paint on every call.
            paint = new Paint();
            paint.setFilterBitmap(true);
        }
        canvas.drawBitmap(bmp, 0, 0, paint);
    }

    /**
     * 画像を描画[RectFに合わせて拡大]<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, RectF, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param draw   描画領域
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, RectF draw) {
        drawBitmap(canvas, bmp, draw, 0);
    }

    /**
     * 画像を描画[RectFに合わせて拡大][回転角指定]<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param draw   描画領域
     * @param rot    回転角度
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, RectF draw, float rot) {
        drawBitmap(canvas, bmp, draw, (Paint) null, rot);
    }

    /**
     * 画像を描画[RectFに合わせて拡大][回転角指定]<br>
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param draw   描画領域
     * @param p      Paint
     * @param rot    回転角度
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, RectF draw, Paint p, float rot) {
        // Rotation is applied only for angles strictly between 0 and 360. Negative angles and
        // angles of 360 or more are drawn unrotated.
        boolean rotflag = 0 < rot && rot < 360;
        if (rotflag) {
            float ww = draw.right - draw.left, hw = draw.bottom - draw.top;
            float wp = draw.left + ww / 2, hp = draw.top + hw / 2;
            // save and restore are paired, so the canvas matrix is unchanged after the call.
            canvas.save();
            canvas.rotate(rot, wp, hp);
        }
        drawBitmap(canvas, bmp, draw, p);
        if (rotflag) {
            canvas.restore();
        }
    }

    /**
     * 画像を描画[RectFに合わせて拡大]<br>
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param draw   描画領域
     * @param paint  Paint
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, RectF draw, Paint paint) {
        Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        if (paint == null) {
            paint = new Paint();
            paint.setFilterBitmap(true);
        }
        canvas.drawBitmap(bmp, src, draw, paint);
    }

    /**
     * 画像を描画<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, float, float, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param x      描画座標
     * @param y      描画座標
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, float x, float y) {
        drawBitmap(canvas, bmp, x, y, 0);
    }

    /**
     * 画像を描画[回転角指定]<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, float, float, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param x      描画座標
     * @param y      描画座標
     * @param rot    回転角度
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, float x, float y, float rot) {
        drawBitmap(canvas, bmp, x, y, (Paint) null, rot);
    }

    /**
     * 画像を描画[回転角指定]<br>
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param x      描画座標
     * @param y      描画座標
     * @param p      Paint
     * @param rot    回転角度
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, float x, float y, Paint p, float rot) {
        boolean rotflag = 0 < rot && rot < 360;
        if (rotflag) {
            // Integer division puts the pivot half a pixel left or up for odd sizes. For example,
            // a width of 101 gives x+50.
            float wp = x + bmp.getWidth() / 2, hp = y + bmp.getHeight() / 2;
            canvas.save();
            canvas.rotate(rot, wp, hp);
        }
        drawBitmap(canvas, bmp, x, y, p);
        if (rotflag) {
            canvas.restore();
        }
    }

    /**
     * 画像を描画<br>
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param x      描画座標
     * @param y      描画座標
     * @param p      Paint
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, float x, float y, Paint p) {
        Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        // The destination is the bitmap's own size, so the image is drawn 1:1. Filtering only
        // matters when the canvas is transformed.
        RectF draw = new RectF(x, y, x + bmp.getWidth(), y + bmp.getHeight());
        if (p == null) {
            p = new Paint();
            p.setFilterBitmap(true);
        }
        canvas.drawBitmap(bmp, src, draw, p);
    }

    /**
     * 画像を描画<br>
     * 大きい場合は切り取り<br>
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param sx     画像内位置
     * @param sy     画像内位置
     * @param sw     画像内幅
     * @param sh     画像高さ
     * @param drawx  描画位置
     * @param drawy  描画位置
     * @param dw     描画幅(面積)
     * @param dh     描画高さ
     * @param field  描画範囲フィールド
     * @param p      Paint
     * @param rot    回転角度
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, int sx, int sy, int sw, int sh, float drawx, float drawy, float dw, float dh, RectF field, Paint p, float rot) {
        // The visibility test uses inclusive edges, so an image that only touches field passes
        // here. It is then dropped by the zero-size source check below. field must be non-null,
        // while a null bmp draws nothing.
        if (bmp != null && (drawx + dw >= field.left && drawx <= field.right && drawy + dh >= field.top && drawy <= field.bottom)) {
            Rect src = new Rect(sx, sy, sx + sw, sy + sh);
            RectF drawArea = new RectF(drawx, drawy, drawx + dw, drawy + dh);
            // Only one vertical edge is trimmed per call, and the top takes precedence. The same
            // holds for left over right below.
            if (drawArea.top < field.top) {
                drawArea.top = field.top;
                // The trimmed source top keeps the same fraction as the visible area. With sy=0,
                // sh=100, dh=200, drawy=-50 and field.top=0, 150 px stay visible, so src.top = 100
                // - 75 = 25.
                src.top = sy + sh - (int) (sh * (drawArea.bottom - drawArea.top) / dh);
            } else if (drawArea.bottom > field.bottom) {
                drawArea.bottom = field.bottom;
                // With sy=0, sh=100, dh=200, drawy=0 and field.bottom=150, src.bottom =
                // 100*150/200 = 75. The int cast can drop a partial row.
                src.bottom = sy + (int) (sh * (drawArea.bottom - drawArea.top) / dh);
            }

            if (drawArea.left < field.left) {
                drawArea.left = field.left;
                src.left = sx + sw - (int) (sw * (drawArea.right - drawArea.left) / dw);
            } else if (drawArea.right > field.right) {
                drawArea.right = field.right;
                src.right = sx + (int) (sw * (drawArea.right - drawArea.left) / dw);
            }

            // After trimming and truncation the source can collapse to zero size. Drawing is then
            // skipped entirely.
            if (src.right - src.left > 0 && src.bottom - src.top > 0) {
                if (p == null) {
                    p = new Paint();
                    p.setFilterBitmap(true);
                }
                boolean rotflag = 0 < rot && rot < 360;
                if (rotflag) {
                    // The pivot is the centre of the drawn rectangle, dw x dh.
                    float wp = drawx + dw / 2.0f, hp = drawy + dh / 2.0f;
                    canvas.save();
                    canvas.rotate(rot, wp, hp);
                }
                // Clipping against field is done on the unrotated rectangle. The rotated result is
                // not clipped to field again.
                canvas.drawBitmap(bmp, src, drawArea, p);
                if (rotflag) {
                    canvas.restore();
                }
            }
        }
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)[回転角指定]<br>
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param x      描画座標
     * @param y      描画座標
     * @param field  描画範囲フィールド
     * @param p      Paint
     * @param rot    回転角度
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, float x, float y, RectF field, Paint p, float rot) {
        drawBitmap(canvas, bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), x, y, bmp.getWidth(), bmp.getHeight(), field, p, rot);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, float, float, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param x      描画座標
     * @param y      描画座標
     * @param field  描画範囲フィールド
     * @param p      Paint
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, float x, float y, RectF field, Paint p) {
        drawBitmap(canvas, bmp, x, y, field, p, 0);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)[回転角指定]<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, float, float, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param x      描画座標
     * @param y      描画座標
     * @param field  描画範囲フィールド
     * @param rot    回転角度
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, float x, float y, RectF field, float rot) {
        drawBitmap(canvas, bmp, x, y, field, null, rot);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, float, float, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param x      描画座標
     * @param y      描画座標
     * @param field  描画範囲フィールド
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, float x, float y, RectF field) {
        drawBitmap(canvas, bmp, x, y, field, null, 0);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)[回転角指定]<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, float, float, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param point  描画座標
     * @param field  描画範囲フィールド
     * @param p      Paint
     * @param rot    回転角度
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, PointF point, RectF field, Paint p, float rot) {
        drawBitmap(canvas, bmp, point.x, point.y, field, p, rot);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, float, float, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param point  描画座標
     * @param field  描画範囲フィールド
     * @param p      Paint
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, PointF point, RectF field, Paint p) {
        drawBitmap(canvas, bmp, point.x, point.y, field, p, 0);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)[回転角指定]<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, float, float, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param point  描画座標
     * @param field  描画範囲フィールド
     * @param rot    回転角度
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, PointF point, RectF field, int rot) {
        drawBitmap(canvas, bmp, point.x, point.y, field, null, rot);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, float, float, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param point  描画座標
     * @param field  描画範囲フィールド
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, PointF point, RectF field) {
        drawBitmap(canvas, bmp, point.x, point.y, field, null, 0);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)[回転角指定]<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, int, int, int, int, float, float, float, float, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param draw   描画領域
     * @param field  描画範囲フィールド
     * @param p      Paint
     * @param rot    回転角度
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, RectF draw, RectF field, Paint p, float rot) {
        // The whole bitmap is stretched to the draw rectangle before clipping against field.
        drawBitmap(canvas, bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), draw.left, draw.top, draw.right - draw.left, draw.bottom - draw.top, field, p, rot);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, RectF, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param draw   描画領域
     * @param field  描画範囲フィールド
     * @param p      Paint
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, RectF draw, RectF field, Paint p) {
        drawBitmap(canvas, bmp, draw, field, p, 0);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)[回転角指定]<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, RectF, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param draw   描画領域
     * @param field  描画範囲フィールド
     * @param rot    回転角度
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, RectF draw, RectF field, float rot) {
        drawBitmap(canvas, bmp, draw, field, null, rot);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, RectF, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param draw   描画領域
     * @param field  描画範囲フィールド
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, RectF draw, RectF field) {
        drawBitmap(canvas, bmp, draw, field, null, 0);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, int, int, int, int, float, float, float, float, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param left   描画領域の左
     * @param top    描画領域の上
     * @param right  描画領域の右
     * @param bottom 描画領域の下
     * @param field  描画範囲フィールド
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, float left, float top, float right, float bottom, RectF field) {
        drawBitmap(canvas, bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), left, top, right - left, bottom - top, field, null, 0);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)[回転角指定]<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, int, int, int, int, float, float, float, float, RectF, Paint, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param src    画像内の切り出し範囲
     * @param point  描画座標
     * @param field  描画範囲フィールド
     * @param rot    回転角度
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, Rect src, PointF point, RectF field, float rot) {
        float ww = src.right - src.left, hw = src.bottom - src.top;
        // The sub-rectangle is drawn at the same size it has in the source, so it is not scaled.
        drawBitmap(canvas, bmp, src.left, src.top, (int) ww, (int) hw, point.x, point.y, ww, hw, field, null, rot);
    }

    /**
     * 画像を描画(フィールドにあわせて切り取り)<br>
     * 〈UtilDraw#drawBitmap(Canvas, Bitmap, Rect, PointF, RectF, float)を経由〉
     *
     * @param canvas Canvas
     * @param bmp    画像
     * @param src    画像内の切り出し範囲
     * @param point  描画座標
     * @param field  描画範囲フィールド
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, Rect src, PointF point, RectF field) {
        drawBitmap(canvas, bmp, src, point, field, 0);
    }

    /**
     * 直線を描画(描画する面の幅奇数pixelではみ出さないようにする)<br>
     *
     * @param canvas Canvas
     * @param startx 描画線x
     * @param starty 描画線y
     * @param stopx  描画線x
     * @param stopy  描画線y
     * @param paint  Paint
     */
    public static void drawLine(Canvas canvas, float startx, float starty, float stopx, float stopy, Paint paint) {
        // Coordinates are truncated toward zero before the parity check, so 2.9 becomes 2.
        drawLine(canvas, (int) startx, (int) starty, (int) stopx, (int) stopy, paint);
    }

    /**
     * 直線を描画(描画する面の幅奇数pixelではみ出さないようにする)<br>
     *
     * @param canvas Canvas
     * @param startx 描画線x
     * @param starty 描画線y
     * @param stopx  描画線x
     * @param stopy  描画線y
     * @param paint  Paint
     */
    public static void drawLine(Canvas canvas, int startx, int starty, int stopx, int stopy, Paint paint) {
        int sx = startx, sy = starty, ex = stopx, ey = stopy;
        if (sx == ex) {
            // A vertical line's x is moved by one pixel so that its parity matches the parity of
            // the canvas width. For example, with width 480 an x of 5 becomes 6. Diagonal lines
            // are never moved.
            if (canvas.getWidth() % 2 == 0 && sx % 2 != 0 || canvas.getWidth() % 2 != 0 && sx % 2 == 0) {
                sx++;
                ex++;
            }
        } else if (sy == ey) {
            // A horizontal line's y is moved by one pixel so that its parity matches the parity of
            // the canvas height. When both ends are the same point, only the vertical branch runs.
            if (canvas.getHeight() % 2 == 0 && sy % 2 != 0 || canvas.getHeight() % 2 != 0 && sy % 2 == 0) {
                sy++;
                ey++;
            }
        }
        canvas.drawLine(sx, sy, ex, ey, paint);
    }

    /**
     * 範囲内に座標が含まれるかを取得する(矩形)<br>
     * 〈UtilDraw#inRect(RectF, float, float)を経由〉
     *
     * @param rect 範囲
     * @param tx   点P
     */
    public static boolean inRect(RectF rect, PointF tx) {
        // A null point gives false without checking the rectangle.
        return tx != null ? inRect(rect, tx.x, tx.y) : false;
    }

    /**
     * 範囲内に座標が含まれるかを取得する<br>
     * return rect.left <= x && x <= rect.right && rect.top <= y && y <= rect.bottomと等効<br>
     *
     * @param rect 範囲
     * @param x    点P
     * @param y    点P
     */
    public static boolean inRect(RectF rect, float x, float y) {
        // Points on the border count as inside. A null rectangle gives false.
        return rect != null && (rect.left <= x && x <= rect.right && rect.top <= y && y <= rect.bottom);
    }

    /**
     * 範囲同士が重なるかを取得する<br>
     * return rect1.bottom >= rect2.top && rect1.top <= rect2.bottom && rect1.right >= rect2.left && rect1.left <= rect2.rightと等効<br>
     *
     * @param rect1 範囲
     * @param rect2 範囲
     */
    public static boolean inRect(RectF rect1, RectF rect2) {
        // Edges are inclusive, so rectangles that only share a border count as overlapping. A null
        // rectangle gives false.
        return rect1 != null && rect2 != null && (rect1.bottom >= rect2.top && rect1.top <= rect2.bottom && rect1.right >= rect2.left && rect1.left <= rect2.right);
    }

    /**
     * 範囲内に座標が含まれるかを取得する<br>
     * return left <= x && x <= right && top <= y && y <= bottomと等効<br>
     *
     * @param left   範囲
     * @param top    範囲
     * @param right  範囲
     * @param bottom 範囲
     * @param x      点P
     * @param y      点P
     */
    public static boolean inRect(float left, float top, float right, float bottom, float x, float y) {
        return left <= x && x <= right && top <= y && y <= bottom;
    }

    /**
     * 範囲と矩形が重なるかを取得する<br>
     * return rect1.bottom >= y && rect1.top <= y + height && rect1.right >= x && rect1.left <= x + width;と等効<br>
     *
     * @param rect1  範囲
     * @param x      点
     * @param y      点
     * @param width  幅
     * @param height 高さ
     */
    public static boolean inRect(RectF rect1, float x, float y, float width, float height) {
        // Edges are inclusive, and a zero width or height still overlaps when it touches. A null
        // rectangle gives false.
        return rect1 != null && (rect1.bottom >= y && rect1.top <= y + height && rect1.right >= x && rect1.left <= x + width);
    }

    /**
     * ディスプレイサイズを取得する<br>
     *
     * @param activity Activity
     * @return 画面サイズ(横縦)
     */
    public static Point getDisplaySize(Activity activity) {
        Point ret = new Point();
        Display disp = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        disp.getMetrics(metrics);
        ret.x = metrics.widthPixels;
        ret.y = metrics.heightPixels;
        return ret;
    }

}
