/*
 * Callback through which Button and Chooser report touches: the component's id plus one of these
 * action codes.
 */
package info.velrenex.android.doran.component;

public interface ButtonEvent {
	public static final int ACTION_PUSH = 0;
	public static final int ACTION_SELECT = 1;
	public static final int ACTION_CANCEL = 2;
	public static final int ACTION_ZOOM_START = 0x0010;
	public static final int ACTION_ZOOM_END = 0x0020;
	public void action(int id, int event);
}
