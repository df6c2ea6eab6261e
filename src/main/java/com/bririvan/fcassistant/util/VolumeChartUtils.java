/*
 * Builds a volume lookup table on a background thread. Row titles are lengths in 0.1 m steps,
 * column titles are diameters in cm, and each cell list holds one formatted CaiJiUtil volume per
 * length for one diameter. The bounds come from GOST_2708_75Cache when the standard saved under
 * select_biaozhun_key equals the GOST entry, and from fixed defaults otherwise; the diameter step
 * comes from SystemConfig. The finished lists, or a failure, reach the callback through
 * App.handler.
 */
package com.bririvan.fcassistant.util;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.cache.GOST_2708_75Cache;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VolumeChartUtils {

    /**
     * Both methods are invoked from a runnable posted to App.handler, not on the worker thread.
     */
    public interface VolumeChartCallBack{
        void onResult(List<String> rowTitles,List<String> colTitles,List<List<String>> cells);//行标题（长度）、列标题（径级）及每个径级对应各长度的材积
        void onError();
    }

    /**
     * Returns at once. The loop bounds and the selected standard are re-read from preferences and
     * caches on every loop test.
     */
    public static void getVolumeChartDatas(VolumeChartCallBack callBack){
        new Thread(){
            @Override
            public void run() {
                super.run();

                try {
                    List<String> rowTitles = new ArrayList<>();
                    List<String> colTitles = new ArrayList<>();
                    List<List<String>> cells = new ArrayList<>();


                    // Lengths step by 0.1 m and are labelled with one decimal, e.g. 0.5m, 0.6m,
                    // 0.7m under the default bounds.
                    // Counted in whole tenths: adding 0.1 in floating point would give 0.9999... for
                    // 1.0 and 1.9000000000000001 for 1.9, which take the wrong formula branch.
                    for (long i = Math.round(getStart_l() * 10); i <= Math.round(getEnd_l() * 10); i++) {
                        double L = i / 10.0;
                        // The pattern always keeps one decimal, e.g. 11 becomes 11.0 and 0.5 stays
                        // 0.5.
                        DecimalFormat fnum = new DecimalFormat("##0.0");
                        String dd = fnum.format(L);

                        rowTitles.add(String.format("%sm", dd));
                    }

                    // With the default bounds 4 to 120 this gives 117 columns at step 1, or 59 (4,
                    // 6, ..., 120) at step 2.
                    for (int D = getStart_d(); D <= getEnd_d() ; D += getD_space()) {
                        colTitles.add(String.format("%scm", D));
                    }


                    // Uses the same start, end and step as the column loop, so cells holds one
                    // list per column title, each as long as rowTitles.
                    for (int D = getStart_d(); D <= getEnd_d() ; D+= getD_space()) {
                        List<String> list = new ArrayList<>();

                        for (long i = Math.round(getStart_l() * 10); i <= Math.round(getEnd_l() * 10); i++) {
                            double L = i / 10.0;
                            String pattern;
                            // GOST volumes always get four decimals; under any other standard,
                            // diameters up to 7 cm get four and larger ones get three.
                            if(SpTools.getString("select_biaozhun_key","GB/T4814-2013(\u65b0)").
                                    equals("\u0413OCT 2708-75(\u4fc4\u7f57\u65af)")){
                                pattern = "##0.0000";
                            }else{
                                if(D <= 7){
                                    pattern = "##0.0000";
                                }else {
                                    pattern = "##0.000";
                                }
                            }

                            DecimalFormat fnum = new DecimalFormat(pattern);

                            double caiJi = CaiJiUtil.getCaiJi(L,D);
                            String caiji_str ;
                            // A zero or negative volume leaves the cell blank rather than printing
                            // 0.
                            if(caiJi > 0){
                                caiji_str = fnum.format(caiJi);
                            }else{
                                caiji_str = "";
                            }
                            list.add(caiji_str);
                        }
                        cells.add(list);
                    }

                    // The same list instances built above are handed to the callback when the post
                    // runs.
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callBack != null){
                                callBack.onResult(rowTitles,colTitles,cells);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while building drops the partial lists and reports only
                    // onError.
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callBack != null){
                                callBack.onError();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    //直径必须为偶数时以2递增，否则以1递增
    private static int getD_space(){
        if(SystemConfig.isDiameterMustEven()){
            return 2;
        }else {
            return 1;
        }
    }

    /**
     * Under GOST, the cache minimum is raised to the next even number when diameters must be even,
     * e.g. 5 becomes 6, so stepping by 2 from here stays on even values; other standards start at
     * 4.
     */
    private static int getStart_d(){
        String biaozhun = SpTools.getString("select_biaozhun_key", "GB/T4814-2013(\u65b0)");
        if(biaozhun.equals("\u0413OCT 2708-75(\u4fc4\u7f57\u65af)")) {
            int min_d = GOST_2708_75Cache.getMin_d();
            if(SystemConfig.isDiameterMustEven()){
                if(Utils.isOdd(min_d)){//奇数就加1，偶数不加
                    min_d = min_d + 1;
                }
            }
            return min_d;
        }else {
            return 4;
        }
    }

    /**
     * The end is not adjusted for evenness. The loops stop at the last value not above it, e.g.
     * start 6, end 31 and step 2 end at 30.
     */
    private static int getEnd_d(){
        if(SpTools.getString("select_biaozhun_key","GB/T4814-2013(\u65b0)").
                equals("\u0413OCT 2708-75(\u4fc4\u7f57\u65af)")){
            return GOST_2708_75Cache.getMax_d();
        }else {
            return 120 ;
        }
    }

    private static double getStart_l(){
        if(SpTools.getString("select_biaozhun_key","GB/T4814-2013(\u65b0)").
                equals("\u0413OCT 2708-75(\u4fc4\u7f57\u65af)")){
            return GOST_2708_75Cache.getMin_l();
        }else {
            return 0.5 ;
        }
    }

    /**
     * With the default 0.5 to 11 bounds, the length loop runs over 5 to 110 tenths, giving 106
     * rows.
     */
    private static double getEnd_l(){
        if(SpTools.getString("select_biaozhun_key","GB/T4814-2013(\u65b0)").
                equals("\u0413OCT 2708-75(\u4fc4\u7f57\u65af)")){
            return GOST_2708_75Cache.getMax_l();
        }else {
            return 11  ;
        }
    }
}
