/*
 * Adds a second draw pass and the score, stage, bonus and board rectangle that the screen reads.
 */
package info.velrenex.android.cshoot;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface IGameLogicOrgin extends IGameLogic {
    void drawAfter(Canvas canvas);
    long getScore();
    int getStage();
    int getBonus();
    RectF getTextRect();
}
