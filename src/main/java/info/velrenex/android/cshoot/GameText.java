/*
 * Animates a message board that drops in from above the play field, pauses, then keeps moving
 * down. The board shows a stage number, a stage-clear bonus that counts up, or game over. The
 * owning screen calls setStage and setBonus, then calls initCount after each state change, which
 * picks the text from the shared StateEvent. Each execLoopEvent call advances one frame, moving or
 * holding the board by a frame counter and passing control on when the sequence ends; a stage
 * clear leads into the next stage's board. draw renders the current text, and a touch skips ahead.
 */
package info.velrenex.android.cshoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import info.velrenex.android.doran.app.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

public class GameText implements IGameLogic {
    /**
     * Divisor for the drop distance in the per-frame step; half of it is how many frames the board
     * moves before and after its hold.
     */
    private static final int MOVE_SPEED = 20;
    /**
     * Frames the board holds still; in a stage clear it is also the length of the bonus count-up
     * and of the extra hold after it.
     */
    private static final int STOP_COUNT = 35;

    /**
     * Digit positions measured from the board's top-left corner, filled once in the constructor.
     */
    private PointF[] _bonusNumber = new PointF[5];
    private PointF[] _stageNumber = new PointF[3];

    private int _stage = 0;
    private int _bonus = 0;
    /**
     * Bonus value currently shown, which climbs toward _bonus during a stage clear.
     */
    private int _drawBonus = 0;
    private RectF _field = null;
    private float _startX = 0.0f, _startY = 0.0f;
    private float _moveX = 0.0f, _moveY = 0.0f;
    private float _drawX = 0.0f, _drawY = 0.0f;

    private int _count = 0;


    private TEXT _text = TEXT.NONE;
    private StateEvent _state = null;
    private ImageApp _image = null;

    private Bitmap _bmp = null;
    private enum TEXT {
        NONE,
        STAGE,
        STAGE_CLEAR,
        GAME_OVER
    }

    public GameText(ImageApp image, RectF field, StateEvent state) {
        _field = field;
        _image = image;
        _state = state;

        // Board
        _bmp = _image.getImg_Txt_Board();
        // Centres the board across the field and puts its bottom edge on the field's top, so it
        // starts just out of view above.
        _startX = _field.left + ((_field.right - _field.left)-_bmp.getWidth()) / 2.0f;
        _startY = _field.top - _bmp.getHeight();
        _moveX = 0.0f;
        // Per-frame drop: 20 such steps would cover the distance from the start position to the
        // field's bottom.
        _moveY = (_field.bottom - _startY) / MOVE_SPEED;

        // Stage Num
        Bitmap num = image.getImg_Txt_Bonus(0);
        // Three digits spaced by the width of the digit-0 image and centred across the board at
        // half its height; a board 300 wide with digits 40 wide gives x = 90, 130, 170.
        float x = (_bmp.getWidth()-num.getWidth()*3) / 2.0f;
        float y = _bmp.getHeight() / 2.0f;
        for (int i=0;i<_stageNumber.length;i++) {
            _stageNumber[i] = new PointF(x,y);
            x += num.getWidth();
        }

        // Bonus Num
        Bitmap bmp = image.getImg_Txt_StageClear();
        x = (_bmp.getWidth()-num.getWidth()*5) / 2.0f;
        // The five bonus digits are centred the same way and placed at the stage-clear image's
        // height.
        y = bmp.getHeight();
        for (int i=0;i<_bonusNumber.length;i++) {
            _bonusNumber[i] = new PointF(x,y);
            x += num.getWidth();
        }
    }

    // ★Stage
    public void setStage(int stage) {
        _stage = stage;
    }

    // ★Bonus
    public void setBonus(int bonus) {
        _bonus = bonus;
        // Resetting the shown value makes the next count-up start from zero.
        _drawBonus = 0;
    }

