/*
 * Robolectric tests for two offline pool DAOs, EquipmentPoolDao and WorkPoolDao, both built on the
 * test application's context. Rows go in with insert, come back through get by key, query or
 * getAll, and leave through delete or deleteAll. The insert, update and delete methods take the
 * context again as a second argument.
 */
package com.mimerel.propertysmart.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The offline pools that inspection, equipment and repair orders save to before they upload. */
@RunWith(RobolectricTestRunner.class)
public class PoolDaoTest {

    /**
     * Robolectric's application, passed both to the DAO constructors and to each write call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void equipmentRowIsSavedReadBackAndGoneAfterUpload() {
        EquipmentPoolDao dao = new EquipmentPoolDao(context);
        EquipmentPool pool = new EquipmentPool();
        pool.maintenanceDetailId = "md-7";
        pool.taskId = "task-3";
        pool.itemValues = "[\"ok\"]";
        assertTrue(dao.insert(pool, context));

        // get looks a row up by its maintenanceDetailId, the key set just above.
        EquipmentPool read = dao.get("md-7");
        assertEquals("task-3", read.taskId);
        assertEquals("[\"ok\"]", read.itemValues);
        // A column never written comes back null, not as the text "null".
        assertNull(read.realEndTime);
        // query takes a where clause with ? placeholders plus the matching arguments; only the one
        // row carries task-3.
        assertEquals(1, dao.query("where taskId = ?", new String[]{"task-3"}).size());

        assertTrue(dao.delete("md-7", context));
        // Once the row is deleted, get gives null rather than an empty object.
        assertNull(dao.get("md-7"));
    }

    @Test
    public void updateChangesOnlyTheRowWithThatKey() {
        WorkPoolDao dao = new WorkPoolDao(context);
        WorkPool first = new WorkPool();
        first.setRepairId("r1");
        first.setServiceExplain("before");
        WorkPool second = new WorkPool();
        second.setRepairId("r2");
        second.setServiceExplain("other");
        dao.insert(first, context);
        // The two rows have different repairIds, r1 and r2, so the update below can be told apart
        // by key.
        dao.insert(second, context);

        first.setServiceExplain("fixed");
        // update finds its row by the repairId of the object passed in, so only r1 takes the new
        // text.
        assertTrue(dao.update(first, context));

        assertEquals("fixed", dao.get("r1").getServiceExplain());
        assertEquals("other", dao.get("r2").getServiceExplain());
        // A key that is already stored is refused, so the first save stays.
        WorkPool again = new WorkPool();
        again.setRepairId("r1");
        // The return value is not checked here; the count below shows the duplicate added no third
        // row.
        dao.insert(again, context);
        List<WorkPool> all = dao.getAll();
        assertEquals(2, all.size());
        // deleteAll leaves getAll returning an empty list rather than null.
        assertTrue(dao.deleteAll());
        assertEquals(0, dao.getAll().size());
    }
}
