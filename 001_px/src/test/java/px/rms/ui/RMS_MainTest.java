/*
 * Opens the main window on a fresh database and clicks the second item of the first menu. It
 * checks that the internal frame it adds is a TakeAway that can be closed, resized, maximized and
 * iconified.
 */
package px.rms.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.GraphicsEnvironment;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import px.rms.TestErp;
import px.rms.ui.kot.entr.TakeAway;

class RMS_MainTest {

    @Test
    void aFrameOpenedFromTheMenuCanBeClosedResizedAndMaximized() {
        // Skipped rather than failed on a machine without a display.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        TestErp.fresh();
        RMS_Main main = new RMS_Main();
        main.getJMenuBar().getMenu(0).getItem(1).doClick(); // RESTAURANT > Take Away
        JInternalFrame f = main.desktop.getAllFrames()[0];
        assertTrue(f instanceof TakeAway);
        assertTrue(f.isClosable() && f.isResizable() && f.isMaximizable() && f.isIconifiable());
        main.dispose();
    }
}
