/*
 * Gives a child frame the four frame buttons, places it on the parent's desktop and brings it
 * forward. Without a desktop the child is only shown, not added or placed.
 */
package uiAction.win;

import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/** Opens a frame on the desktop of another one, centred, in front and selected. */
public class WindowOpener {

    public WindowOpener(JInternalFrame parent) {
        this.parent = parent;
    }

    public void OpenDown(JInternalFrame child) {
        setFrameButtons(child);
        JDesktopPane desk = parent.getDesktopPane();
        if (desk != null) {
            // An unsized frame is packed first, or centring would use a width or height of 0.
            if (child.getWidth() == 0 || child.getHeight() == 0) {
                child.pack();
            }
            // Clamped at 0: a 1000-wide frame on an 800-wide desktop starts at x 0, not -100.
            child.setLocation(Math.max(0, (desk.getWidth() - child.getWidth()) / 2),
                    Math.max(0, (desk.getHeight() - child.getHeight()) / 2));
            desk.add(child);
        }
        child.setVisible(true);
        child.toFront();
        try {
            child.setSelected(true);
        } catch (PropertyVetoException ex) {
            System.out.println("Window not selected : " + ex);
        }
    }

    /** Close, iconify, resize and maximize. */
    public static void setFrameButtons(JInternalFrame child) {
        child.setClosable(true);
        child.setIconifiable(true);
        child.setResizable(true);
        child.setMaximizable(true);
    }

    JInternalFrame parent;
}
