/*
 * Per-frame contract for a game part: reset, advance one tick, handle touches and draw.
 */
package info.velrenex.android.cshoot;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface IGameLogic {
    void init();
    void execLoopEvent();
    boolean doTouchEvent(MotionEvent event);
    void draw(Canvas canvas);
}
