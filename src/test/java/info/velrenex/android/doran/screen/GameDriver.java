package info.velrenex.android.doran.screen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import info.velrenex.android.doran.component.Button;
import info.velrenex.android.doran.component.Dialog;
import info.velrenex.android.doran.component.SelectScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts GameActivity and plays the window's part: a 480x800 surface whose holder hands out a
 * Canvas over a Bitmap, so GameView's own loop draws real frames into it.
 */
public class GameDriver {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;

	/** Test-side SurfaceView shadow whose holder draws into a Bitmap. */
	@Implements(SurfaceView.class)
	public static class ShadowFrameSurfaceView extends ShadowSurfaceView {
		private final FrameHolder _holder = new FrameHolder();

		@Implementation
		protected SurfaceHolder getHolder() {
			return _holder;
		}
	}

	/** The loop draws into back; a posted frame is copied whole to front, which snap saves. */
	static class FrameHolder extends ShadowSurfaceView.FakeSurfaceHolder {
		final Bitmap back = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		final Bitmap front = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas() {
			return new Canvas(back);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			new Canvas(front).drawBitmap(back, 0, 0, null);
		}
	}

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public final GameView view;

	public GameDriver() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		view = (GameView) content().getChildAt(0);
		FrameHolder holder = (FrameHolder) view.getHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		}
	}

	public ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	public ScreenControl control() {
		return (ScreenControl) get(view, "_control");
	}

	public Screen screen() {
		return (Screen) get(control(), "_screen");
	}

	/** Polls, with the main looper idled, until the condition holds (20 s at most) and the loop step ends. */
	public void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (control() != null) {
			// the loop step that made the condition true holds this lock until it ends
			synchronized (screen()) {
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	public void waitForScreen(Class<? extends Screen> type) {
		waitFor(type.getSimpleName(), () -> type.isInstance(screen()));
	}

	public void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(PointF point) {
		tap(point.x, point.y);
	}

	public void tap(RectF rect) {
		tap(rect.centerX(), rect.centerY());
	}

	public boolean key(int keyCode) {
		return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** Skips the logo with a touch and presses Start: the menu is up. */
	public void toMenu() {
		waitFor("the loop", () -> control() != null);
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		waitForScreen(Screen_Main.class);
		tap(startButton());
		waitForScreen(Screen_Select.class);
	}

	public RectF startButton() {
		return (RectF) get(get(control(), "_image", "_init"), "_size_button");
	}

	/** Centre of a SelectScreen item where it is drawn now. */
	public PointF item(Screen screen, int index) {
		SelectScreen.SelectMenu menu = ((SelectScreen) get(screen, "_select")).getSelectMenu()[index];
		PointF point = menu.getDrawPoint();
		point.offset((Float) get(menu, "_width") / 2, (Float) get(menu, "_height") / 2);
		return point;
	}

	/** Taps a menu leaf (0 Play, 1 Ranking, 2 How to, 3 Card, 4 More). */
	public void menu(int index) {
		tap(item(screen(), index));
	}

	@SuppressWarnings("unchecked")
	public static Button button(Dialog dialog, int id) {
		for (Button button : (List<Button>) get(dialog, "_button")) {
			if (button.getID() == id) {
				return button;
			}
		}
		throw new AssertionError("no button " + id);
	}

	public View adView() {
		return content().getChildAt(1);
	}

	/** Saves what the screen shows as target/screens/NAME.png. */
	public void snap(String name) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		FrameHolder holder = (FrameHolder) view.getHolder();
		Bitmap frame;
		synchronized (holder) {
			frame = holder.front.copy(Bitmap.Config.ARGB_8888, false);
		}
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public void close() {
		controller.pause().stop().destroy();
	}

	/** Reads a private field, following the names through the objects in turn. */
	public static Object get(Object object, String... names) {
		try {
			for (String name : names) {
				Class<?> type = object.getClass();
				Field field = null;
				while (field == null) {
					try {
						field = type.getDeclaredField(name);
					} catch (NoSuchFieldException e) {
						type = type.getSuperclass();
						if (type == null) {
							throw e;
						}
					}
				}
				field.setAccessible(true);
				object = field.get(object);
			}
			return object;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
