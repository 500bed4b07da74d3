/*
 * Runs the game screen as a state machine and is itself the StateEvent that its parts share. In
 * play, frames and touches go to the game logic; in other states they go to the message board, and
 * touches also go to the dialog. setState stores the new state, applies its side effects and then
 * calls the board's initCount, so a state change made by the board or the logic restarts the
 * matching animation. The back and menu keys set the state directly, without those side effects.
 */
package info.velrenex.android.cshoot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.screen.Screen_Game;

public class Game_Main extends GameScreen implements StateEvent {
    private STATE _state = STATE.START;
    private IGameLogicOrgin _logic = null;
    private DialogInfo _dialog = null;
    private GameText _text = null;
    private int _backGround = Color.rgb(171, 170, 255);

    @Override
    public boolean isEnd() {
        return _state == STATE.END;
    }

    @Override
    public void init() {
        _logic = new GameLogic(_image, this);
        _dialog = new DialogInfo(_image, this);
        // The board needs the logic's text rectangle, so the logic has to exist first.
        _text = new GameText(_image, _logic.getTextRect(), this);
    }

    @Override
    public boolean doKeyDown(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Back leaves play for the quit state, returns to play from pause or quit, moves
                // score to end, and moves disconnect to score.
                switch (_state) {
                    case PLAY:
                        _state = STATE.QUIT;
                        break;
                    case PAUSE:
                    case QUIT:
                        _state = STATE.PLAY;
                        break;
                    case SCORE:
                        _state = STATE.END;
                        break;
                    case DISCONNECT:
                        _state = STATE.SCORE;
                        break;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                if (_state == STATE.PLAY) {
                    _state = STATE.PAUSE;
                }
                break;
        }
        return true;    // 他に渡さない
    }

    @Override
    public boolean doTouchEvent(MotionEvent event) {
        boolean ret = false;
        switch(_state) {
            case PLAY:
                if (_logic != null) {
                    ret = _logic.doTouchEvent(event);
                }
                break;
            default:
                if (_dialog != null) {
                    ret = _dialog.doTouchEvent(event);
                }
                if (_text != null) {
                    boolean r =_text.doTouchEvent(event);
                    // The dialog's result is kept when true; otherwise the board's result is used.
                    if (!ret) {
                        ret = r;
                    }
                }
                break;
        }
        return ret;
    }

    @Override
    public void dnSensor(SensorEvent sensorevent) {
    }

    @Override
    public boolean execLoopEvent() {
        switch(_state) {
            case PLAY:
                if (_logic != null) {
                    _logic.execLoopEvent();
                }
                break;
            default:
                if (_text != null) {
                    _text.execLoopEvent();
                }
                break;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(_backGround);
        // Layer order: background, then logic, then message board, then the logic's second pass,
        // with the dialog on top.
        _logic.draw(canvas);
        _text.draw(canvas);
        _logic.drawAfter(canvas);
        _dialog.draw(canvas);
    }

    @Override
    public void onPause() {
        if (_state == STATE.PLAY) {
            _state = STATE.PAUSE;
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {
        _logic.init();
        _text.init();
        // Setting START initializes the logic and board again and starts the stage board.
        setState(STATE.START);
    }

    @Override
    public void onEnd() {
    }

    @Override
    public int getMyScreenID() {
        return Screen_Game.GAME_MAIN;
    }

    @Override
    public STATE getState() {
        return _state;
    }

    @Override
    public void setState(STATE state) {
        _state = state;
        switch(_state) {
            case START: {
                _logic.init();
                _text.init();
            }
            break;
            case SCORE: {
                _dialog.setScore(_logic.getScore());
            }
            break;
            case CLEAR: {
                _text.setBonus(_logic.getBonus());
                // The board shows the number of the stage after the one just cleared.
                _text.setStage(_logic.getStage()+1);
            }
            break;
        }
        // For any state other than START, GAME_OVER and CLEAR, this clears the board.
        _text.initCount();
    }

}
