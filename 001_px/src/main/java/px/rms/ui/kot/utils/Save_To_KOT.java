/*
 * Saves a KOT and its items, and deletes single items from one. insertKOT sums the item totals,
 * saves a master stamped with table, waiter and current time, shows the returned id in the label,
 * then saves the items against that master. deleteFromKot removes one item from the database and
 * from the shared list, then has the master amount recomputed. setListItems must be called before
 * either method; the waiter stays 1 unless setWaiter is called.
 */
package px.rms.ui.kot.utils;

import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTable;

import px.rms.db.db.Kot_Save;
import px.rms.db.db.kotitem.KotItem_Save;
import px.rms.db.db.kotmaster.Kot_Master_Save;
import px.rms.db.model.KotItems;
import px.rms.db.model.KotMaster;

public class Save_To_KOT {

    ArrayList<KotItems> KotList;
    JTable kotTable;

    public Save_To_KOT setListItems(ArrayList<KotItems> kList){
        this.KotList = kList;
        return  this;
    }

    long waitrId = 1;

    public  Save_To_KOT setWaiter(long waitrId){
        this.waitrId = waitrId;
        return this;
    }

    KotMaster master;

    public void insertKOT(String tableNo, JLabel kotNo){
        double totalAmount = getTotal();

        master = new KotMaster();
        master.setTableNo(tableNo);
        master.setTotalAmount(totalAmount);
        master.setWaiterId(waitrId);
        master.setLongDate(System.currentTimeMillis());
        master.setIsActive("YES");

        // The master is saved first so its id can be set on it and passed with the items; items
        // are saved only when that id is positive.
        long id = new Kot_Master_Save().insert(master);
        master.setId(id);

        if (id > 0){
            kotNo.setText(""+id);
            new KotItem_Save().insert(KotList, master);
        }
    }


    //Delete KOT Item and recalculate Amount;
    public void deleteFromKot(int listIndex){
        KotItems item = KotList.get(listIndex);

        boolean delete = new Kot_Save().deleteItem(item.getId());
        if (delete){
            KotList.remove(listIndex);

            // The item's own master id is used, so the amount is recomputed for the KOT the item
            // belongs to.
            new Kot_Master_Save().UpdateAmount(item.getKotMasterId());
        }
    }

    private double getTotal(){
        double d=0;
        for (KotItems item: KotList){
            d += item.getTotal();
        }
        return d;
    }

}
