/*
 * Stand-in for the ad network's banner view, which cannot be had here. It fetches and shows no
 * ads: it draws a plain strip that tells whether its rotation is running.
 */
package net.adnetwork;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdBannerView extends View {
    private final int _mediaId;
    private final int _spotId;
    private volatile boolean _running = false;
    private final Paint _paint = new Paint();

    public AdBannerView(Context context, int mediaId, int spotId) {
        super(context);
        _mediaId = mediaId;
        _spotId = spotId;
    }

    public void start() {
        _running = true;
        postInvalidate();
    }

    public void stop() {
        _running = false;
        postInvalidate();
    }

    public boolean isRunning() {
        return _running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(_running ? Color.rgb(0, 90, 40) : Color.DKGRAY);
        _paint.setColor(Color.WHITE);
        _paint.setTextSize(getHeight() / 3f);
        canvas.drawText("Ad " + _mediaId + "/" + _spotId + (_running ? " running" : " stopped"), 8, getHeight() / 2f, _paint);
    }
}
