/*
 * Runs a marble-shooting round on a grid of LINE by ROW marbles in which odd lines sit half a cell
 * to the right, so each cell touches two cells in the line above and two in the line below.
 * Touches aim the arrow, and releasing the touch fires it: shoot() follows the aim line through
 * searchIndex, bouncing off the side walls, to pick a target cell. execLoopEvent then moves
 * through SHOOT, SHOOT_END and DELETE and back to PLAY. A landed shot that makes a same-type group
 * of three or more removes that group and any marbles left hanging; otherwise the board may push
 * every line down one and refill the top. init() must run before draw or drawAfter, because the
 * grid and the arrow only exist after it.
 */
package info.velrenex.android.cshoot;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import info.velrenex.android.doran.app.ImageApp;
import info.velrenex.android.doran.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class GameLogic implements IGameLogicOrgin {
	
	public static final int ROW = 9;
	public static final int LINE = 11;

	private Marble _marble[][] = new Marble[GameLogic.LINE][GameLogic.ROW];
	/**
	 * Hit boxes for the same cells, in coordinates relative to the board centre with y pointing
	 * up, so top is greater than bottom; searchIndex intersects the aim line with these.
	 */
	private RectF _rect[][] = new RectF[GameLogic.LINE][GameLogic.ROW];

	private Arrow _arrow = null;
	private Marble _shoot = null;
	private Board _board = null;
	private ImageApp _image = null;
	private StateEvent _state = null;

	/**
	 * NONE until init(); PLAY takes touches, SHOOT moves the shot, SHOOT_END pauses, and DELETE
	 * plays the removal.
	 */
	private enum GAME_STATE {NONE, PLAY, DELETE, SHOOT, SHOOT_END};
	private GAME_STATE _game_state = GAME_STATE.NONE;

	/**
	 * Row and line of the cell the current shot is headed for; shoot() sets them together with the
	 * type the cell takes on landing.
	 */
	private int _selectX = 0;
	private int _selectY = 0;
	private int _selectType = 0;
	
	/**
	 * Frame counter for the pause in SHOOT_END.
	 */
	private int _eventCount = 0;

	/**
	 * Marbles marked STATE_DELETE, in the order they were marked; during DELETE the front entry is
	 * scored and removed once its animation ends.
	 */
	private List<Marble> _deleteList = new ArrayList<Marble>();

	public GameLogic(ImageApp image, StateEvent state) {
		_image = image;
		_state = state;
		
		_board = new Board(_image);
	}

	@Override
	public void init() {
		// 初期化: a new game starts from stage 1 with no score
		_board = new Board(_image);
		_game_state = GAME_STATE.PLAY;
		// 最初のマーブル配置
		initMarble();
	}

	/**
	 * Lays out the cells from the field's top-left corner, one marble width apart, shifting odd
	 * lines right by half a width. Each rect is the same square in centre-relative, y-up
	 * coordinates. With width 40 and centre (240, 400), a marble at screen (200, 100) gets left
	 * -40, top 300, right 0 and bottom 260.
	 */
	private void initMarble() {
		int size = _image.getImg_Marble(0).getWidth();
		float y = _board.getField().top;
		float cx = _board.getCenterPoint().x;
		float cy = _board.getCenterPoint().y;
		
		for (int line = 0; line < _marble.length; line++) {

			// Rows are recreated, so a call after a stage clear discards the old marbles.
			_marble[line] = new Marble[ROW];
			_rect[line] = new RectF[ROW];

			float x = _board.getField().left;

			if (line % 2 != 0) {
				x += size / 2;
			}

			for (int row = 0; row < _marble[line].length; row++) {

				_marble[line][row] = new Marble(x, y);
				
				float left = x - cx;
				float top = cy - y;
				_rect[line][row] = new RectF(left, top, left + size, top - size);

				x += size;
			}

			y += size;
		}

		// The shot starts centred on the board centre point, where the arrow also pivots.
		_shoot = new Marble(_board.getCenterPoint().x - size / 2.0f, _board.getCenterPoint().y
				- size / 2.0f);
		

		_arrow = new Arrow(_image, _board.getCenterPoint().x, _board.getCenterPoint().y);
		
		setMarble();
	}

	/**
	 * Gives the first getStartLineNum lines types from Util.getRandom(typeNum - 1, 0), loads the
	 * first shot and then lets the board set up the stage; lower lines keep the marbles initMarble
	 * just created.
	 */
	private void setMarble() {

		int typeNum = _board.getStartTypeNum();

		int lineNum = _board.getStartLineNum();

		for (int i = 0; i < lineNum; i++) {
			for (int j = 0; j < _marble[i].length; j++) {
				_marble[i][j].setType(Util.getRandom(typeNum - 1, 0));
			}
		}
		
		initShoot(Util.getRandom(typeNum - 1, 0));
		
		_board.initStage();

	}

	/**
	 * Returns true when no cell is STATE_NORMAL, which means the stage is cleared, and leaves the shot
	 * untouched. Otherwise the next type is drawn only from types still on the board.
	 */
	private boolean initShoot(int before) {
		boolean isEnd = true;
		
		int size = _image.getImg_Marble(0).getWidth();

		Set<Integer> set = new TreeSet<Integer>();

		for (int i = 0; i < _marble.length; i++) {
			for (int j = 0; j < _marble[i].length; j++) {
				switch (_marble[i][j].getState()) {
					case Marble.STATE_NORMAL:
						// 配置可能マーブルチェック
						set.add(_marble[i][j].getType());
						isEnd = false;
						break;
				}
			}
		}
		
		// The shot goes back to the centre with the type chosen last time, and the next type comes
		// from the set, so it matches a marble still present.
		if (!isEnd) {
			_shoot.setPoint(_board.getCenterPoint().x - size / 2.0f, _board.getCenterPoint().y
					- size / 2.0f);
			_shoot.setType(before);
			_shoot.setState(Marble.STATE_BULLET);
		
			// 次のボールの色を設定
			List<Integer> type = new ArrayList<Integer>(set);
			
			_board.setNextMarbleType(type.get(Util.getRandom(type.size() - 1, 0)));
		}
		
		
		return isEnd;
	}

	/**
	 * Flood fill over neighbours of the same type. Setting STATE_DELETE before recursing is what
	 * ends it: checkDelete only follows STATE_NORMAL, so no cell is visited twice. count becomes
	 * each cell's score.
	 */
	private void setDelete(int row, int line, int count) {
		_marble[line][row].setState(Marble.STATE_DELETE);
		_marble[line][row].setScore(count);
		_deleteList.add(_marble[line][row]);
		
		int type = _marble[line][row].getType();

		// 左チェック
		if (row > 0) {
			// Each matching neighbour raises the local count, so this cell's later neighbours
			// start their branch one higher; scores follow the search order, not a single running
			// total.
			if (checkDelete(row - 1, line, type, count + 1)) {
				count++;
			}
		}

		// 右チェック
		if (row < ROW - 1) {
			if (checkDelete(row + 1, line, type, count + 1)) {
				count++;
			}
		}

		// 上段チェック
		if (line > 0) {
			if (checkDelete(row, line - 1, type, count + 1)) {
				count++;
			}
			// ずれ（左または右）
			int index = 0;
			// Even lines sit half a cell left of odd ones, so their other upper neighbour is row -
			// 1, and on odd lines it is row + 1; checkDelete rejects any index off the grid.
			if ((line % 2) == 0) {
				index = row - 1;
			} else {
				index = row + 1;
			}
			if (checkDelete(index, line - 1, type, count + 1)) {
				count++;
			}
				
		}

		// 下段チェック
		if (line < LINE - 1) {
			if (checkDelete(row, line + 1, type, count + 1)) {
				count++;
			}
			// ずれ（左または右）
			int index = 0;
			// Lower neighbours follow the same offset: row - 1 on even lines and row + 1 on odd
			// lines.
			if ((line % 2) == 0) {
				if (row > 0) {
					index = row - 1;
					if (checkDelete(index, line + 1, type, count + 1)) {
						count++;
					}
				}
				
			} else {
				index = row + 1;
				if (checkDelete(index, line + 1, type, count + 1)) {
					count++;
				}
			}
		}
	}

	// リターンで繋がっているかチェック
	private boolean checkDelete(int row, int line, int type, int count) {

		// Returns true only for an in-grid, STATE_NORMAL cell of the same type, and that cell has
		// already been marked by the recursive setDelete before the caller bumps its count.
		boolean returnFlg = false;

		// 要素数チェック
		if ((row >= 0 && row <= ROW - 1)
				&& (line >= 0 && line <= LINE - 1)) {
			
				// ステータスチェック
				if (_marble[line][row].getState() == Marble.STATE_NORMAL) {

					// 色チェック
					int nextType = _marble[line][row].getType();

					if (type == nextType) {
						returnFlg = true;

						setDelete(row, line, count);
					}
				}
		}

		return returnFlg;
	}
	
	public void setDelete(int count) {
		List<Integer> rList = new ArrayList<Integer>();
		
		for (int i = 1; i < _marble.length; i++) {
			boolean setFlg = false;
			
			for (int j = 0; j < _marble[i].length; j++) {
				
				// 空なら飛ばす
				if (_marble[i][j].getState() != Marble.STATE_NORMAL) {
					// A cell that is not occupied ends the current run, so the pending cells are
					// flushed and the flag resets for the next run.
					setFlg = false;
					
					// 削除
					for ( int k = 0; k < rList.size(); k++) {
						int row = rList.get(k);
						// Marked cells stop counting as occupied, so later isAttached searches in
						// this pass cannot route through them.
						_marble[i][row].setState(Marble.STATE_DELETE);
						count++;
						_marble[i][row].setScore(count);
						_deleteList.add(_marble[i][row]);
					}
					
					rList.clear();
					continue;
				}
				
				// A run is left hanging when none of its marbles connects to the top line, above or
				// through the lines below.
				if (!setFlg && !isAttached(j, i, new boolean[LINE][ROW])) {
					rList.add(j);
				} else {
					// The rest of the run is skipped without a new search, because its cells reach
					// the attached one along the line.
					setFlg = true;
					rList.clear();
				}
			}
			
			// 削除
			for ( int k = 0; k < rList.size(); k++) {
				// This flushes a run that reaches the right edge with no empty cell after it.
				int row = rList.get(k);
				_marble[i][row].setState(Marble.STATE_DELETE);
				count++;
				_marble[i][row].setScore(count);
				_deleteList.add(_marble[i][row]);
			}
			
			rList.clear();
		}
	}
	
	/**
	 * Whether the occupied cell connects through occupied cells to the top line. The neighbours
	 * above and below are row and row-1 on even lines, and row and row+1 on odd lines; seen marks
	 * the cells already followed.
	 */
	private boolean isAttached(int row, int line, boolean[][] seen) {
		// A top-line cell ends the search as attached.
		if (line == 0) {
			return true;
		}
		seen[line][row] = true;
		int side = (line % 2 == 0) ? row - 1 : row + 1;
		int[][] next = {{row - 1, line}, {row + 1, line}, {row, line - 1}, {side, line - 1}, {row, line + 1}, {side, line + 1}};
		for (int[] cell : next) {
			// isOccupied filters out off-grid neighbours before seen is indexed, so negative or
			// too-large indices never reach the array.
			if (isOccupied(cell[0], cell[1]) && !seen[cell[1]][cell[0]] && isAttached(cell[0], cell[1], seen)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests for an occupied (STATE_NORMAL) cell and returns false outside the grid.
	 */
	private boolean isOccupied(int row, int line) {
		
		boolean check = false;
		
		// index範囲外なら無視
		if ( (line < 0 || line > _marble.length - 1) 
				|| (row < 0 || row > _marble[line].length - 1) ) {
			return check;
		}
		
		if (_marble[line][row].getState() == Marble.STATE_NORMAL) {
			check = true;
		}
		
		return check;
	}

	@Override
	public void execLoopEvent() {
		
		// Called once per frame; the game state decides which phase advances.
		switch (_game_state) {
			case PLAY:
				_shoot.execLoopEvent();
				break;
				
			case SHOOT:
				_shoot.execLoopEvent();
				// move() returning false means the shot has reached its last move point, and only
				// then does the target cell take the shot's type.
				if (!_shoot.move()) {
					// 発射終了した
					// マーブル配置
					_marble[_selectY][_selectX].setType(_selectType);

					_game_state = GAME_STATE.SHOOT_END;
					_eventCount = 0;
				}
				break;
			case DELETE:
				for (int i = 0; i < _deleteList.size(); i++) {
					_deleteList.get(i).execLoopEvent();
				}
				
				// チェックステータスがマイナスなら最後まで消された子
				Marble end = _deleteList.get(0);

				// Only the front entry is checked, so at most one marble is scored and removed per
				// frame. The list is never empty here, because DELETE is entered only after marks
				// were added and is left as soon as the list empties.
				if (end.getState() == Marble.STATE_NONE) {
					_board.addScore(end.getScore());
					_deleteList.remove(0);
				}
				
				// setState reloads the shot and returns to PLAY.
				if (_deleteList.size() <= 0) {
					setState();
				}
				
				break;
			case SHOOT_END:
				
				// マーブル配置時のインターバル
				_eventCount++;
				
				// The counter is reset on landing, so this fires on the fourth frame of SHOOT_END.
				if (_eventCount > 3) {
					execShootEnd(true);
					
					_eventCount = 0;
				}
				
				break;
		}
		
	}
	
	/**
	 * A group of fewer than three stays marked in _deleteList until insertMarble or setState
	 * resets it to STATE_NORMAL. If isUpDate is set and _board.decRest() is true, the grid is
	 * pushed down one line. That ends the game when the bottom line was occupied; otherwise
	 * marbles left hanging by the push are removed.
	 */
	private void execShootEnd(boolean isUpDate) {
		// 3つ以上は消す
		setDelete(_selectX, _selectY, 1);
		if (_deleteList.size() >= 3) {
			// Hanging marbles score after the group: a group of 3 passes 4, so they score 5, 6 and
			// onward.
			setDelete(_deleteList.size() + 1);
			_game_state = GAME_STATE.DELETE;
			return ;
		}

		if (isUpDate) {
			if (_board.decRest()) {
				if (insertMarble()) {
					// ゲームオーバー
					setGameOver();
					return ;
				} else {
					// The push can leave marbles unattached; their scores start at 2.
					setDelete(1);
					if (_deleteList.size() > 0) {
						_game_state = GAME_STATE.DELETE;
						return ;
					}
				}
			}
		}
		
		setState();
	}

	private boolean insertMarble() {
		
		// 最低数消されて停止していた場合補充される可能性あり
		for (int i = 0; i < _deleteList.size(); i++) {
			_deleteList.get(i).setState(Marble.STATE_NORMAL);
		}
		
		_deleteList.clear();
		
		// チェック
		for ( int i = 0; i < _marble[_marble.length - 1].length; i++) {
			if (_marble[_marble.length - 1][i].getState() == Marble.STATE_NORMAL) {
				return true;
			}
		}
		
		Set<Integer> set = new TreeSet<Integer>();
		// 1列以上補充する場合
		for (int i = _marble.length - 2; i >= 0; i--) {
			for (int j = 0; j < _marble[i].length; j++) {
				
				if (_marble[i][j].getState() != Marble.STATE_NONE && _marble[i][j].getType() == -1) {
					Log.d("", "");
				}
				
				_marble[i + 1][j].copyMarble(_marble[i][j]);
				
				if (_marble[i][j].getState() == Marble.STATE_NORMAL) {
					set.add(_marble[i][j].getType());
				}
				
				_marble[i][j].setState(Marble.STATE_NONE);
			}
		}
		
		List<Integer> list = new ArrayList<Integer>(set);
		
		for (int i = 0; i < _marble[0].length; i++) {
			
			_marble[0][i].setType(list.get(Util.getRandom(list.size() - 1, 0)));
		}
		
		return false;
	}

	/**
	 * Freezes every occupied cell and the shot in STATE_GAMEOVER, then reports GAME_OVER through
	 * StateEvent.
	 */
	private void setGameOver() {
		// 該当マーブルをゲームオーバー状態にする
		for (int i = 0; i < _marble.length; i++) {
			for (int j = 0; j < _marble[i].length; j++) {
				if (_marble[i][j].getState() == Marble.STATE_NORMAL) {
					_marble[i][j].setState(Marble.STATE_GAMEOVER);
				}
			}
		}
		
		_shoot.setState(Marble.STATE_GAMEOVER);
		
		_state.setState(StateEvent.STATE.GAME_OVER);
	}
	
	/**
	 * Puts leftover marked marbles back to STATE_NORMAL and loads the next shot. A cleared board adds
	 * the bonus, advances the stage and rebuilds the grid.
	 */
	private void setState() {
		for (int i = 0; i < _deleteList.size(); i++) {
			_deleteList.get(i).setState(Marble.STATE_NORMAL);
		}
		
		_deleteList.clear();
		
		// initShoot returns true only when no STATE_NORMAL cell remains.
		if (initShoot(_board.getNextMarbleType())) {
			_state.setState(StateEvent.STATE.CLEAR);
			
			_board.addScore(_board.getBonus());
			
			_board.addStage();
			
			// initMarble rebuilds the grid and, through setMarble, loads a new shot and the
			// board's stage setup.
			initMarble();
		}
		
		_game_state = GAME_STATE.PLAY;
	}
	
	/**
	 * Aims along y = a x + b in centre-relative, y-up coordinates, with b = 0 so the line passes
	 * through the centre. searchIndex returns the target cell, {-1, -1} when no cell is found
	 * (handled as a wall hit), or null when the bottom line blocks the path, which ends the game.
	 */
	public void shoot() {
		
		float a = _arrow.getArrowA();
		float b = 0.0f;
		
		int[] index = searchIndex(a,b);

		if (index != null) {
			int row = index[0]; // 横軸
			int line = index[1]; // 縦軸
			
			if (row == -1 || line == -1) {
				// おそらく壁に当たってる
				
				float x = 0.0f;
				float y = 0.0f;
				float size = _image.getImg_Marble(0).getWidth();
				
				// Each pass runs the line to the wall it heads for; the right wall uses
				// field.right - size so the marble stays inside. It then reflects the line with
				// slope -a and b = y + a x, which keeps the bounce point on it: a = 2 at x = 100
				// gives y = 200, then a = -2 and b = 400 still give 200 at x = 100.
				for (int i = 0; ; i++) {
					if (a > 0.0f) {
						x = _board.getField().right - size - _board.getCenterPoint().x;
					} else {
						x = _board.getField().left - _board.getCenterPoint().x;
					}

					y = a * x + b;
					
					if (i == 0) {
						// Move points go back to screen coordinates: x adds the centre, and y is
						// subtracted because screen y grows downward.
						_shoot.setMovePoint(_board.getCenterPoint().x + x, _board.getCenterPoint().y - y);
					} else {
						_shoot.addMovePoint(_board.getCenterPoint().x + x, _board.getCenterPoint().y - y);
					}
					
					b = y + a * x;
					a = -a;
					index = searchIndex(a,b);
					
					if (index != null) {
						row = index[0];
						line = index[1]; // 縦軸
						
						if (row != -1 && line != -1) {
							// If the found cell is occupied, the cell one line below is used
							// instead.
							if (_marble[line][row].getState() == Marble.STATE_NORMAL) {
								line += 1;
							}
							_shoot.addMovePoint(_marble[line][row].getPointX(), _marble[line][row].getPointY());
							break;
						}
						
					} else {
						// The reflected path meets an occupied cell in the bottom line.
						setGameOver();
						return ;
					}
				}
				
			} else {
				_shoot.setMovePoint(_marble[line][row].getPointX(), _marble[line][row].getPointY());
			}
			
			_game_state = GAME_STATE.SHOOT;
			_selectX = row;
			_selectY = line;
			_selectType = _shoot.getType();
		} else {
			setGameOver();
		}

	}
	
	/**
	 * Scans lines from the bottom up, using the x where the path crosses each line's bottom edge
	 * and its top edge. If the path meets an occupied cell's bottom edge, it lands in the line
	 * below. If it crosses an occupied cell's top edge or side, it takes the empty neighbour on
	 * the side it comes from. If no line gives a cell, the top line is tried. Returns null when
	 * the bottom line is hit from below.
	 */
	private int[] searchIndex(float a, float b) {
		int[] ret = {-1,-1};
		
		// 直線の式から、配列のインデックスを割り出す
		float harf = (_rect[0][0].right - _rect[0][0].left) / 2.0f;
		
		// 移動可能マーブルのステータスチェック
		rect_FOR:
		for (int line = _rect.length - 1; line >= 0; line--) {
			
			// The game-over break leaves only the row loop, so this test stops the line loop on
			// the next pass; it also stops the loop once a cell has been found.
			if (ret == null || ret[0] != -1) {
				break rect_FOR;
			}
			
			float top_y = _rect[line][0].top;
			float top_x = 0.0f;
			
			// With a zero slope, both crossings stay at 0.
			if (a != 0.0f) {
				top_x = (top_y - b) / a;
			}
			 
			float bottom_y = _rect[line][0].bottom;
			float bottom_x = 0.0f;
		
			if (a != 0.0f) {
				bottom_x = (bottom_y - b) / a;
			}
			for (int row = 0; row < _rect[line].length; row++) {
				
				// Empty cells never block the path; every other state counts as an obstacle.
				if (_marble[line][row].getState() == Marble.STATE_NONE) {
					continue;
				}
				
				// まずは一番下のマーブルに接触するかチェック
				
				if (_rect[line][row].left <= bottom_x && bottom_x <= _rect[line][row].right) {
					if (line == _rect.length - 1) {
						// ゲームオーバー
						ret = null;
						break;
					} else {

						// 接触しているので位置から配列を取得
						// +1する必要あり
						
						ret[1] = line + 1;

						if (line % 2 == 0) {
							if (_rect[line][row].left + harf >= bottom_x) {
								ret[0] = row - 1;
							} else {
								ret[0] = row;
							}
						} else {
							if (_rect[line][row].left + harf >= bottom_x) {
								ret[0] = row;
							} else {
								ret[0] = row + 1;
							}
						}
						
						if (ret[0] < 0) {
							ret[0] = 0;
						} else if (ret[0] > _rect[line].length - 1) {
							ret[0] = _rect[line].length -1;
						}
						
						break rect_FOR;
					}
					
				}
				
				// 接触していない場合透過チェック
				if (_rect[line][row].left <= top_x && top_x <= _rect[line][row].right) {
					// X切片に重なっている場合
				
					if (a > 0.0f) {
						// 左端が空いてるか
						if (row > 0) {
							if (_marble[line][row - 1].getState() == Marble.STATE_NONE) {
								ret[0] = row - 1;
								ret[1] = line;
								break rect_FOR;
							}	
						}
					} else if (a < 0.0f) {
						// 右端が空いてるか
						if (row < _rect[line].length - 1) {
							if (_marble[line][row + 1].getState() == Marble.STATE_NONE) {
								ret[0] = row + 1;
								ret[1] = line;
								break rect_FOR;
							}	
						}
					}
				} else {
					float left_y = a * _rect[line][row].left + b;
					float right_y = a * _rect[line][row].right + b;
				
					// 左、もしくは右の端と接触するかどうか
					// 斜めに接触している場合x切片はもっと左
					if ((_rect[line][row].bottom <= left_y && left_y <= _rect[line][row].top)
							|| (_rect[line][row].bottom <= right_y && right_y <= _rect[line][row].top)) {
						

						if (a > 0.0f) {
							// 左端が空いてるか
							if (row > 0) {
								if (_marble[line][row - 1].getState() == Marble.STATE_NONE) {
									ret[0] = row - 1;
									ret[1] = line;
									break rect_FOR;
								}	
							}
						} else if (a < 0.0f) {
							// 右端が空いてるか
							if (row < _rect[line].length - 1) {
								if (_marble[line][row + 1].getState() == Marble.STATE_NONE) {
									ret[0] = row + 1;
									ret[1] = line;
									break rect_FOR;
								}	
							}
						}
					}
				}
			}

		}
		
		// 見つからなかった場合は最上段をチェック
		if (ret != null && (ret[0] == -1 || ret[1] == -1)) {
			// X切片を求める
			float top_y = _board.getCenterPoint().y - _board.getField().top;
			// top_y is the field's top edge in centre-relative, y-up coordinates, and top_x is
			// where the path reaches that height.
			float top_x = 0.0f;
			
			if (a != 0.0f) {
				top_x = (top_y - b) / a;
			}
			
			if ((_board.getField().left - _board.getCenterPoint().x) <= top_x && top_x <=  (_board.getField().right - _board.getCenterPoint().x)) {
				
				for (int row = 0; row < _rect[0].length; row++) {
					
					if (_marble[0][row].getState() == Marble.STATE_NONE) {
						// 空いている
						if (_rect[0][row].left <= top_x && top_x <= _rect[0][row].right) {
							ret[0] = row;
							ret[1] = 0;
							return ret;
						}
					}						
				}
			} else {
				float left_y = a * (_board.getField().left - _board.getCenterPoint().x) + b; 
				
				if (_rect[0][0].bottom <= left_y && left_y <= _rect[0][0].top) {
					if (_marble[0][0].getState() == Marble.STATE_NONE) {
						ret[0] = 0;
						ret[1] = 0;
					}
				} else {
					float right_y = a * (_board.getField().right - _board.getCenterPoint().x) + b; 
					
					if (_rect[0][0].bottom <= right_y && right_y <= _rect[0][0].top) {
						if (_marble[0][_rect[0].length - 1].getState() == Marble.STATE_NONE) {
							ret[0] = _rect[0].length - 1;
							ret[1] = 0;
						}
						
					}
				}
				
			}
		}
		
		return ret;
	}

	@Override
	public void draw(Canvas canvas) {
		// The board is drawn first so the marbles are painted over it.
		_board.draw(canvas);
		for (int line = 0; line < _marble.length; line++) {
			for (int row = 0; row < _marble[line].length; row++) {
				_marble[line][row].draw(canvas, _image);
			}
		}

	}
	
	@Override
	public void drawAfter(Canvas canvas) {
		_board.drawInfo(canvas);
		// The arrow gets true while a shot or a removal is in progress; the shot is drawn last so
		// it sits on top.
		_arrow.draw(canvas, _game_state != GAME_STATE.PLAY);
		_shoot.draw(canvas, _image);

	}

	@Override
	public boolean doTouchEvent(MotionEvent event) {
		
		boolean returnFlg = true;
		
		// Touches are refused outside PLAY, so input is ignored once shoot() has switched to
		// SHOOT.
		if (_game_state != GAME_STATE.PLAY) {
			returnFlg = false;
			return returnFlg;
		}
		
		float pX = event.getX();
		float pY = event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				_arrow.setAngle(pX, pY);
				break;
			// Releasing the touch aims once more at the lift point and then fires.
			case MotionEvent.ACTION_UP:
				_arrow.setAngle(pX, pY);
						
				shoot();
		
				break;
		}
		
		return returnFlg;
	}
	
	@Override
	public long getScore() {
		// Score, stage, bonus and field all come straight from the board.
		return _board.getScore();
	}
	
	@Override
	public RectF getTextRect() {
		return _board.getField();
	}
	
	@Override
	public int getStage() {
		return _board.getStage();
	}

	@Override
	public int getBonus() {
		return _board.getBonus();
	}
}
