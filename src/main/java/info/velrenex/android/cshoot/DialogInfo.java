/*
 * Owns the four game dialogs and links their buttons to the shared StateEvent. Each button
 * callback reacts only to ACTION_SELECT and moves the game into a new state. doTouchEvent and draw
 * look at the current state and route to the one dialog that belongs to it, so a dialog is shown
 * and active only while its state is set. The score dialog's register button opens the score page;
 * if that fails the state becomes DISCONNECT, and closing that dialog returns to SCORE.
 */
package info.velrenex.android.cshoot;

import android.graphics.Canvas;
import android.view.MotionEvent;

import info.velrenex.android.doran.app.ImageApp;
import info.velrenex.android.doran.component.ButtonEvent;
import info.velrenex.android.doran.component.Dialog;
import info.velrenex.android.doran.dialog.DisconnectDialog;
import info.velrenex.android.doran.dialog.PauseDialog;
import info.velrenex.android.doran.dialog.QuitDialog;
import info.velrenex.android.doran.dialog.ScoreDialog;
import info.velrenex.android.doran.util.WebUtil;

/**
 * ACTIVITYに必要なDialogを内部で管理。.
 */
public class DialogInfo implements IGameLogic{
  // COMPONENT ---------
  private Dialog _pauseDlg = null;
  private QuitDialog _quitDlg = null;
  private ScoreDialog _scoreDlg = null;
  private Dialog _disconnectDlg = null;
  // -------------------
  // IMAGE --------------
  private ImageApp _image = null;
  // --------------------
  // EVENT --------------
  private StateEvent _state = null;
  // --------------------

  /**
   * コンストラクタ.
   * @param image 画像管理.
   * @param state 状態管理.
   */
  public DialogInfo(ImageApp image, StateEvent state){
    _image = image;
    _state = state;

    // 一時停止ダイアログ
    _pauseDlg = image.createPauseDialog(new ButtonEvent(){
        // Only RESTART is handled; any other id or action type leaves the state unchanged.
        public void action(int id, int actionType){
          if(actionType == ButtonEvent.ACTION_SELECT){
            switch(id){
            case PauseDialog.RESTART: // ゲームに戻る
              _state.setState(StateEvent.STATE.PLAY);
              break;
            }
          }
        }
      });
    // 終了ダイアログ
    _quitDlg = (QuitDialog)_image.createQuitDialog(new ButtonEvent(){
        // YES ends the game and NO resumes play; no other id changes state.
        public void action(int id, int actionType){
          if(actionType == ButtonEvent.ACTION_SELECT){
            switch(id){
            case QuitDialog.QUIT_YES:
              _state.setState(StateEvent.STATE.END);
              break;
            case QuitDialog.QUIT_NO:
              _state.setState(StateEvent.STATE.PLAY);
              break;
            }
          }
        }
      });
    // スコアダイアログ
    _scoreDlg = (ScoreDialog)image.createScoreDialog(new ButtonEvent(){
        public void action(int id, int actionType){
          if(actionType == ButtonEvent.ACTION_SELECT){
            switch(id){
            case ScoreDialog.SCORE_REGIST: // エントリー
              // On success the register button is disabled, so the same score cannot be sent twice
              // from this dialog.
              if(WebUtil.goToScorePage(_image.getContext(), _scoreDlg.getScore(), "cshoot")){
                _scoreDlg.setButtonEnable(ScoreDialog.SCORE_REGIST, false);
              } else{
                // The disconnect dialog's close button sets SCORE again, so the player can retry
                // or leave.
                _state.setState(StateEvent.STATE.DISCONNECT);
              }
              break;
            // Switches to START; the score is not cleared here.
            case ScoreDialog.SCORE_RETRY: // タイトルに戻る
              _state.setState(StateEvent.STATE.START);
              break;
            case ScoreDialog.SCORE_END: // 終了
              _state.setState(StateEvent.STATE.END);
              break;
            }
          }
        }
      });
    // 切断ダイアログ
    _disconnectDlg = new DisconnectDialog(image, new ButtonEvent(){
        public void action(int id, int actionType){
          if(actionType == ButtonEvent.ACTION_SELECT){
            switch(id){
            case DisconnectDialog.CLOSE:
              _state.setState(StateEvent.STATE.SCORE);
              break;
            }
          }
        }
      });
  }

  /** スコアをセットする。 */
  public void setScore(long score){
    // The value the register button sends comes back out of the score dialog through getScore.
    _scoreDlg.addScore(score);
  }

  /** 初期化 */
  public void init(){

  }

  /** タッチ処理. */
  public boolean doTouchEvent(MotionEvent event){
    // True only in the four dialog states, meaning the touch went to a dialog; in any other state
    // nothing is handled and false is returned.
    boolean ret = false;
    switch(_state.getState()){
    case PAUSE:
      _pauseDlg.doTouchEvent(event);
      ret = true;
      break;
    case QUIT:
      _quitDlg.doTouchEvent(event);
      ret = true;
      break;
    case SCORE:
      _scoreDlg.doTouchEvent(event);
      ret = true;
      break;
    case DISCONNECT:
      _disconnectDlg.doTouchEvent(event);
      ret = true;
      break;
    }
    return ret;
  }

  /** 描画処理. */
  public void draw(Canvas canvas){
    // In states without a dialog nothing is drawn here.
    switch(_state.getState()){
    case PAUSE:
      _pauseDlg.draw(canvas);
      break;
    case QUIT:
      _quitDlg.draw(canvas);
      break;
    case SCORE:
      _scoreDlg.draw(canvas);
      break;
    case DISCONNECT:
      _disconnectDlg.draw(canvas);
      break;
    }
  }

  /**
   * Left empty; the dialogs do no per-frame work here.
   */
  public void execLoopEvent(){

  }

}
