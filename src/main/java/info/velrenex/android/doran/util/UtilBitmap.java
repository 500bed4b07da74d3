package info.velrenex.android.doran.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UtilBitmap {
    public static final String[] SUPPORT_FILE = {".jpg", ".jpeg", ".jpe", ".bmp", ".png", ".gif"};

    /**
     * このファイルを扱うことができるかどうかを取得する<br>
     *
     * @param file 調査対象ファイル
     * @return true:扱うことができる「jpg」「jpeg」「jpe」「bmp」「png」「gif」ファイルのどれかを表す
     */
    public static boolean isBitmapFile(String file) {
        boolean ret = false;
        if (file != null) {
            // The check is a case-insensitive suffix match only; file content is not inspected. A
            // null name returns false.
            file = file.toLowerCase();
            for (int i = 0; i < SUPPORT_FILE.length; i++) {
                if (file.endsWith(SUPPORT_FILE[i])) {
                    return true;
                }
            }
        }
        return ret;
    }

    /**
     * このファイルを扱うことができるかどうかを取得する<br>
     *
     * @param file 調査対象ファイル
     * @return true:扱うことができる「jpg」「jpeg」「jpe」「bmp」「png」「gif」ファイルのどれかを表す
     */
    public static boolean isBitmapFile(File file) {
        return isBitmapFile(file.getAbsolutePath());
    }

    /**
     * 画像を破棄する
     *
     * @param bmp 画像
     */
    public static void recycle(Bitmap bmp) {
        if (bmp != null) {
            bmp.recycle();
        }
    }

    /**
     * 画像を破棄する
     *
     * @param bmp 画像
     */
    public static void recycle(Bitmap[] bmp) {
        // Null arrays and null elements are skipped at every level.
        if (bmp != null) {
            for (int i = 0; i < bmp.length; i++) {
                recycle(bmp[i]);
            }
        }
    }

    /**
     * 画像を破棄する
     *
     * @param bmp 画像
     */
    public static void recycle(Bitmap[][] bmp) {
        if (bmp != null) {
            for (int i = 0; i < bmp.length; i++) {
                recycle(bmp[i]);
            }
        }
    }

    /**
     * 指定サイズに画像の中心をあわせて指定サイズに整えるBitmapを返す<br>
     * 表示ピクセル以外の部分はクリアされる<br>
     * 描画にはフィルタを適用<br>
     *
     * @param bmpResult 再生成する画像
     * @param width     望みの幅
     * @param height    望みの高さ
     * @return クリア済みの画像の中心を合わせた画像
     */
    public static Bitmap getBitmap(Bitmap bmpResult, int width, int height) {
        // The source strip has the target's shape, in the source's own pixels, and is centred. For
        // a 100x200 bitmap and a 100x100 target, wR=1 > hR=0.5, so s=(0,50,100,150) is drawn into
        // 100x100; a 200x200 bitmap and a 100x100 target draw the whole source.
        float wR = (float) width / bmpResult.getWidth();
        float hR = (float) height / bmpResult.getHeight();
        Bitmap ret;
        // A bitmap already of the size is returned as the same object. Callers must not recycle
        // both the input and the result.
        if (bmpResult.getWidth() == width && bmpResult.getHeight() == height) {
            ret = bmpResult;
        } else {
            ret = Bitmap.createBitmap(width, height, bmpResult.getConfig());
            Rect s;
            if (wR > hR) {
                int h = height * bmpResult.getWidth() / width;
                s = new Rect(0, (bmpResult.getHeight() - h) / 2,
                        bmpResult.getWidth(), (bmpResult.getHeight() - h) / 2 + h);
            } else {
                int w = width * bmpResult.getHeight() / height;
                s = new Rect((bmpResult.getWidth() - w) / 2, 0,
                        (bmpResult.getWidth() - w) / 2 + w, bmpResult.getHeight());
            }
            Paint p = new Paint();
            p.setFilterBitmap(true);
            Canvas c = new Canvas(ret);
            c.drawBitmap(bmpResult, s, new RectF(0, 0, width, height), p);
        }
        return ret;
    }

    /**
     * 画像の拡大・縮小を行う<br>
     *
     * @param resize 拡大・縮小率 ( 1 で等倍)
     * @return 再生成された画像
     */
    public static Bitmap resizeBitmap(Context context, int image, float resize) {
        Bitmap bmpResult = UtilBitmap.getBitmap(context, image);
        return resizeBitmap(bmpResult, resize);
    }

    /**
     * 画像の拡大・縮小を行う<br>
     *
     * @param resize 拡大・縮小率 ( 1 で等倍)
     * @return 再生成された画像
     */
    public static Bitmap resizeBitmap(Bitmap bmpResult, float resize) {
        // Sizes are truncated. A 301x200 bitmap at 0.5 becomes 150x100, and the input is recycled.
        // At exactly 1 the input is returned untouched.
        if (resize != 1) {
            int width = (int) (bmpResult.getWidth() * resize);
            int height = (int) (bmpResult.getHeight() * resize);
            bmpResult = resizeBitmap(bmpResult, width, height);
        }
        return bmpResult;
    }

    /**
     * 画像をリサイズし、新しいBitmapを返す(元の画像は破棄される)
     *
     * @param bmp    画像
     * @param width  画像サイズ(0で自動)
     * @param height 画像サイズ(0で自動)
     * @return リサイズされた画像
     */
    public static Bitmap resizeBitmap(Bitmap bmp, int width, int height) {
        // When the size already matches, the input itself is returned and is not recycled.
        if (width != bmp.getWidth() || height != bmp.getHeight()) {
            Bitmap.Config config = bmp.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            // Width is derived first, so the height branch sees the new width. A 400x300 bitmap
            // with width 0 and height 150 gives 400*150/300 = 200. If both are 0, both stay 0 and
            // createBitmap rejects the size.
            if (width == 0) {
                width = bmp.getWidth() * height / bmp.getHeight();
            }
            if (height == 0) {
                height = bmp.getHeight() * width / bmp.getWidth();
            }
            Bitmap img = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(img);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            canvas.drawBitmap(bmp,
                    new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),   //もとの画像サイズの四角形
                    new RectF(0, 0, width, height),   //リサイズ先画像サイズの四角形
                    paint);
            // The input is recycled here, so the caller must use only the returned bitmap from now
            // on.
            bmp.recycle();
            bmp = img;
        }
        return bmp;
    }

    /**
     * 複数の画像をリサイズする
     *
     * @param bmp    画像
     * @param width  画像サイズ(0で自動)
     * @param height 画像サイズ(0で自動)
     * @return リサイズされた画像
     */
    public static Bitmap[] resizeBitmap(Bitmap[] bmp, int width, int height) {
        Bitmap[] ret = new Bitmap[bmp.length];
        for (int i = 0; i < ret.length; i++) {
            // Each element is recycled only if its size changes. Unchanged elements are the same
            // objects in the new array, and a null element throws.
            ret[i] = resizeBitmap(bmp[i], width, height);
        }
        return ret;
    }

    /**
     * Bitmapを回転する<br>
     *
     * @param bmp 回転するBitmap
     * @param rot 回転角度
     * @return 回転したBitmap
     */
    public static Bitmap getBitmapRotate(Bitmap bmp, float rot) {
        Matrix matrix = new Matrix();
        // The output bounds grow to hold the rotated image. For example, 100x50 rotated by 90
        // becomes 50x100.
        matrix.postRotate(rot, bmp.getWidth() / 2, bmp.getHeight() / 2);
        return Bitmap.createBitmap(bmp, 0, 0,
                bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * 背景画像に画像を重ねて合成したBitmapを返す<br>
     *
     * @param bmp 背景画像
     * @param res 重ねる画像
     * @return 合成された画像
     */
    public static Bitmap getBitmap(Bitmap bmp, Bitmap res) {
        return getBitmap(bmp, new Bitmap[]{res});
    }

    /**
     * 背景画像に画像を重ねて合成したBitmapを返す<br>
     *
     * @param bmp 背景画像
     * @param res 重ねる画像
     * @return 合成された画像
     */
    public static Bitmap getBitmap(Bitmap bmp, Bitmap[] res) {
        // Overlays are drawn at (0,0) without scaling, and parts beyond the background's size are
        // cut off. Neither the background nor the overlays are recycled.
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(ret);
        UtilDraw.drawBitmap(canvas, bmp);   //背景画像を合成
        for (int i = 0; i < res.length; i++) {
            UtilDraw.drawBitmap(canvas, res[i], 0, 0);   //画像を合成
        }
        return ret;
    }

    /**
     * リソースより復号化された画像の入っているBitmapを返す(失敗した場合は null)<br>
     *
     * @param context Context
     * @param res     リソースID
     * @return 復号化された画像の入っているBitmap
     */
    public static Bitmap getBitmap(Context context, int res) {
        Bitmap ret = null;
        // A resource id of 0 returns null without touching resources. decodeResource also returns
        // null when decoding fails.
        if (res != 0) {
            ret = BitmapFactory.decodeResource(context.getResources(), res);
        }
        return ret;
    }

    /**
     * 指定する最大ピクセル数以内に収まるBitmapを返す<br>
     *
     * @param path 画像パス
     * @param w    最大幅
     * @param h    最大高さ
     * @return 指定ピクセル数に収まった画像
     */
    public static Bitmap getBitmap(File path, int w, int h) {
        return getBitmap(path.getAbsolutePath(), w, h);
    }

    /**
     * 指定する最大ピクセル数以内に収まるBitmapを返す<br>
     *
     * @param path 画像パス
     * @param w    最大幅
     * @param h    最大高さ
     * @return 指定ピクセル数に収まった画像
     */
    public static Bitmap getBitmap(String path, int w, int h) {
        Bitmap ret = null;
        if (isBitmapFile(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int ww = 1, wh = 1;
            if (w != 0) {
                ww = options.outWidth / w;
            }
            if (h != 0) {
                wh = options.outHeight / h;
            }
            int scale = Math.max(ww, wh);
            options.inJustDecodeBounds = false;
            // The sample size is an integer ratio, so the result can still exceed w or h. For
            // example, 1900/1000 = 1 keeps the full 1900 px. A limit of 0 leaves that axis out of
            // the choice.
            options.inSampleSize = scale;
            ret = BitmapFactory.decodeFile(path, options);
        }
        return ret;
    }

    /**
     * 画像ファイルの解像度を取得する<br>
     *
     * @param path 画像パス
     * @return x=幅 y=高さ
     */
    public static Point getBitmapSize(String path) {
        Point ret = new Point(0, 0);
        if (isBitmapFile(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Only the header is read, so no pixel memory is allocated. Unsupported extensions
            // keep (0,0).
            BitmapFactory.decodeFile(path, options);
            ret.x = options.outWidth;
            ret.y = options.outHeight;
        }
        return ret;
    }

    /**
     * ビットマップを回転する<br>
     *
     * @param bmp       ソースビットマップ
     * @param direction 方向(0, 90, 180, 270) 0と360は回転しない
     * @return 回転したビットマップ
     */
    public static Bitmap rotateBitmap(Bitmap bmp, int direction) {
        Matrix matrix = new Matrix();
        matrix.setRotate(direction, 200f, 45f);
        // At 0 or 360 the same object is returned. Any other angle gives a new, unfiltered bitmap.
        return direction == 0 || direction == 360 ?
                bmp : Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
    }

    /**
     * Bitmapをファイル保存する<br>
     *
     * @param fileName 保存するファイル名
     * @return true 保存成功 false 保存できなかった
     */
    public static boolean writeFile(Bitmap img, String fileName, Bitmap.CompressFormat tp) {
        boolean ret = false;
        if (img != null && fileName != null) {
            try {
                if (tp == null) {
                    tp = Bitmap.CompressFormat.JPEG;
                }
                try (FileOutputStream out = new FileOutputStream(fileName)) {
                    // Quality is fixed at 100. Any exception, including when the file cannot be
                    // opened, yields false. The stream is closed either way.
                    ret = img.compress(tp, 100, out);
                }
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * 円形にBitmapをくり抜く<br>
     *
     * @param bmp 元になるBitmap
     * @return くり抜かれたBitmap null：元が null の場合
     */
    public static Bitmap getCutCircleBitmap(Bitmap bmp) {
        Bitmap ret;
        if (bmp == null) {
            ret = null;
        } else {
            int width = bmp.getWidth(), height = bmp.getHeight();
            int[] source = new int[width * height];
            bmp.getPixels(source, 0, width, 0, 0, width, height);
            Bitmap tmpBmp = getCircleBitmap(width, height);
            int[] tmp = new int[tmpBmp.getWidth() * tmpBmp.getHeight()];
            tmpBmp.getPixels(tmp, 0, tmpBmp.getWidth(), 0, 0, tmpBmp.getWidth(), tmpBmp.getHeight());
            for (int i = 0; i < source.length; i++) {
                if (i < tmp.length) {
                    // Only fully transparent mask pixels clear the source. Partly transparent
                    // pixels on the antialiased edge leave the source pixel unchanged.
                    if (tmp[i] == Color.TRANSPARENT) {
                        source[i] = Color.TRANSPARENT;
                    }
                }
            }
            // The output is ARGB_4444, so colour depth drops to 4 bits per channel, whatever
            // config the input had.
            ret = Bitmap.createBitmap(source, width, height, Bitmap.Config.ARGB_4444);
        }
        return ret;
    }

    /**
     * 円形のBitmapを作成する(白)<br>
     *
     * @param width  サイズX
     * @param height サイズY
     * @return 真っ白な円形画像 各ピクセルは均一
     */
    public static Bitmap getCircleBitmap(int width, int height) {
        Bitmap ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        Canvas can = new Canvas(ret);
        // The circle is centred and sized by the shorter side, using integer division. For 101x60
        // the centre is (50,30) and the radius is 30. The new bitmap starts fully transparent
        // outside the circle.
        can.drawCircle(width / 2, height / 2, Math.min(width, height) / 2, paint);
        return ret;
    }

    /**
     * 指定する最大ピクセル数以内に収まるBitmapを返す<br>
     *
     * @param path 画像パス
     * @param w    最大幅
     * @param h    最大高さ
     * @return 指定ピクセル数に収まった画像
     */
    public static Bitmap changeBitmapSize(String path, int w, int h) {
        Bitmap ret = null;
        if (isBitmapFile(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // When the file already matches one limit exactly and fits the other (for example a
            // 1000x600 file with w=h=1000), it is decoded as it is.
            if (!(options.outWidth == w && options.outHeight <= h || options.outWidth <= w && options.outHeight == h)) {

                int ww = 1, wh = 1;
                if (w != 0) {
                    ww = options.outWidth / w;
                }
                if (h != 0) {
                    wh = options.outHeight / h;
                }
                int scale = Math.max(ww, wh);
                options.inJustDecodeBounds = false;
                // Integer division picks the sample size. A 4000x3000 file with w=h=1000 gives
                // ww=4 and wh=3, so scale=4. Values of 1 or less decode at full size.
                options.inSampleSize = scale;
                ret = BitmapFactory.decodeFile(path, options);
                // This second pass scales the decoded image to fit inside w x h and keeps its
                // aspect ratio. For example, a 1500x1000 decode with w=h=1000 gives 1000/1500 <
                // 1000/1000, so _h = 1000*1000/1500 = 666 and the result is 1000x666.
                if (ret != null && (ret.getWidth() > w || ret.getHeight() > h)) {
                    int _w = w, _h = h;
                    if (ret.getWidth() == w) {
                        _w = ret.getWidth() * h / ret.getHeight();
                    } else if (ret.getHeight() == h) {
                        _h = ret.getHeight() * w / ret.getWidth();
                    } else if ((float) w / ret.getWidth() > (float) h / ret.getHeight()) {
                        _w = ret.getWidth() * h / ret.getHeight();
                    } else {
                        _h = ret.getHeight() * w / ret.getWidth();
                    }
                    Bitmap tmp = Bitmap.createBitmap(_w, _h, ret.getConfig());
                    Canvas canvas = new Canvas(tmp);
                    // A null Paint draws without bitmap filtering. The bitmap decoded above is not
                    // recycled after it is copied into tmp.
                    canvas.drawBitmap(ret, new Rect(0, 0, ret.getWidth(), ret.getHeight()), new Rect(0, 0, tmp.getWidth(), tmp.getHeight()), null);
                    ret = tmp;
                }
            } else {
                ret = BitmapFactory.decodeFile(path);
            }
        }
        return ret;
    }

    /**
     * 画面サイズを取得する<br>
     *
     * @param activity Activity
     * @return 画面サイズ(横・縦の大きい方)
     */
    public static int getSize(Activity activity) {
        Display disp = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        disp.getMetrics(metrics);
        // This is the longer side of the display, so it does not depend on orientation.
        return Math.max(metrics.widthPixels, metrics.heightPixels);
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

    /**
     * ストレージを取得する<br>
     *
     * @return ストレージのルートファイルパス
     */
    public static File getStoragePath() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * SDカードがマウントされているかどうかを取得する<br>
     *
     * @return SDカードの有無
     */
    public static boolean isMount() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * ファイル名をFileクラスに変換する<br>
     *
     * @param path ファイルネーム
     * @return 変換されたFileクラス
     */
    public static File[] getFileList(String[] path) {
        // Order is kept. A null entry throws from the File constructor.
        return getFileList(Arrays.asList(path)).toArray(new File[0]);
    }

    /**
     * ファイル名をFileクラスに変換する<br>
     *
     * @param path ファイルネーム
     * @return 変換されたFileクラス
     */
    public static List<File> getFileList(List<String> path) {
        List<File> file = new ArrayList<File>(path.size());
        for (int i = 0; i < path.size(); i++) {
            file.add(new File(path.get(i)));
        }
        return file;
    }

    /**
     * 別のアクティビティに飛ぶ<br>
     *
     * @param success 実行後の画面
     * @param mess    メッセージ
     */
    public static void startActivityForResult(Activity activity, Class<?> success, String mess) {
        Intent intent = new Intent(activity, success);
        // The extra's key is the package name of String, which is "java.lang". The receiving
        // activity must read the message under that same key. The request code is always 0.
        intent.putExtra(String.class.getPackage().getName(), mess);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing UtilBitmap instance.
     */
    public class BitmapInfo {
        public Bitmap bmp;
        public Point point;

        public BitmapInfo(Bitmap bmp, Point point) {
            this.bmp = bmp;
            this.point = point;
        }
    }

}
