/*
 * Checks the KOT database classes end to end against a new in-memory database for each test.
 * Helpers build items, save a KOT master with its items and insert invoices. Each test then reads
 * the rows back through the loaders and counters to check totals, billing state, table moves,
 * deletion and waiter changes.
 */
package px.rms.db.db;

import app.db.query.DbUpdater;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import px.rms.db.db.kotitem.KotItem_Save;
import px.rms.db.db.kotmaster.Kot_Master_Save;
import px.rms.db.model.KotItems;
import px.rms.db.model.KotMaster;

import static org.junit.jupiter.api.Assertions.*;

class KotDbTest {

    /**
     * Each test gets a new database URL, so Kanexon runs the schema again and no rows carry over
     * between tests.
     */
    @BeforeEach
    void db() {
        TestDb.fresh();
    }

    /**
     * An item's total is quantity times price, e.g. item(7, 2, 50) totals 100.
     */
    static KotItems item(long itemId, int qnty, double price) {
        KotItems i = new KotItems();
        i.setItemId(itemId);
        i.setUnit("PLATE");
        i.setBatchNo("B1");
        i.setPrice(price);
        i.setQntyBilled(qnty);
        i.setTotal(qnty * price);
        return i;
    }

    /**
     * The master total is the sum of its items; the master is inserted first, so it already
     * carries an id when its items are saved with it.
     */
    static long kot(String table, long date, KotItems... items) {
        KotMaster m = new KotMaster();
        m.setTableNo(table);
        m.setLongDate(date);
        double total = 0;
        for (KotItems i : items) {
            total += i.getTotal();
        }
        m.setTotalAmount(total);
        m.setId(new Kot_Master_Save().insert(m));
        new KotItem_Save().insert(new ArrayList<>(List.of(items)), m);
        return m.getId();
    }

    /**
     * Invoices are written straight to the table, giving billed KOTs an invoice with a date for
     * the period queries.
     */
    static void invoice(long id, long date) {
        new DbUpdater().setQuery("INSERT INTO INV_VOUCHER_MASTER (ID, LONGDATE) VALUES (?, ?)").bindParam(id).bindParam(date).execute();
    }

    @Test
    void savedKotIsLoadedWithItsItemsAndTotals() {
        long id = kot("T1", 1000, item(7, 2, 50), item(8, 1, 30));
        assertTrue(id > 0);

        ArrayList<KotItems> items = new KotItem_Loader().load_ByKotMaster(id);
        assertEquals(2, items.size());
        assertEquals("T1", items.get(0).getTableName());
        assertEquals(2, items.get(0).getQntyShipped(), "shipped quantity is the billed one");
        // 2 × 50 + 1 × 30 = 130, both from the items and on the master.
        assertEquals(130, new KotItem_Counter().getItemTotal(id), 0.001);
        assertEquals(130, new Kot_MasterLoader().getKotMaster(id).getTotalAmount(), 0.001);

        KotItems added = item(9, 3, 10);
        added.setKotMasterId(id);
        long single = new Kot_Save().insert(added);
        assertEquals(30, new KotItem_Loader().load_ById(single).getTotal(), 0.001);
    }

    @Test
    void billingMovesKotsFromUnbilledToBilled() {
        // Totals: a = 100, b = 50 + 20.25 = 70.25, the T2 KOT 20, and the T1 KOT dated 9000 20.25.
        long a = kot("T1", 1000, item(7, 2, 50));
        long b = kot("T1", 2000, item(7, 1, 50), item(8, 1, 20.25));
        kot("T2", 3000, item(8, 1, 20));
        kot("T1", 9000, item(8, 1, 20.25));

        // T1's unbilled items are items 7 and 8 spread over three KOTs, so grouping by item leaves
        // two rows.
        assertEquals(2, new KotItem_Loader().load_ToConvert("T1").get().size(), "items grouped by item");
        assertEquals(3, new Kot_MasterLoader().unbilled(1000, 3000).getMasters().size());
        // 100 + 70.25 + 20 = 190.25; the KOT dated 9000 falls outside the range.
        assertEquals(190.25, new Kot_MasterCounter().getUnBilledValue(1000, 3000), 0.001);

        invoice(5, 2500);
        assertTrue(new Kot_Master_Save().UpdateMasterId(5, "T1"));
        assertTrue(new Kot_Save().UpdateMasterId(5, a));

        // After the billing calls no T1 KOT is unbilled, including the one dated 9000.
        assertTrue(new KotItem_Loader().load_Unbilled("T1").get().isEmpty());
        assertEquals(1, new KotItem_Loader().load_Unbilled("T2").get().size());
        assertEquals(List.of(a, b), ids(new Kot_MasterLoader().billed(1000, 2000).getMasters()));
        assertEquals(1, new Kot_MasterLoader().unbilled(0, 10000).getMasters().size());
        assertEquals(4, new Kot_MasterLoader().all(0, 10000).getMasters().size());
        // The billed value is the three T1 KOTs: 100 + 70.25 + 20.25 = 190.5.
        assertEquals(190.5, new Kot_MasterCounter().getBilledValue(0, 10000), 0.001);
        // Invoice 5 is dated 2500, inside 2000–3000, so all three KOTs billed to it count.
        Object[] total = new Kot_MasterCounter().getTotal(2000, 3000);
        assertEquals(3, total[0], "billed KOTs whose invoice is dated in the period");
        assertEquals(190.5, total[1], "their amount keeps the paise");
        assertEquals(3, new Kot_MasterLoader().LoadPaidList(2000, 3000).size());
        assertEquals(2, new Kot_MasterLoader().byTable("T1", 1000, 2000).getMasters().size());
        assertEquals(20, new Kot_MasterLoader().getUnpaidTotal("T2"), 0.001);
    }