    /**
     * Picks the text from the current state and rewinds the counter and position; in any other
     * state it clears the text and leaves the counter and position as they were.
     */
    public void initCount() {
        switch(_state.getState()) {
            case START: _text = TEXT.STAGE; break;
            case GAME_OVER: _text = TEXT.GAME_OVER; break;
            case CLEAR: _text = TEXT.STAGE_CLEAR;_drawBonus=0;break;
            default: _text = TEXT.NONE; return;
        }
        _count = 0;
        _drawX = _startX;
        _drawY = _startY;
    }
    @Override
    public void execLoopEvent() {
        switch(_state.getState()) {
            case START: {
                _count++;
                // Timing for a stage or game-over board, with sta 10 and end 45: counts 1 to 9
                // move, 10 to 45 hold, 46 to 55 move again, and count 56 ends it.
                final int sta = MOVE_SPEED / 2;
                final int end = sta + STOP_COUNT;
                if (_count > end+sta) {
                    _text = TEXT.NONE;
                    // Going through setState makes the screen call initCount again, which clears
                    // the board for play.
                    _state.setState(StateEvent.STATE.PLAY);
                } else if (_count < sta || _count > end) {
                    _drawX += _moveX;
                    _drawY += _moveY;
                }
            }
            break;
            case GAME_OVER: {
                _count++;
                final int sta = MOVE_SPEED / 2;
                final int end = sta + STOP_COUNT;
                if (_count > end+sta) {
                    _text = TEXT.NONE;
                    // After a game over, the next state is the score state.
                    _state.setState(StateEvent.STATE.SCORE);
                } else if (_count < sta || _count > end) {
                    _drawX += _moveX;
                    _drawY += _moveY;
                }
            }
            break;
            case CLEAR: {
                _count++;
                final int sta = MOVE_SPEED / 2;
                final int end = sta + STOP_COUNT;
                final int endStage = end+sta;
                final int endBonus = end+STOP_COUNT;
                // In the CLEAR state the stage-clear board runs first and is then replaced by the
                // next stage's board, which ends in play.
                switch(_text) {
                    case STAGE: {
                        if (_count > endStage) {
                            _text = TEXT.NONE;
                            _state.setState(StateEvent.STATE.PLAY);
                        } else if (_count < sta || _count > end) {
                            _drawX += _moveX;
                            _drawY += _moveY;
                        }
                    }
                    break;
                    case STAGE_CLEAR: {
                        // Stage-clear timing: counts 1 to 9 move, 10 to 45 count the bonus, 46 to
                        // 80 hold, 81 to 90 move, and count 91 restarts the animation as the stage
                        // board.
                        if (_count > endBonus+sta) {
                            _text = TEXT.STAGE;
                            _count = 0;
                            _drawX = _startX;
                            _drawY = _startY;
                        } else if (_count >= sta && _count <= end) {
                            // count the bonus up while the board is stopped
                            if (_count < end) {
                                // Integer steps can fall short: a bonus of 1000 adds 28 on each of
                                // 35 frames to reach 980, so count 45 sets the exact total.
                                _drawBonus += _bonus / STOP_COUNT;
                            } else {
                                _drawBonus = _bonus;
                            }
                        } else if (_count < sta || _count > endBonus) {
                            _drawX += _moveX;
                            _drawY += _moveY;
                        }

                    }
                    break;
                }

            }
            break;
        }

    }

    @Override
    public void draw(Canvas canvas) {
        // With no text selected, nothing is drawn.
        switch(_text) {
            case GAME_OVER: drawGameOver(canvas);break;
            case STAGE: drawStage(canvas); break;
            case STAGE_CLEAR: drawStageClear(canvas);break;
        }
    }

    @Override
    public void init() {
        _stage = 1;
        _bonus = 0;
        _drawBonus = 0;

        _text = TEXT.NONE;
    }

