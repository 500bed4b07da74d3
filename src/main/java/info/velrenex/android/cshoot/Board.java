/*
 * Keeps the stage and scoring state for the shooter and draws the score bar, the playfield
 * background and the info panel. The constructor scales fixed layout rectangles through the
 * image's Resize and shifts the info-panel ones by the info rectangle's origin, so drawing later
 * uses screen coordinates. The stage index selects a start entry from the Info table, and stages
 * past the table's end reuse its last entry. decRest is called per shot: it lowers the
 * remaining-slot count and the stage bonus, and refills the slots when they run out. initStage
 * resets these per-stage counters and is run again by addStage.
 */
package info.velrenex.android.cshoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.doran.app.Image;
import info.velrenex.android.doran.app.ImageApp;
import info.velrenex.android.doran.util.Resize;
import info.velrenex.android.doran.util.UtilDraw;
import info.velrenex.android.doran.util.UtilDrawText;

/**
 * 盤面の描画.
 * 
 * 内部に、ステージごとの情報を持っている。
 */
public class Board{

  // RECT ----------------
  private final Info[] _info = {new Info(3, 6),
                                new Info(3, 7),
                                new Info(3, 8),
                                new Info(4, 5),
                                new Info(4, 6),
                                new Info(4, 7),
                                new Info(4, 8),
                                new Info(5, 4),
                                new Info(5, 5),
                                new Info(5, 6),
                                new Info(5, 7),
                                new Info(5, 8),
                                new Info(6, 4),
                                new Info(6, 5),
                                new Info(6, 6),
                                new Info(6, 7),
                                new Info(6, 8),
                                new Info(7, 4),
                                new Info(7, 5),
                                new Info(7, 6),
                                new Info(7, 7),
                                new Info(7, 8),
  };
  /**
   * Design-space coordinates; the constructor scales this one absolutely, without the info-panel
   * offset the other rectangles get.
   */
  private RectF _scoreRect = new RectF(80, 0, 280, 20);// ゲームのスコア
  // ステージ情報 残りの必殺色
  private RectF[] _restRec = {new RectF(195,  43, 219,  67),
                              new RectF(219,  43, 244,  67),
                              new RectF(244,  43, 269,  67),
                              new RectF(269,  43, 293,  67),
                              new RectF(293,  43, 317,  67),
                              };
  /**
   * These design-space rectangles and the shoot point are relative to the info panel; the
   * constructor scales them and then adds the info rectangle's top-left corner.
   */
  private RectF _nextRect = new RectF( 88,  39, 120,  71); // ステージ情報 次の色
  private RectF _stageRect = new RectF(  5,  43,  61,  67); // ステージ情報 ステージ数
  /**
   * Built in the constructor from the board rectangle and the marble width.
   */
  private RectF _field = null; // フィールドの描画位置
  // --------------------
  // POINT ---------------
  private PointF _shootPoint = new PointF(160, 55);// 打ち出し位置
  // --------------------
  // FONT ----------------
  private Paint _scorePaint = null;
  private Paint _stagePaint = null;
  // --------------------
  // VARIABLES -----------
  private int _stage = 0;
  /**
   * Accumulates across stages; initStage does not reset it.
   */
  private long _score = 0;
  private Marble _next = null;
  /**
   * drawInfo draws this many rest icons from _restRec, so it must stay between 0 and
   * _restRec.length when drawing.
   */
  private int _reast = _restRec.length; // 残りの必殺色の数。
  /**
   * The value _reast is refilled with when it runs out; it drops by one per refill and wraps back
   * to _restRec.length after going below zero.
   */
  private int _reastBack = _restRec.length; // 残りの必殺情報のバックアップ
  private int _bonus = 10000; // stageクリア時のボーナス
  // --------------------
  // IMAGE ---------------
  private ImageApp _image = null;
  // --------------------

