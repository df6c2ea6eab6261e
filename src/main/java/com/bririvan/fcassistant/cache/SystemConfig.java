/*
 * Reads and writes app settings. Simple flags, labels and numbers are stored under SpTools keys
 * with defaults. A list of ZhanBiConf entries is kept as one JSON string under ZHANBICONF_KEY.
 * Starter rows for the tree type, length and diameter tables are reached through
 * App.getDaoSession(). Getters fall back to a default, so nothing has to run before them, but
 * initConfig must run before those tables are expected to hold data. Each ZhanBiConf operation
 * loads the full list, changes it and writes all of it back.
 */
package com.bririvan.fcassistant.cache;

import android.text.TextUtils;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.UUIDUtil;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.LengthSelectView;
import com.bririvan.fcassistant.view.TypeSelectView;

import java.util.ArrayList;
import java.util.List;

public class SystemConfig {

    public static final String XIAOJI_JINDU_SP_KEY = "xiaoji_jindu_sp_key";
    public static final String ZONGJIA_JINDU_SP_KEY = "zongjia_jindu_sp_key";

    /**
     * The stored precision setting is the label string itself, so changing any of these texts
     * stops previously saved values from matching them.
     */
    public static final String XIAOJI_JINDU_DEF_NAME = "保留小数";
    public static final String XIAOJI_JINDU_XS_NAME = "舍去小数";
    public static final String XIAOJI_JINDU_DIALOG_TITLE = "修改收料单小计金额精度";

    /**
     * Each label carries its own example: 1219.35 becomes 1200, 1210 or 1219, or stays 1219.35.
     */
    public static final String ZONGJIA_JINDU_SW_NAME = "舍去十位(1219.35=1200)";
    public static final String ZONGJIA_JINDU_GW_NAME = "舍去个位(1219.35=1210)";
    public static final String ZONGJIA_JINDU_XS_NAME = "舍去小数(1219.35=1219)";
    public static final String ZONGJIA_JINDU_DEF_NAME = "默认保留小数(1219.35=1219.35)";
    public static final String ZONGJIA_JINDU_DIALOG_TITLE = "修改收料单总价精度";

    private static final String ZHANBICONF_KEY = "zhanbi_conf_key";

    private static final String ASSISTANT_VOICESTATUS_KEY = "assistant_voicestatus_key";
    private static final String ASSISTANT_VIBRATE_STATUS_KEY = "assistant_vibrate_status_key";
    private static final String ASSISTANT_DIAMETER_STATUS_KEY = "assistant_diameter_status_key";

    public static final int MAX_LENGTH = 20;
    public static final int MAX_DIAMETER = 200;

    public static String getZJJD() {
        return SpTools.getString(ZONGJIA_JINDU_SP_KEY, ZONGJIA_JINDU_DEF_NAME);
    }

    public static void setZJJD(String zjjd) {
        SpTools.setString(ZONGJIA_JINDU_SP_KEY, zjjd);
    }

    public static String getXJJD() {
        return SpTools.getString(XIAOJI_JINDU_SP_KEY, XIAOJI_JINDU_DEF_NAME);
    }

    public static void setXJJD(String xjjd) {
        SpTools.setString(XIAOJI_JINDU_SP_KEY, xjjd);
    }

    /**
     * Defaults to true when the flag was never stored.
     */
    public static boolean isDiameterMustEven() {
        //取舍规则，默认为true
        return SpTools.getBoolean(ASSISTANT_DIAMETER_STATUS_KEY, true);
    }

