/*
 * Checks GOST_2708_75Cache lookups by length and diameter against cells of the standard, and the
 * table's bounds. A pair outside the table, such as length 1.9 or diameter 15, reads as exactly
 * 0.0 and does not throw.
 */
package com.bririvan.fcassistant.cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The ГOCT 2708-75 table against figures of the standard (../shared/data/gost_2708_75.csv). */
@RunWith(RobolectricTestRunner.class)
public class GostTableTest {

    @Test
    public void looksUpCellsAndBounds() {
        // Length is the float first argument and diameter the int second. Cells are compared to
        // within 1e-9, and misses with a delta of 0.
        assertEquals(0.0073, GOST_2708_75Cache.getCaiji(2.0f, 6), 1e-9);
        assertEquals(0.011, GOST_2708_75Cache.getCaiji(2.0f, 8), 1e-9);
        assertEquals(13.67, GOST_2708_75Cache.getCaiji(9.5f, 120), 1e-9);
        assertEquals(0.0, GOST_2708_75Cache.getCaiji(2.0f, 15), 0); // odd diameters above 14 are not in the table
        assertEquals(0.0, GOST_2708_75Cache.getCaiji(1.9f, 20), 0);

        assertEquals(2.0, GOST_2708_75Cache.getMin_l(), 0);
        assertEquals(9.5, GOST_2708_75Cache.getMax_l(), 0);
        assertEquals(6, GOST_2708_75Cache.getMin_d());
        assertEquals(120, GOST_2708_75Cache.getMax_d());
    }
}
