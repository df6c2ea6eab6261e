/*
 * Writes rows through the greenDAO session that App provides and reads them back after
 * session.clear(), so each value is checked as it came from the database and not from cached
 * entities. It covers a lookup by several columns, string primary keys, a detail row that outlives
 * its head row, insertOrReplace on a repeated key, and two rows that share an event id.
 */
package com.bririvan.fcassistant.greendao;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistory;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.bean.ContactNotifyEventInfo;
import com.bririvan.fcassistant.greendao.bean.GroupApprovalEventInfo;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDetailDao;
import com.bririvan.fcassistant.greendao.gen.DaoSession;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDetailDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rows written through App.getDaoSession() come back whole, read from the database. */
@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {

    @Test
    public void rowsComeBackAsWritten() {
        DaoSession session = App.getDaoSession();

        // The two prices differ only by diameter, so the query must filter on all three columns;
        // unique() would throw on a second match.
        session.getPriceDao().insert(new Price(null, "松木", 2.6, 30, 1250.5));
        session.getPriceDao().insert(new Price(null, "松木", 2.6, 32, 1300.0));
        // clear() empties the session's identity scope. Without it, load and unique could return
        // the objects just inserted instead of reading the stored rows.
        session.clear();
        Price price = session.getPriceDao().queryBuilder().where(PriceDao.Properties.Tree_name.eq("松木"),
                PriceDao.Properties.Length.eq(2.6), PriceDao.Properties.Diameter.eq(30)).unique();
        assertEquals(1250.5, price.getPrice(), 0);

        // The header's key is the string c1, which the detail row repeats in Shouliao_id to link
        // to it.
        session.getCalculatorHistoryDao().insert(new CalculatorHistory("c1", "收料单", "松木", 1700000000000L, "甲", "乙",
                "2.6", "3", "0.63", "100.00", "30.0000", "787.82", "a.jpg&&b.jpg"));
        session.getCalculatorHistoryDetailDao().insert(new CalculatorHistoryDetail(null, "c1", "30", "3", "0.63", "1250.5", "787.82"));
        session.clear();
        CalculatorHistory history = session.getCalculatorHistoryDao().load("c1");
        assertEquals(1700000000000L, history.getCreate_time());
        assertEquals("a.jpg&&b.jpg", history.getSave_pics());
        assertEquals("787.82", session.getCalculatorHistoryDetailDao().queryBuilder()
                .where(CalculatorHistoryDetailDao.Properties.Shouliao_id.eq("c1")).unique().getTotal_price());

        session.getShouLiaoDao().insert(new ShouLiao("s1", "一号单", 1L, 2L, "甲", "乙"));
        session.getShouLiaoDetailDao().insert(new ShouLiaoDetail(null, "s1", "杂木", 4.0, 24, 3L, 4L));
        // Deleting the ShouLiao head by key leaves its detail row in place, and the query further
        // down still finds that row by Shouliao_id s1.
        session.getShouLiaoDao().deleteByKey("s1");
        session.clear();
        assertNull(session.getShouLiaoDao().load("s1"));
        assertEquals(24, (int) session.getShouLiaoDetailDao().queryBuilder()
                .where(ShouLiaoDetailDao.Properties.Shouliao_id.eq("s1")).unique().getDiameter());

        session.getContactNotifyEventInfoDao().insertOrReplace(new ContactNotifyEventInfo(7L, "me", 5L, "hi", "you", "key", 0, "{}"));
        // The same key 7 is written twice, so the second call replaces the row: one row remains,
        // with hand_reslut 1.
        session.getContactNotifyEventInfoDao().insertOrReplace(new ContactNotifyEventInfo(7L, "me", 5L, "hi", "you", "key", 1, "{}"));
        session.clear();
        assertEquals(1, session.getContactNotifyEventInfoDao().loadAll().size());
        assertEquals(1, session.getContactNotifyEventInfoDao().load(7L).getHand_reslut());

        GroupApprovalEventInfo approval = new GroupApprovalEventInfo();
        approval.setEventId(9L);
        approval.setIsInvited(true);
        approval.setToUsername("a");
        session.getGroupApprovalEventInfoDao().insertOrReplace(approval);
        // This is a fresh object with the same eventId but another user name, and isInvited is
        // left unset. Both rows stay, so rows are not keyed by eventId alone.
        approval = new GroupApprovalEventInfo();
        approval.setEventId(9L);
        approval.setToUsername("b");
        session.getGroupApprovalEventInfoDao().insertOrReplace(approval);
        session.clear();
        assertEquals(2, session.getGroupApprovalEventInfoDao().loadAll().size()); // one row per user of the same event
        assertTrue(session.getGroupApprovalEventInfoDao().loadAll().get(0).getIsInvited());
    }
}
