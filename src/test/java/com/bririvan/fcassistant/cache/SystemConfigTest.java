/*
 * Checks the defaults SystemConfig writes into the greenDAO tables, and its rule that diameters
 * must be even. Each test reads the rows that App.onCreate's seeding left, so a second initConfig
 * call must leave every count unchanged.
 */
package com.bririvan.fcassistant.cache;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** App.onCreate seeds the defaults through SystemConfig.initConfig. */
@RunWith(RobolectricTestRunner.class)
public class SystemConfigTest {

    @Test
    public void startSeedsDefaultsOnceOnly() {
        // The lists below must match exactly, so any duplicate row added by this call fails the
        // first equality.
        SystemConfig.initConfig(); // a second run adds nothing

        List<String> types = new ArrayList<>();
        for (TreeType t : App.getDaoSession().getTreeTypeDao().loadAll()) {
            types.add(t.getTree_name());
        }
        assertEquals(Arrays.asList("松木", "杂木", "西南桦无节", "西南桦普料"), types);

        List<Double> lengths = new ArrayList<>();
        for (Length l : App.getDaoSession().getLengthDao().loadAll()) {
            lengths.add(l.getLength());
        }
        assertEquals(Arrays.asList(1d, 2d, 2.6d), lengths);

        List<Diameter> diameters = App.getDaoSession().getDiameterDao().loadAll();
        // Twenty diameters running from 10 to 48 fit steps of 2: (48 - 10) / 2 + 1 = 20.
        assertEquals(20, diameters.size());
        assertEquals(10, (int) diameters.get(0).getDiameter());
        assertEquals(48, (int) diameters.get(19).getDiameter());

        List<ZhanBiConf> confs = SystemConfig.getZhanbiConf();
        assertEquals(1, confs.size());
        assertEquals("除8及以下材积百分比", confs.get(0).getName());
        assertEquals(10, confs.get(0).getStart());
        assertEquals(1000, confs.get(0).getEnd());
    }

    @Test
    public void evenRuleDeletesOddDiameters() {
        // 11 is odd (11 % 2 = 1), so the check below passes only if turning the rule on removes
        // this row from the table.
        App.getDaoSession().getDiameterDao().insert(new Diameter(null, 11));
        SystemConfig.setDiameterMustEven(true);
        for (Diameter d : App.getDaoSession().getDiameterDao().loadAll()) {
            assertEquals(0, d.getDiameter() % 2);
        }
    }
}