    @Override
    public boolean doTouchEvent(MotionEvent event) {
        // A touch skips the rest of the current board: game over goes to the score state, stage
        // clear jumps to the stage board without resetting the counter, and a stage board goes
        // straight to play.
        switch(_text) {
            case GAME_OVER: {
                _state.setState(StateEvent.STATE.SCORE);
            }
            break;
            case STAGE_CLEAR: {
                _text = TEXT.STAGE;
            }
            break;
            case STAGE: {
                _state.setState(StateEvent.STATE.PLAY);
            }
            break;
        }
        return false;
    }
    /**
     * Each draw helper paints the board first, then its caption image at the same origin, then any
     * digits at their offsets.
     */
    private void drawStage(Canvas canvas) {
        // 文字背景
        UtilDraw.drawBitmap(canvas, _bmp, _drawX, _drawY, _field);

        // STAGE
        Bitmap bmp = _image.getImg_Txt_Stage();
        UtilDraw.drawBitmap(canvas, bmp, _drawX, _drawY, _field);

        // NUMBER
        if (_stage < 1000) {
            int num = (_stage % 1000);
            bmp = _image.getImg_Txt_Bonus(num / 100);
            UtilDraw.drawBitmap(canvas, bmp, _drawX+_stageNumber[0].x, _drawY+_stageNumber[0].y, _field);

            num = num % 100;
            bmp = _image.getImg_Txt_Bonus(num / 10);
            UtilDraw.drawBitmap(canvas, bmp, _drawX+_stageNumber[1].x, _drawY+_stageNumber[1].y, _field);

            num = num % 10;
            bmp = _image.getImg_Txt_Bonus(num);
            UtilDraw.drawBitmap(canvas, bmp, _drawX+_stageNumber[2].x, _drawY+_stageNumber[2].y, _field);
        } else {
            bmp = _image.getImg_Txt_Bonus(9);
            UtilDraw.drawBitmap(canvas, bmp, _drawX+_stageNumber[0].x, _drawY+_stageNumber[0].y, _field);
            UtilDraw.drawBitmap(canvas, bmp, _drawX+_stageNumber[1].x, _drawY+_stageNumber[1].y, _field);
            UtilDraw.drawBitmap(canvas, bmp, _drawX+_stageNumber[2].x, _drawY+_stageNumber[2].y, _field);
        }

    }
    private void drawStageClear(Canvas canvas) {
        // 文字背景
        UtilDraw.drawBitmap(canvas, _bmp, _drawX, _drawY, _field);

        // STAGE CLEAR
        Bitmap bmp = _image.getImg_Txt_StageClear();
        UtilDraw.drawBitmap(canvas, bmp, _drawX, _drawY, _field);

        // NUMBER
        int num = _drawBonus % 100000;
        bmp = _image.getImg_Txt_Bonus(num / 10000);
        UtilDraw.drawBitmap(canvas, bmp, _drawX+_bonusNumber[0].x, _drawY+_bonusNumber[0].y, _field);

        num = num % 10000;
        bmp = _image.getImg_Txt_Bonus(num / 1000);
        UtilDraw.drawBitmap(canvas, bmp, _drawX+_bonusNumber[1].x, _drawY+_bonusNumber[1].y, _field);

        num = num % 1000;
        bmp = _image.getImg_Txt_Bonus(num / 100);
        UtilDraw.drawBitmap(canvas, bmp, _drawX+_bonusNumber[2].x, _drawY+_bonusNumber[2].y, _field);

        num = num % 100;
        bmp = _image.getImg_Txt_Bonus(num / 10);
        UtilDraw.drawBitmap(canvas, bmp, _drawX+_bonusNumber[3].x, _drawY+_bonusNumber[3].y, _field);

        num = num % 10;
        bmp = _image.getImg_Txt_Bonus(num);
        UtilDraw.drawBitmap(canvas, bmp, _drawX+_bonusNumber[4].x, _drawY+_bonusNumber[4].y, _field);
    }
    private void drawGameOver(Canvas canvas) {
        // 文字背景
        UtilDraw.drawBitmap(canvas, _bmp, _drawX, _drawY, _field);

        // GAME OVER
        Bitmap bmp = _image.getImg_Txt_GameOver();
        UtilDraw.drawBitmap(canvas, bmp, _drawX, _drawY, _field);
    }
}
