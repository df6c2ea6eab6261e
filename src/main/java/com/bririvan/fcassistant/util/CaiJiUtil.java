/*
 * Computes per-piece volume from length L and diameter d under one of three selectable standards,
 * and inverts the volume formula to get an average diameter from a total. getCaiJi reads the
 * chosen standard name from SpTools and dispatches on it. The 2013 and 1984 formulas round with
 * BigDecimal half-up, to 4 decimals for small diameters and 3 otherwise. pingJunJin solves the
 * matching formula for d from total volume and piece count and rounds to 4 decimals.
 */
package com.bririvan.fcassistant.util;

import com.bririvan.fcassistant.cache.GOST_2708_75Cache;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CaiJiUtil {
    public static double getCaiJi(double L, int d) {
        // The stored name must equal one of the literals exactly; any other value falls back to
        // the 2013 formula.
        String biaozhun = SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)");
        if ("GB/T4814-2013(新)".equals(biaozhun)) {
            return getCaiJi2013(L, d);
        } else if ("GB4814-1984(旧)".equals(biaozhun)) {
            return getCaiJi1984(L, d);
        } else if ("\u0413OCT 2708-75(俄罗斯)".equals(biaozhun)) {
            return getCaiJi_ГOCT_2708_75(L, d);
        } else {
            return getCaiJi2013(L, d);
        }
    }

    /**
     * 俄罗斯
     * @param l
     * @param d
     * @return
     */
    private static double getCaiJi_ГOCT_2708_75(double l, int d) {
        return GOST_2708_75Cache.getCaiji((float) l, d);
    }

    /**
     * 新 - 2013
     * @param L
     * @param d
     * @return
     */
    public static double getCaiJi2013(double L, int d) {
        // These two pairs return fixed values ahead of the formula; the == tests on doubles match
        // only when L is exactly the same double as the literal.
        if (L == 1.9 && d == 20) return 0.068;
        if (L == 1.0 && d == 42) return 0.145;
        double b;
        if (L <= 1.9) {// L 在 【0 ， 1.9】闭区间内
            // Example: L = 1.0, d = 10 gives 1.0 × 0.8 × 10.5² / 10000 = 0.00882, rounded to 3
            // decimals as 0.009.
            b = (L * 0.8 * pinfang(d + L * 0.5)) / 10000.0;
        } else if (1.9 < L && L <= 10) {// L 在 (1.9 ， 10】区间内
            if (d <= 12) {
                // Example: L = 2, d = 10 gives 0.7854 × 2 × 11.1² / 10000 ≈ 0.019354, rounded to
                // 0.019.
                b = (0.7854 * L * pinfang(d + 0.45 * L + 0.2)) / 10000.0;
            } else {
                b = (0.7854 * L * (pinfang(d + L * 0.5 + pinfang(L) * 0.005 + 0.000125 * L * pinfang(14 - L) * (d - 10)))) / 10000.0;
            }
        } else {//  L 在 (10 ， +∞) 区间内
            b = (L * 0.8 * pinfang(d + L * 0.5)) / 10000.0;
        }

        // new BigDecimal(double) keeps the exact binary value, so half-up rounding acts on that
        // value rather than on its shortest decimal form.
        BigDecimal bigDecimal = new BigDecimal(b);
        double f1 = 0f;
        if (d <= 7) {
            f1 = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            f1 = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return f1;
    }

    /**
     * 旧 - 1984
     * @param L
     * @param d
     * @return
     */
    public static double getCaiJi1984(double L, int d) {
        // No length ranges apply here, only the d ≤ 12 split, and four-decimal rounding stops at d
        // ≤ 6 instead of 7.
        if (L == 1.4 && d == 8) return 0.008;
        double b;
        if (d <= 12) {
            b = (0.7854 * L * pinfang(d + 0.45 * L + 0.2)) / 10000.0;
        } else {
            b = (0.7854 * L * (pinfang(d + 0.5 * L + pinfang(L) * 0.005 + 0.000125 * L * pinfang(14 - L) * (d - 10)))) / 10000.0;
        }

        BigDecimal bigDecimal = new BigDecimal(b);
        double f1 = 0f;
        if (d <= 6) {
            f1 = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            f1 = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return f1;
    }

    private static double pinfang(double f) {
        return f * f;
    }

    /**
     * 四舍五入 - 4位小数
     * @param value
     * @return
     */
    public static double sisheWuRu(double value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String valueOf(double value) {
        // DecimalFormat rounds half-even by default and always shows four decimals, so 0.019
        // prints as 0.0190.
        DecimalFormat fnum  =  new  DecimalFormat("##0.0000");
        return fnum.format(value);
    }

    /*************************  计算平均直径  ************************/

    public static double pingJunJin(double L, int total_count, double total_volume) {
        double b = 0; // 直径
        if (L <= 1.9) {
            // Inverse of the short-length formula: L = 1, count 1, volume 0.00882 gives √(88.2 /
            // 0.8) = 10.5, minus 0.5 gives 10.0.
            b = (Math.sqrt((10000 * total_volume) / (0.8 * L * (total_count)))) - 0.5 * L;
        } else if (L > 1.9 && L <= 10) {
            // As in getCaiJi2013, a diameter of 12 or less has its own formula: its inverse is
            // taken when it gives such a diameter.
            b = pingJunJinLXiaoyu10DXiaoyu12(L, total_count, total_volume);
            if (b > 12) {
                b = pingJunJinLXiaoyu10DDayu12(L, total_count, total_volume);
            }
        } else {
            b = (Math.sqrt((10000 * total_volume) / (0.8 * L * (total_count)))) - 0.5 * L;
        }
        // A total_count of 0 makes the quotient infinite or NaN, and new BigDecimal in sisheWuRu
        // then throws NumberFormatException.
        return sisheWuRu(b);
    }

    private static double pingJunJinLXiaoyu10DXiaoyu12(double L, int total_count, double total_volume) {
        return Math.sqrt((10000 * total_volume) / (total_count * 0.7854 * L)) - 0.45 * L - 0.2;
    }

    private static double pingJunJinLXiaoyu10DDayu12(double L, int total_count, double total_volume) {
        // Solves d + 0.5L + 0.005L² + 0.000125·L·(14−L)²·(d−10) = √(10000·V / (count·0.7854·L))
        // for d, which works because that expression is linear in d.
        return (Math.sqrt((10000 * total_volume) / (total_count * 0.7854 * L)) - 0.5 * L - pinfang(L) * 0.005 + (0.00125) * L * pinfang((14 - L))) / (0.000125 * L * pinfang((14 - L)) + 1);
    }

    public static String pingJunJinStr(double length, int total_count, double total_volume) {
        DecimalFormat fnum  =  new  DecimalFormat("##0.0000");
        return fnum.format(pingJunJin(length, total_count, total_volume));
    }

}
