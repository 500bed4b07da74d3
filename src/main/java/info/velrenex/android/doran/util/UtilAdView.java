/*
 * Creates the banner hidden and already running at the bottom of the activity, and turns its
 * rotation on and off.
 */
package info.velrenex.android.doran.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import info.velrenex.android.doran.app.Image;
import net.adnetwork.AdBannerView;

/**
 * 広告バナーの生成と切り替え
 */
public class UtilAdView
{
	/**
	 * 画面下に広告を重ねて開始する(表示はScreenControlが切り替えるまで隠したまま)
	 * @return 広告のView
	 */
	public static View createAdView(Activity activity, Image image, int mediaId, int spotId)
	{
		AdBannerView adView = new AdBannerView(activity, mediaId, spotId);
		adView.setVisibility(View.INVISIBLE);
		// Added over the content with the screen width and the scaled ad height, pinned to the
		// bottom.
		activity.addContentView(adView, new FrameLayout.LayoutParams(
				image.getScreenWidth(), (int) image.getAdSize(), Gravity.BOTTOM));
		adView.start();
		return adView;
	}

	/**
	 * 広告のローテーションを開始・停止する
	 * @param isStart 開始する場合、true
	 */
	public static void startAdView(View view, boolean isStart)
	{
		// The view must be one returned by createAdView, or the cast fails.
		AdBannerView adView = (AdBannerView) view;
		if (isStart) {
			adView.start();
		} else {
			adView.stop();
		}
	}
}
