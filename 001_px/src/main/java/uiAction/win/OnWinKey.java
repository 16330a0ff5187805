/*
 * A task run when a frame-wide key bound by WinKeysAction is pressed.
 */
package uiAction.win;

public interface OnWinKey {

    void run();
}
