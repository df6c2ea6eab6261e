package com.bririvan.fcassistant.util;

import com.bririvan.fcassistant.cache.GOST_2708_75Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Volumes by the three standards on known cells, the average diameter and the volume table. */
@RunWith(RobolectricTestRunner.class)
public class CaiJiUtilTest {

    @Test
    public void gb2013ByItsBranchesAndFixedValues() {
        assertEquals(0.255, CaiJiUtil.getCaiJi(1.9, 40), 0);   // up to 1.9 m: 0.8L(d+0.5L)²
        assertEquals(0.045, CaiJiUtil.getCaiJi(4, 10), 0);     // 2-10 m, up to 12 cm
        assertEquals(0.344, CaiJiUtil.getCaiJi(4, 30), 0);     // 2-10 m, above 12 cm
        assertEquals(1.109, CaiJiUtil.getCaiJi(11, 30), 0);    // above 10 m
        assertEquals(0.0034, CaiJiUtil.getCaiJi(1, 6), 0);     // four decimals up to 7 cm
        assertEquals(0.068, CaiJiUtil.getCaiJi(1.9, 20), 0);   // fixed values of the standard
        assertEquals(0.145, CaiJiUtil.getCaiJi(1.0, 42), 0);
    }

    @Test
    public void gb1984AndGost() {
        SpTools.setString("select_biaozhun_key", "GB4814-1984(旧)");
        assertEquals(0.045, CaiJiUtil.getCaiJi(4, 10), 0);
        assertEquals(0.075, CaiJiUtil.getCaiJi(1, 30), 0);
        assertEquals(0.008, CaiJiUtil.getCaiJi(1.4, 8), 0);

        SpTools.setString("select_biaozhun_key", "ГOCT 2708-75(俄罗斯)");
        assertEquals(0.21, CaiJiUtil.getCaiJi(2.6, 30), 0);
        assertEquals(0, CaiJiUtil.getCaiJi(2.6, 4), 0);        // below the table
        assertEquals(0, CaiJiUtil.getCaiJi(10, 30), 0);        // beyond its longest length
        assertEquals(9.5, GOST_2708_75Cache.getMax_l(), 0);
    }

    @Test
    public void averageDiameterInvertsTheVolume() {
        assertEquals(29.9138, CaiJiUtil.pingJunJin(1.0, 3, 0.222), 0);
        assertEquals(30.01, CaiJiUtil.pingJunJin(4, 1, 0.344), 0);
        assertEquals("30.0100", CaiJiUtil.pingJunJinStr(4, 1, 0.344));
        assertEquals(9.9683, CaiJiUtil.pingJunJin(4, 1, 0.045), 0);  // 2-10 m, up to 12 cm: its own formula
    }

    @Test
    public void volumeTableRowsFallOnWholeTenths() throws Exception {
        final List<List<String>> cells = new ArrayList<>();
        final List<String> lengths = new ArrayList<>();
        VolumeChartUtils.getVolumeChartDatas(new VolumeChartUtils.VolumeChartCallBack() {
            @Override
            public void onResult(List<String> rowTitles, List<String> colTitles, List<List<String>> c) {
                lengths.addAll(rowTitles);
                cells.addAll(c);
            }

            @Override
            public void onError() {
            }
        });
        for (int i = 0; i < 200 && cells.isEmpty(); i++) {
            Thread.sleep(25);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("1.0m", lengths.get(5));
        assertEquals("1.9m", lengths.get(14));
        assertEquals("11.0m", lengths.get(105));
        assertEquals("0.145", cells.get(19).get(5));  // 42 cm at 1.0 m, a fixed value
        assertEquals("0.068", cells.get(8).get(14));  // 20 cm at 1.9 m
        assertEquals("0.255", cells.get(18).get(14)); // 40 cm at 1.9 m
    }
}
