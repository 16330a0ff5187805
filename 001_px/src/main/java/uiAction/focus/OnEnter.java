/*
 * A callback run when Enter is pressed in a field, before the focus moves on.
 */
package uiAction.focus;

public interface OnEnter {

    void run();
}
