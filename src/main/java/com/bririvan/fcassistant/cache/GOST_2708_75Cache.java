package com.bririvan.fcassistant.cache;

import android.content.Context;
import android.util.Log;

import com.bririvan.fcassistant.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The ГOCT 2708-75 volume table (m³ by length in m, step 0.1, and top diameter in cm), read from
 * the asset gost_2708_75.csv. loadData reads it in the background; a lookup made before that has
 * finished reads it at once.
 */
public class GOST_2708_75Cache {
    private static final String TAG = "GOST_2708_75";
    private static final String ASSET = "gost_2708_75.csv";

    private static volatile Table table;

    private static class Table {
        final Map<Integer, Double> volumes = new HashMap<>();
        double min_l = Double.MAX_VALUE, max_l = 0;
        int min_d = Integer.MAX_VALUE, max_d = 0;
    }

    /**
     * Reads the table on a background thread; callback, if any, then runs on the main thread.
     */
    public static void loadData(final Context context, final Runnable callback) {
        new Thread() {
            @Override
            public void run() {
                load(context.getApplicationContext());
                if (callback != null) {
                    App.handler.post(callback);
                }
            }
        }.start();
    }

    private static synchronized Table load(Context context) {
        if (table != null) {
            return table;
        }
        Table t = new Table();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), StandardCharsets.UTF_8))) {
            reader.readLine(); // length_m,diameter_cm,volume_m3
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cells = line.split(",");
                if (cells.length < 3) {
                    continue;
                }
                double l = Double.parseDouble(cells[0]);
                int d = Integer.parseInt(cells[1].trim());
                t.volumes.put(key(l, d), Double.parseDouble(cells[2]));
                t.min_l = Math.min(t.min_l, l);
                t.max_l = Math.max(t.max_l, l);
                t.min_d = Math.min(t.min_d, d);
                t.max_d = Math.max(t.max_d, d);
            }
        } catch (IOException | NumberFormatException e) {
            Log.e(TAG, "cannot read " + ASSET, e);
            return t;
        }
        table = t;
        return t;
    }

    private static Table table() {
        Table t = table;
        return t != null ? t : load(App.app);
    }

    /** Lengths are keyed in tenths of a metre, so 2.6f and 2.6 find the same row. */
    private static int key(double l, int d) {
        return (int) Math.round(l * 10) * 1000 + d;
    }

    /**
     * The volume of one log, or 0 where the table has no cell for that length and diameter.
     */
    public static double getCaiji(float l, int d) {
        Double v = table().volumes.get(key(l, d));
        return v == null ? 0 : v;
    }

    public static double getMin_l() {
        return table().min_l;
    }

    public static double getMax_l() {
        return table().max_l;
    }

    public static int getMin_d() {
        return table().min_d;
    }

    public static int getMax_d() {
        return table().max_d;
    }
}