  /**
   * コンストラクタ.
   * @param image 画像管理.
   */
  public Board(ImageApp image){
    _image = image;

    Resize resize = image.getResize();

    // 盤面の描画位置を求める
    RectF board = image.getRect_Board();
    // The field is 9.5 marbles wide (odd rows sit half a marble over) and 11 tall; e.g. a 320 wide
    // board and 32 px marbles give width 304 and left = (320 - 304) / 2 = 8.
    float size = image.getImg_Marble(0).getWidth();
    // 奇数行の判定は、壁にぶつかるため。
    float left = (board.right-board.left - ((size*9) + (size/2))) / 2; // 9=奇数行
    _field = new RectF(left, board.top,
                       left + (size*9) + (size/2), board.top + (size*11));

    RectF rect = image.getRect_Info(); // rect info

    // The rest, next and stage rectangles use getRectRelative so their position follows the info
    // rectangle.
    _scoreRect = resize.getRect(_scoreRect);
    // info内の位置に合わせる
    for(int i=0; i< _restRec.length; i++){
      // The helper shifts the rectangle returned by resize in place, and that same object is
      // stored back.
      _restRec[i] = getRectRelative(resize.getRectRelative(_restRec[i]), rect);
    }
    _nextRect = getRectRelative(resize.getRectRelative(_nextRect), rect);
    _stageRect = getRectRelative(resize.getRectRelative(_stageRect), rect);
    _shootPoint = getPointRelative(resize.getPointRelative(_shootPoint), rect);
    // font
    _scorePaint = new Paint();
    _scorePaint.setColor(Color.BLUE);
    _scorePaint.setTextSize(resize.getInt(21));
    _scorePaint.setStyle(Paint.Style.FILL);
    _scorePaint.setAntiAlias(true);

    // font
    _stagePaint = new Paint();
    _stagePaint.setColor(Color.WHITE);
    _stagePaint.setTextSize(resize.getInt(30));
    _stagePaint.setStyle(Paint.Style.FILL);
    _stagePaint.setAntiAlias(true);
    
    // The preview marble is anchored at the top-left of _nextRect, which drawInfo also uses for
    // its bitmaps.
    _next = new Marble(_nextRect.left, _nextRect.top);
  }

  /**
   * Shifts rect by the top-left of relative in place and returns the same object; width and height
   * are unchanged.
   */
  private RectF getRectRelative(RectF rect, RectF relative){
    rect.top += relative.top;
    rect.bottom += relative.top;
    rect.left += relative.left;
    rect.right += relative.left;
    return rect;
  }

  private PointF getPointRelative(PointF point, RectF relative){
    point.x += relative.left;
    point.y += relative.top;
    return point;
  }