    @Test
    void changeTableMovesOnlyUnbilledKotsAndFreesTheOldTable() {
        Rms_Table_Save tables = new Rms_Table_Save();
        for (String n : new String[]{"T1", "T2"}) {
            px.rms.db.model.RMSTable t = new px.rms.db.model.RMSTable();
            t.setName(n);
            tables.insert(t);
        }
        // T1 starts occupied (status -1) with 70 owed, using the replacing form of changeStatus.
        tables.changeStatus("T1", -1, 70, true);
        long billed = kot("T1", 1000, item(7, 1, 10));
        invoice(3, 1000);
        new Kot_Master_Save().UpdateMasterId(3, "T1");
        long open = kot("T1", 2000, item(7, 2, 35));

        // Invoice 3 bills the first KOT before the second is added, so only the second is unbilled
        // when the tables change.
        assertTrue(new Kot_Master_Save().changeTable("T1", "T2"));
        assertEquals("T1", new Kot_MasterLoader().getKotMaster(billed).getTableNo());
        assertEquals("T2", new Kot_MasterLoader().getKotMaster(open).getTableNo());
        assertEquals(0, new Rms_TableLoader().load_ByName("T1").getStatus());
        assertEquals(-1, new Rms_TableLoader().load_ByName("T2").getStatus());
        assertFalse(new Kot_Master_Save().changeTable("T1", "T2"), "nothing left to move");
    }

    @Test
    void deleteHidesTheKotWithItsItemsAndAmountFollowsTheItems() {
        long id = kot("T1", 1000, item(7, 2, 50), item(8, 1, 30));
        ArrayList<KotItems> items = new KotItem_Loader().load_ByKotMaster(id);
        // Removing item 8 (1 × 30) leaves 2 × 50 = 100 once UpdateAmount recomputes the master
        // from its items.
        assertTrue(new Kot_Save().deleteItem(items.get(1).getId()));
        assertTrue(new Kot_Master_Save().UpdateAmount(id));
        assertEquals(100, new Kot_MasterLoader().getKotMaster(id).getTotalAmount(), 0.001);

        assertTrue(new Kot_Master_Save().delete(id));
        assertTrue(new Kot_MasterLoader().unbilled("T1").getMasters().isEmpty());
        assertTrue(new KotItem_Loader().load_ByKotMaster(id).isEmpty());
        assertFalse(new Kot_Master_Save().delete(999));
    }

    @Test
    void waiterOfAKotChanges() {
        long id = kot("T1", 1000, item(7, 1, 10));
        assertEquals(1, new Kot_MasterLoader().unbilled("T1").getMasters().get(0).getWaiterId(), "waiter 1 by default");
        assertTrue(new Kot_Master_Save().updateWaiter(id, 4));
        assertEquals(4, new Kot_MasterLoader().unbilled("T1").getMasters().get(0).getWaiterId());
    }

    @Test
    void loadersAnswerEmptyWhenTheDatabaseCannotBeOpened() {
        // IFEXISTS=TRUE makes H2 refuse to create the missing database, so every connection fails;
        // the next @BeforeEach sets DB_URL again.
        conf.Application.DB_URL = "jdbc:h2:./target/no-such-dir/rms;IFEXISTS=TRUE";
        assertTrue(new KotItem_Loader().load_ByKotMaster(1).isEmpty());
        assertEquals(0.0, new Kot_MasterCounter().getTotal(0, 1)[1]);
        assertEquals(0, new Rms_TableLoader().getTotal("AC"));
    }

    @Test
    void rowsThatCannotBeReadFailTheResult() throws Exception {
        try (java.sql.Connection c = new data.Kanexon().db();
                java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT * FROM KOT_MASTER")) {
            // Closing the set first makes reading it throw SQLException, which build wraps in
            // IllegalStateException.
            rs.close();
            assertThrows(IllegalStateException.class, () -> new app.db.query.Result<>(KotMaster.class, rs).build());
        }
    }

    /**
     * Ids are kept in list order, so comparing with List.of also checks the order.
     */
    static List<Long> ids(List<KotMaster> list) {
        List<Long> ids = new ArrayList<>();
        for (KotMaster m : list) {
            ids.add(m.getId());
        }
        return ids;
    }
}
