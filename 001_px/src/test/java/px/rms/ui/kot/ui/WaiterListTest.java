/*
 * Adds, renames and deactivates waiters through the waiter list screen and checks each result
 * through RMSWaiter__Loader, whose list starts with COUNTER only.
 */
package px.rms.ui.kot.ui;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import px.rms.TestErp;
import px.rms.db.db.RMSWaiter__Loader;
import px.rms.db.model.RMSWaiter;

import static org.junit.jupiter.api.Assertions.*;
import static px.rms.ui.Screens.*;

class WaiterListTest {

    @BeforeEach
    void db() {
        TestErp.fresh();
    }

    @Test
    void waitersAreAddedRenamedAndMadeInactive() {
        Waiter_List w = open(new Waiter_List());
        // A blank name is refused with a message, and nothing is stored.
        w.tfName.setText(" ");
        click(w, "SAVE");
        assertEquals("Enter name.", w.lMessage.getText());
        assertEquals(List.of("COUNTER"), names(), "no waiter without a name");
        w.tfName.setText("RAVI");
        click(w, "SAVE");
        assertEquals(List.of("COUNTER", "RAVI"), names());
        assertEquals(2, w.table.getRowCount());

        // Selecting a row loads it into the form, so the next save edits that waiter instead of
        // adding one.
        w.table.setRowSelectionInterval(1, 1);
        assertEquals("RAVI", w.tfName.getText());
        w.tfName.setText("RAVI K");
        click(w, "SAVE");
        assertEquals(List.of("COUNTER", "RAVI K"), names(), "a selected waiter is edited, not added");

        w.table.setRowSelectionInterval(1, 1);
        w.chkActive.setSelected(false);
        click(w, "SAVE");
        // The loader lists only active waiters, and the table does too.
        assertEquals(List.of("COUNTER"), names(), "an inactive waiter is no longer offered");
        assertEquals(1, w.table.getRowCount());
    }

    static List<String> names() {
        return new RMSWaiter__Loader().getAll().stream().map(RMSWaiter::getName).toList();
    }
}