  //************************************************************
  // 盤面情報
  //   ボーナス
  //   残りの必殺色の数
  //   etc
  //************************************************************
  /**
   * ステージ開始時の初期化処理.
   */
  public void initStage(){
    // 残りの必殺色の数
    _reast = _restRec.length;
    // Starting one below full means refills run 4, 3, 2, 1, 0, then wrap to 5 with five slots.
    _reastBack = _reast - 1; //一回消化しておく
    _bonus = 10000;
  }
  /**
   * 開始時のタイプ数.
   * @return 開始時のタイプ数
   */
  public int getStartTypeNum(){
    // ステージに応じて変更する。
    int num = _info[_info.length-1].startType;
    // _stage is 0-based; with 22 entries, stage index 22 and above keep the last entry (7, 8).
    if(_info.length > _stage){
      num = _info[_stage].startType;
    }
    return num;
  }
  /**
   * 開始時の最初の線.
   */
  public int getStartLineNum(){
    // ステージに応じて変更する。
    int num = _info[_info.length-1].startLine;
    if(_info.length > _stage){
      num = _info[_stage].startLine;
    }
    return num;
  }
  /**
   * 次のマーブルのタイプ番号をセット.
   * @param type タイプ番号
   */
  public void setNextMarbleType(int type){
    _next.setType(type);
  }
  public int getNextMarbleType(){
    return _next.getType();
  }
  /** ステージをすすめる. */
  public void addStage(){
    _stage++;
    // 初期化処理
    initStage();
  }
  /** ステージを取得する. */
  public int getStage(){
    // Shown to the player as 1-based.
    return _stage+1;
  }
  /**
   * 現在の盤面のPosition.
   * @return boardPosition
   */
  public RectF getField(){
    // Returns the board's own RectF, so a caller that mutates it moves the field for everyone.
    return _field;
  }
  /**
   * 発射位置の取得.
   */
  public PointF getCenterPoint(){
    return _shootPoint;
  }
  /** Scoreを足す. */
  public void addScore(int score){
    _score += score;
  }
  /** Scoreを取得する. */
  public long getScore(){
    return _score;
  }
  /** ボーナスを取得する. */
  public int getBonus(){
    return _bonus;
  }
  /**
   * マーブルが発射されると、消化する。
   *
   * @return true...残りが尽きた, false...続行
   */
  public boolean decRest(){
    boolean ret = false;
    // 消化する
    _reast -= 1;
    // ボーナスを減らす
    if(_bonus >= 0){
      // Each shot costs (15 - startType) * 45 + (11 - startLine) * 25, clamped at zero; the first
      // stage (3, 6) costs 540 + 125 = 665, so 10000 becomes 9335.
      _bonus = Math.max(_bonus - ((15 - getStartTypeNum()) * 45) - ((11 - getStartLineNum()) * 25), 0);
    }
    // Reaching -1 means a shot was fired with no slots left; the caller is told via true and the
    // slots are refilled.
    if(_reast < 0){
      // 残りが尽きたので補充する
      ret = true;
      _reast = _reastBack;
      _reastBack--;
      if(_reastBack < 0){
        _reastBack = _restRec.length;
      }
    }

    return ret;
  }

  //************************************************************
  // 以降は draw系
  //************************************************************
  /**
   * 盤面の描画.
   * 
   * @param canvas キャンバス
   */
  public void draw(Canvas canvas){
    Bitmap bmp = _image.getImg_Score();
    RectF rect = _image.getRect_Score();
    UtilDraw.drawBitmap(canvas, bmp, rect.left, rect.top);
    // Score text is right-aligned and vertically centred over the score image drawn just before.
    UtilDrawText.drawText(canvas, String.valueOf(_score), _scorePaint, _scoreRect, UtilDrawText.HORIZON_RIGHT | UtilDrawText.VARTICAL_CENTER);
    // フィールドの描画
    bmp = _image.getImg_Field();
    rect = _image.getRect_Board();
    // The field image is drawn at the board rectangle's origin, not at _field.
    UtilDraw.drawBitmap(canvas, bmp, rect.left, rect.top);
  }

  public void drawInfo(Canvas canvas){
    // ゲームのインフォメーション部分の描画
    // 次の色と必殺数の描画
    Bitmap bmp = _image.getImg_Info();
    RectF rect = _image.getRect_Info();
    UtilDraw.drawBitmap(canvas, bmp, rect.left, rect.top);
    // rest
    bmp = _image.getImg_Rest();
    for(int i=0; i< _reast; i++){
      UtilDraw.drawBitmap(canvas, bmp, _restRec[i].left, _restRec[i].top);
    }
    // draw next marble
    bmp = _image.getImg_Marble(_next.getType());
    UtilDraw.drawBitmap(canvas, bmp, _nextRect.left, _nextRect.top);
    // A face bitmap is overlaid at the same origin, so it must be drawn after the marble.
    bmp = _image.getImg_MarbleFace(Image.FACE_SLEEP2);
    UtilDraw.drawBitmap(canvas, bmp, _nextRect.left, _nextRect.top);
    // Uses getStage, so the number shown is 1-based.
    UtilDrawText.drawText(canvas, String.valueOf(getStage()), _stagePaint, _stageRect, UtilDrawText.HORIZON_CENTER | UtilDrawText.VARTICAL_CENTER);
  }

  /**
   * 初期の配置.
   */
  private class Info{
    public int startType = 0; // 開始時のタイプ数
    public int startLine = 0; // 開始時の開始ライン

    private Info(int startType, int startLine){
      this.startType = startType;
      this.startLine = startLine;
    }
  }
}
