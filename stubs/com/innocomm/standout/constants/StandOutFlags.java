/*
 * Stand-in for StandOutFlags of the StandOut floating-window library (com.innocomm.standout), which
 * cannot be had here. Only the flags DownloadPopup asks for; StandOutWindow.getFlags returns them.
 */
package com.innocomm.standout.constants;

public class StandOutFlags {
	/** The window can be dragged by its body. */
	public static final int FLAG_BODY_MOVE_ENABLE = 1;
	/** The window never takes focus. */
	public static final int FLAG_WINDOW_FOCUSABLE_DISABLE = 2;
}
