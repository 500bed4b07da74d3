package info.velrenex.android.cshoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import info.velrenex.android.doran.app.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

/**
 * 発射する矢.
 */
public class Arrow{
  // POINT ---------------
  private float _centerX;
  private float _centerY;
  private float _pointX;
  private float _pointY;
  // --------------------
  // IMAGE ---------------
  private ImageApp _image;
  // --------------------
  // VARIABLES -----------
  private float _angle; // 回転角
  private float _arrowA; //　矢の傾き
  // --------------------

  /** 
   * コンストラクタ.
   * 
   * @param image 画像管理
   * @param centerX 矢の起点のx座標
   * @param centerY 矢の起点のy座標
   */
  public Arrow(ImageApp image, float centerX, float centerY){
    _image = image;
    _centerX = centerX;
    _centerY = centerY;
    Bitmap bmp = _image.getImg_Arrow(0);
    _pointX = _centerX - (bmp.getWidth()/2.0F);
    _pointY = _centerY - (bmp.getHeight()/2.0F);
  }

  //************************************************************
  // 矢の方向
  //************************************************************
  /**
   * 矢の角度.
   * 
   * @param angle　角度
   */
  public void setAngle(float angle){
    _angle = angle;
  }

  /** 
   * 矢の角度.
   *  xとyの座標より、角度をセットする。
   * 
   * @param x タッチのX座標
   * @param y タッチのY座標
   * @return true...矢のセットが成功, false...失敗
   */
  public boolean setAngle(float x, float y){
    boolean ret = false;
    
    float pointX = x - _centerX;
    float pointY = _centerY - y;
    // ラジアン
    double rag = Math.atan2(pointY, pointX);

    // 角度 = - 角度　+　90
    float angle = (float)-Math.toDegrees(rag);
    if(angle < 0){
      angle += 360;
    }
    angle += 90;
    if(angle > 360){
      angle -= 360;
    }

    // 80 < angle < 280 の範囲は不可
    if(280 <= angle || angle <= 80){
      _angle = angle;
      // y=ax　が必要になるので
      _arrowA = pointY/pointX;
      ret = true;
    }
    
    return ret;
  }

  /**
   * 矢の角度の傾きを取得する。
   * 角度ではなく、傾きを。
   * y=ax のaを返す。
   * 
   * @return 矢の傾き
   */
  public float getArrowA(){
    return _arrowA;
  }

  //************************************************************
  // 以降は、draw系
  //************************************************************
  /** 
   * 矢を描画
   * 
   * @param canvas キャンバス
   * @param isShoot 発射中かどうか
   */
  public void draw(Canvas canvas, boolean isShoot){
    Bitmap bmp = _image.getImg_Arrow((isShoot ? 1 : 0));
    UtilDraw.drawBitmap(canvas, bmp, _pointX, _pointY, _angle);
  }

}