    /**
     * Turning the rule on first deletes every stored Diameter that Utils.isOdd reports as odd.
     * Turning it off deletes nothing and does not bring back removed values. Any exception from
     * the database is ignored, and the flag is saved anyway.
     */
    public static void setDiameterMustEven(boolean status) {
        if (status) {
            try {
                List<Diameter> diameters = App.getDaoSession().getDiameterDao().loadAll();
                if (diameters != null && diameters.size() != 0) {
                    for (int i = 0; i < diameters.size(); i++) {
                        Diameter diameter = diameters.get(i);
                        if (Utils.isOdd(diameter.getDiameter())) {
                            App.getDaoSession().getDiameterDao().delete(diameter);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        SpTools.setBoolean(ASSISTANT_DIAMETER_STATUS_KEY, status);
    }

    /**
     * The voice and vibrate flags both default to true until they are set.
     */
    public static boolean isAssistantVoice() {
        return SpTools.getBoolean(ASSISTANT_VOICESTATUS_KEY, true);
    }

    public static void setAssistantVoice(boolean status) {
        SpTools.setBoolean(ASSISTANT_VOICESTATUS_KEY, status);
    }

    public static boolean isAssistantVibrate() {
        return SpTools.getBoolean(ASSISTANT_VIBRATE_STATUS_KEY, true);
    }

    public static void setAssistantVibrate(boolean status) {
        SpTools.setBoolean(ASSISTANT_VIBRATE_STATUS_KEY, status);
    }

    /**
     * Seeds each of four stores only when that store is empty. Repeated calls change nothing once
     * data exists, but a store the user has emptied is seeded again on the next call.
     */
    public static void initConfig() {
        List<TreeType> types = App.getDaoSession().getTreeTypeDao().loadAll();
        if (types == null || types.size() == 0) {
            String[] initTypes = TypeSelectView.initTypes;
            for (String t : initTypes) {
                App.getDaoSession().getTreeTypeDao().insert(new TreeType(null, t));
            }
        }

        List<Length> lengths = App.getDaoSession().getLengthDao().loadAll();
        if (lengths == null || lengths.size() == 0) {
            Double[] initLengths = LengthSelectView.initLengths;
            for (Double d : initLengths) {
                App.getDaoSession().getLengthDao().insert(new Length(null, d));
            }
        }


        List<Diameter> diameters = App.getDaoSession().getDiameterDao().loadAll();
        if (diameters == null || diameters.size() == 0) {
            // Twenty diameters, i * 2 + 10 for i from 0 to 19: 10, 12, and so on up to 48, all of
            // them even.
            for (int i = 0; i < 20; i++) {
                App.getDaoSession().getDiameterDao().insert(new Diameter(null, i * 2 + 10));
            }
        }


        // getZhanbiConf returns null when nothing is stored, so both checks are needed. The
        // default entry added here covers 10 to 1000.
        List<ZhanBiConf> zhanbiConf = getZhanbiConf();
        if (zhanbiConf == null || zhanbiConf.size() == 0) {
            addZhanbiConf("除8及以下材积百分比", 10, 1000);
        }
    }

    public static void setDefProvide(String provide) {
        SpTools.setString("def_provide_key", provide);
    }

    public static String getDefProvide() {
        return SpTools.getString("def_provide_key", "");
    }

    public static void setDefReceive(String receive) {
        SpTools.setString("def_receive_key", receive);
    }

    public static String getDefReceive() {
        return SpTools.getString("def_receive_key", "");
    }

    public static void setDefCalculatorStart(int start) {
        SpTools.setInt("def_calculator_start_key", start);
    }

    /**
     * When nothing was stored, the start defaults to 6 and the end, below, to 30.
     */
    public static int getDefCalculatorStart() {
        return SpTools.getInt("def_calculator_start_key", 6);
    }

    public static void setDefCalculatorEnd(int end) {
        SpTools.setInt("def_calculator_end_key", end);
    }

    public static int getDefCalculatorEnd() {
        return SpTools.getInt("def_calculator_end_key", 30);
    }


    /**
     * Returns null rather than an empty list when nothing is stored or when parsing throws, so
     * every caller here checks for null before using the list.
     */
    public static List<ZhanBiConf> getZhanbiConf() {
        String zhanbi_conf_key = SpTools.getString(ZHANBICONF_KEY, "");
        try {
            if (!TextUtils.isEmpty(zhanbi_conf_key)) {
                List<ZhanBiConf> confs = JsonUtil.toList(zhanbi_conf_key, ZhanBiConf.class);
                return confs;
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Each call makes a new uuid, so adding the same name twice gives two entries. A new list is
     * created when getZhanbiConf returned null.
     */
    public static void addZhanbiConf(String name, int start, int end) {
        List<ZhanBiConf> confs = getZhanbiConf();
        if (confs == null) {
            confs = new ArrayList<>();
        }

        ZhanBiConf conf = new ZhanBiConf(UUIDUtil.getUUIDStr(), name, start, end);
        confs.add(conf);

        SpTools.setString(ZHANBICONF_KEY, JsonUtil.toJson(confs));
    }

    /**
     * Returns null for an empty uuid, a missing or empty list, or no match; null entries in the
     * stored list are skipped.
     */
    public static ZhanBiConf selectZhanbiConfById(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }

        List<ZhanBiConf> confs = getZhanbiConf();
        if (confs == null || confs.size() == 0) {
            return null;
        }

        for (ZhanBiConf conf : confs) {
            if (conf != null && uuid.equals(conf.getUuid())) {
                return conf;
            }
        }
        return null;
    }

    /**
     * Overwrites the name, start and end of the first entry with the given uuid and saves the
     * list; when no entry matches, nothing is written.
     */
    public static void updateZhanbiConf(String uuid, String name, int start, int end) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        List<ZhanBiConf> confs = getZhanbiConf();
        if (confs == null || confs.size() == 0) {
            return;
        }

        for (ZhanBiConf conf : confs) {
            if (conf != null && uuid.equals(conf.getUuid())) {
                conf.setName(name);
                conf.setStart(start);
                conf.setEnd(end);

                SpTools.setString(ZHANBICONF_KEY, JsonUtil.toJson(confs));
                return;
            }
        }
    }

    public static void removeZhanbiConfById(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        List<ZhanBiConf> confs = getZhanbiConf();
        if (confs == null || confs.size() == 0) {
            return;
        }

        // Returning right after confs.remove matters, because continuing a for-each over a list
        // that was just changed can throw ConcurrentModificationException.
        for (ZhanBiConf conf : confs) {
            if (conf != null && uuid.equals(conf.getUuid())) {
                confs.remove(conf);
                SpTools.setString(ZHANBICONF_KEY, JsonUtil.toJson(confs));
                return;
            }
        }
    }
}
