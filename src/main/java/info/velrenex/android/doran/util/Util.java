/*
 * Small static helpers that share one Random for the process.
 */
package info.velrenex.android.doran.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;
import java.util.Random;

/**
 * 共通的な小さな処理をまとめたクラス
 */
public class Util
{
	private static final Random RANDOM = new Random();

	/** 端末の言語が日本語の場合、true */
	public static boolean isJapanease()
	{
		return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
	}

	/** min以上max以下の整数を返す */
	public static int getRandom(int max, int min)
	{
		// nextInt(max - min + 1) gives 0 to max - min, so getRandom(6, 1) yields 1 to 6; note that
		// max comes first.
		return min + RANDOM.nextInt(max - min + 1);
	}

	/** min以上max以下の小数を返す */
	public static float getRandom(float max, float min)
	{
		return min + RANDOM.nextFloat() * (max - min);
	}

	/** マーケットのアプリのページを開く */
	public static void goToMarket(Context context, String packageName)
	{
		// Opens a view intent on the market details URI for the package.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		context.startActivity(intent);
	}
}
