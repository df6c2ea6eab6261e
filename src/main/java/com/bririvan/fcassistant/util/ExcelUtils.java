/*
 * Builds a log volume table as an .xls spreadsheet with the JXL library and hands the file back
 * through a callback. The public exportExcel runs on a new thread: it reads the selected standard
 * from SpTools, fills a header row of lengths and one row per diameter with volumes from
 * CaiJiUtil, and passes the rows as ExcelBean lists to the private exportExcel. That method
 * rebuilds the static cell formats through format() and writes the sheet. The result, or null on
 * failure, is posted through App.handler to CallBack.onResult.
 */
package com.bririvan.fcassistant.util;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.bean.ExcelBean;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.common.Constants;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelUtils {


    private static final String UTF8_ENCODING = "UTF-8";

    // 设置单元格的文本对齐方式、字体、边框等
    private static WritableFont arial14font = null;

    private static WritableCellFormat arial14format = null;
    private static WritableFont arial10font = null;
    /**
     * Bold, grey-backed format used for the first (header) row; format() rebuilds it on every
     * export.
     */
    private static WritableCellFormat arial10format = null;
    private static WritableFont arial10plainfont = null;
    /**
     * Plain format used for every row after the first.
     */
    private static WritableCellFormat arial10plainformat = null;

    /**
     * Writes each ExcelBean as one row, with its diameter string in column 0 and its values from
     * column 1 on. Returns the written file, or null if any step throws; the workbook is closed in
     * finally either way.
     */
    private static File exportExcel(String filePath, String sheetName, List<ExcelBean> datas) {

        format();

        WritableWorkbook workbook = null;
        File file;
        try {
            // 创建Excel工作簿
            file = new File(filePath);
            // An existing file is deleted and recreated, so each export starts from an empty file.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            workbook = Workbook.createWorkbook(file);
            // 创建新的一页
            WritableSheet sheet = workbook.createSheet(sheetName, 0);


            for (int i = 0; i < datas.size(); i++) {
                WritableCellFormat format;
                // Row 0 is the header. setRowView takes heights in twentieths of a point, so 17f *
                // 20f gives 340, which is a 17-point row.
                if (i == 0) {
                    format = arial10format;
                    //调整行高
                    sheet.setRowView(i, (int) (17f * 20f));
                } else {
                    format = arial10plainformat;
                    sheet.setRowView(i, (int) (18f * 20f));
                }

                ExcelBean bean = datas.get(i);
                sheet.addCell(new Label(0, i, bean.getDiameter(), format));

                List<String> values = bean.getValues();
                // Column x takes values.get(x - 1) and the loop stops before values.size(), so the
                // last entry of values is not written. With five values, columns 1 to 4 get
                // entries 0 to 3.
                for (int x = 1; x < values.size(); x++) {
                    sheet.addCell(new Label(x, i, values.get(x - 1), format));
                }
            }

            // Nothing reaches the file until write(); close() in finally then releases it.
            workbook.write();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return file;
    }

    /**
     * Builds three fonts and their formats into the static fields. A WriteException is printed,
     * and any fields not yet reached keep their earlier values (null on the first run).
     */
    private static void format() {
        try {
            arial14font = new WritableFont(WritableFont.ARIAL, 14,
                    WritableFont.BOLD);
            arial14font.setColour(Colour.LIGHT_BLUE);
            arial14format = new WritableCellFormat(arial14font);
            arial14format.setAlignment(Alignment.CENTRE);
            arial14format.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial14format.setBackground(Colour.VERY_LIGHT_YELLOW);

            arial10font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            arial10format = new WritableCellFormat(arial10font);
            arial10format.setAlignment(Alignment.CENTRE);
            arial10format.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial10format.setBackground(Colour.GRAY_25);

            arial10plainfont = new WritableFont(WritableFont.ARIAL, 10);
            arial10plainformat = new WritableCellFormat(arial10plainfont);
            arial10plainformat.setAlignment(Alignment.CENTRE);
            arial10plainformat.setBorder(Border.ALL, BorderLineStyle.THIN);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a background thread for the whole build and write, so the method returns at once.
     * Lengths run from l_start to l_end in 0.1 steps, and diameters run from d_start to d_end,
     * both inclusive.
     */
    public static void exportExcel(final float l_start, final float l_end, final int d_start, final int d_end, final CallBack callBack) {

        new Thread() {
            @Override
            public void run() {
                super.run();

                String path = Constants.EXCEL_SAVE_PATH;
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Slashes become dashes because the standard name goes into the file name; the
                // default value becomes GB-T4814-2013(新).
                String biaozhun = SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)").replaceAll("/", "-");
                String filePath = path + "原木材积表" + biaozhun + ".xls";
                String sheetName = "原木材积表" + biaozhun;
                List<ExcelBean> datas = new ArrayList<>();

                //第一行写入长度数据
                List<String> values = new ArrayList<>();
                // Rounded, not truncated: (2.3f - 2.0f) / 0.1f is 2.99..., which would lose the last length.
                int lieCount = Math.round((l_end - l_start) / 0.1F) + 1;
                // Runs lieCount + 1 times, one step past l_end. For 2.0 to 2.3, lieCount is 4 and
                // the values are 2.00m to 2.40m; the private exportExcel writes all but the last,
                // so the sheet shows 2.00m to 2.30m.
                for (int i = 0; i <= lieCount; i++) {
                    double l = Math.round((l_start + i * 0.1) * 10) / 10.0; // whole tenths, so 1.9 stays 1.9
                    String pattern = "##0.00";
                    DecimalFormat fnum = new DecimalFormat(pattern);
                    String ll = fnum.format(l) + "m";
                    values.add(ll);
                }
                // The empty diameter string leaves the header row's first cell blank.
                ExcelBean title = new ExcelBean("", values);
                datas.add(title);

                int space = 1;
                // Stepping by two starts from d_start, so the rows hold only even diameters when
                // d_start is even.
                if (SystemConfig.isDiameterMustEven()) {//只显示双数行
                    space = 2;
                }

                for (int d = d_start; d <= d_end; d+=space) {

                    List<String> itemValues = new ArrayList<>();
                    for (int i = 0; i <= lieCount; i++) {
                        double l = Math.round((l_start + i * 0.1) * 10) / 10.0;
                        String pattern;
                        // That one standard gets four decimals at every diameter. Otherwise
                        // diameters up to 7 get four decimals and larger ones get three, so a
                        // volume of 0.01234 shows as 0.0123 at d = 6 and as 0.012 at d = 8.
                        if (biaozhun.equals("\u0413OCT 2708-75(俄罗斯)")) {
                            pattern = "##0.0000";
                        } else {
                            if (d <= 7) {
                                pattern = "##0.0000";
                            } else {
                                pattern = "##0.000";
                            }
                        }

                        double caiJi = CaiJiUtil.getCaiJi(l, d);
                        String caiJi_str;
                        // A zero or negative volume gives an empty cell instead of a number.
                        if (caiJi > 0) {
                            DecimalFormat fnum = new DecimalFormat(pattern);
                            caiJi_str = fnum.format(caiJi);
                        } else {
                            caiJi_str = "";
                        }

                        itemValues.add(caiJi_str);
                    }

                    ExcelBean item = new ExcelBean(String.valueOf(d), itemValues);
                    datas.add(item);
                }


                // Runs on the worker thread. exportFile is null when writing failed, and the
                // callback receives it as it is.
                final File exportFile = exportExcel(filePath, sheetName, datas);
                if (callBack != null) {
                    // onResult runs on the thread of App.handler's looper, not on this worker
                    // thread.
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onResult(exportFile);
                            }
                        }
                    });
                }
            }
        }.start();

    }


    /**
     * Receives the exported file, or null when the export failed.
     */
    public interface CallBack {
        void onResult(File file);
    }
}
