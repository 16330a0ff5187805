/*
 * Checks table and waiter persistence against a new in-memory database for each test. Tables are
 * inserted, listed, found, edited and deleted, and their status and amount are added to or
 * replaced. Waiters are saved, updated and listed through callbacks.
 */
package px.rms.db.db;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import px.rms.db.model.RMSTable;
import px.rms.db.model.RMSWaiter;

import static org.junit.jupiter.api.Assertions.*;

class TableWaiterDbTest {

    @BeforeEach
    void db() {
        TestDb.fresh();
    }

    /**
     * Returns the id that the insert reports.
     */
    static long table(String name, String type, int serial) {
        RMSTable t = new RMSTable();
        t.setName(name);
        t.setType(type);
        t.setSerialNo(serial);
        return new Rms_Table_Save().insert(t);
    }

    @Test
    void tablesAreListedByTypeAndFoundByIdAndName() {
        // G2 is inserted before G1, so the expected order G1, G2, H1 comes from the loader's
        // sorting, not from insertion order.
        table("G2", "GARDEN", 2);
        long g1 = table("G1", "GARDEN", 1);
        table("H1", "HALL", 1);

        assertEquals(List.of("GARDEN", "HALL"), new Rms_TableLoader().getTypeList());
        assertEquals(List.of("G1", "G2", "H1"), names(new Rms_TableLoader().LoadList()));
        assertEquals(List.of("G1", "G2"), names(new Rms_TableLoader().LoadListByType("GARDEN")));
        assertEquals(2, new Rms_TableLoader().getTotal("GARDEN"));
        assertEquals("G1", new Rms_TableLoader().load_ById(g1).getName());
        assertEquals(g1, new Rms_TableLoader().load_ByName("G1").getId());
        assertTrue(new Rms_TableLoader().load_ByName("NONE").getName().isEmpty(), "a missing name gives an empty model");
    }

    @Test
    void tableIsEditedAndDeleted() {
        long id = table("G1", "GARDEN", 1);
        RMSTable t = new Rms_TableLoader().load_ById(id);
        t.setName("G9");
        t.setSerialNo(9);
        assertTrue(new Rms_Table_Save().Update(t));
        assertEquals(9, new Rms_TableLoader().load_ByName("G9").getSerialNo());

        // With the only table gone the type list is empty too, so the types come from the stored
        // tables.
        assertTrue(new Rms_Table_Save().Delete(id));
        assertTrue(new Rms_TableLoader().LoadList().isEmpty());
        assertTrue(new Rms_TableLoader().getTypeList().isEmpty());
    }

    @Test
    void statusAndAmountAreAddedOrReplaced() {
        table("G1", "GARDEN", 1);
        Rms_Table_Save save = new Rms_Table_Save();
        // With false the values add up: 100 + 52.5 = 152.5. With true both status and amount are
        // replaced.
        save.changeStatus("G1", -1, 100, false);
        save.changeStatus("G1", -1, 52.5, false);
        assertEquals(152.5, new Rms_TableLoader().load_ByName("G1").getAmount());
        save.changeStatus("G1", 12, 80, true);
        RMSTable t = new Rms_TableLoader().load_ByName("G1");
        assertEquals(12, t.getStatus(), "status holds the invoice id");
        assertEquals(80, t.getAmount());
        // changeAmount sets the amount outright, replacing 80 with 30.
        save.changeAmount("G1", 30);
        assertEquals(30, new Rms_TableLoader().load_ByName("G1").getAmount());
    }

    @Test
    void waitersAreSavedAndListedByName() {
        RMSWaiter w = new RMSWaiter();
        w.setName("ANIL");
        // A one-element array lets the lambda store the count it receives.
        int[] rows = {0};
        new RmsWaiter__Save(w).insert(r -> rows[0] = r);
        assertEquals(1, rows[0]);

        ArrayList<RMSWaiter> all = new RMSWaiter__Loader().getAll();
        // COUNTER is not inserted here, so it already exists in a fresh schema; ANIL sorts before
        // it.
        assertEquals(List.of("ANIL", "COUNTER"), all.stream().map(RMSWaiter::getName).toList());

        RMSWaiter anil = all.get(0);
        anil.setName("ANIL K");
        anil.setIsActive("N");
        // The callback adds 10, so 11 means the update changed one row.
        new RmsWaiter__Save(anil).update(r -> rows[0] = r + 10);
        assertEquals(11, rows[0]);
        assertEquals(List.of("COUNTER"), new RMSWaiter__Loader().getAll().stream().map(RMSWaiter::getName).toList(), "inactive waiters are not listed");
    }

    static List<String> names(List<RMSTable> list) {
        return list.stream().map(RMSTable::getName).toList();
    }
}
