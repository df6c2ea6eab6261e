/*
 * Builds a single-sheet .xls receipt from a CaijiExcelBean with the jxl library and hands the
 * resulting File to a caller. The public exportExcel starts a background thread and makes sure the
 * save directory exists. It names the file by the current time to the second, calls the private
 * exportExcel to write the sheet, and posts the result through App.handler to the CallBack. The
 * private writer lays rows out top to bottom with one running row index, so each section depends
 * on the rows written before it. Any exception yields null instead of a file.
 */
package com.bririvan.fcassistant.util;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.bean.CaijiExcelBean;
import com.bririvan.fcassistant.bean.CaijiExcelItemBean;
import com.bririvan.fcassistant.bean.CaijiExcelItemBeanItem;
import com.bririvan.fcassistant.common.Constants;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class DetailExcelUtils {
	private static final String UTF8_ENCODING = "UTF-8";

	/**
	 * 导出EXCEL文件
	 *
	 * @param filePath 文件路径
	 * @param sheetName sheet 名称
	 */
	private static File exportExcel(String filePath, String sheetName, CaijiExcelBean caijiExcelBean) {
		// Declared outside the try so the finally block can close it; it stays null if anything
		// fails before the workbook is created, and then close is skipped.
		WritableWorkbook workbook = null;
		File file;
		try {
			file = new File(filePath);
			// 创建文件
			if (!file.exists()) {
				file.createNewFile();
			} else {
				// An existing file is deleted and recreated so the workbook starts from an empty
				// file; because names differ only by the second, two exports within the same
				// second share a path and the later one replaces the earlier.
				file.delete();
				file.createNewFile();
			}
			// 创建工作簿
			workbook = Workbook.createWorkbook(file);

			WritableSheet sheet = workbook.createSheet(sheetName, 0);
			sheet.getSettings().setHorizontalCentre(true);
			// Column 0 holds the sequence number and gets width 6; columns 1 to 5 get 15. jxl
			// measures these widths in characters.
			sheet.setColumnView(0, 6);
			int lie_width = 15;
			sheet.setColumnView(1, lie_width);
			sheet.setColumnView(2, lie_width);
			sheet.setColumnView(3, lie_width);
			sheet.setColumnView(4, lie_width);
			sheet.setColumnView(5, lie_width);

			// Running row index shared by every section below; each section increments it before
			// writing, so it points at the last row written. For two items with 3 and 2 data rows:
			// title 0, info 1–5, first item 6–11, second item 12–16, blank 17, sum header 18, sum
			// values 19, blank 20, signature 21, date 22.
			int current_row = 0;

			// TITLES
			int TITLE_HEIGHT = 700;
			// jxl row heights are in twentieths of a point, so 700 gives a 35-point title row.
			sheet.setRowView(current_row, TITLE_HEIGHT); //设置行的高度  
			// Arguments are column, row, column, row; with the row index still 0 this spans
			// columns 0 through 5 of the first row.
			sheet.mergeCells(current_row, 0, 5, current_row);//合并单元格 列，行，列，行  
			//大小为18,字体为Arial,加粗
			WritableFont titlefont = new WritableFont(WritableFont.ARIAL, 18, WritableFont.BOLD);
			WritableCellFormat titleFormat = new WritableCellFormat(titlefont);
			titleFormat.setAlignment(Alignment.CENTRE);//水平居中  
			titleFormat.setVerticalAlignment(VerticalAlignment.CENTRE);//竖直居中  
			sheet.addCell(new Label(0, current_row, "木材助手收料单", titleFormat));
			// Repeats row 0 at the top of every printed page.
			sheet.getSettings().setPrintTitlesRow(0, 0);

			// 名称
			int MSG_HEIGHT = 400;
			//大小为10，字体为Arial,非加粗  
			WritableFont msgfont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);
			WritableCellFormat msgFormat = new WritableCellFormat(msgfont);
			msgFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			msgFormat.setAlignment(Alignment.LEFT);//水平居左  
			msgFormat.setVerticalAlignment(VerticalAlignment.CENTRE);//竖直居中
			// Each of the five info rows merges columns 0–1 for the label and 2–5 for the value,
			// and both cells share msgFormat with its thin border.
			current_row++;
			sheet.setRowView(current_row, MSG_HEIGHT); //设置行的高度
			sheet.mergeCells(0, current_row, 1, current_row);
			sheet.mergeCells(2, current_row, 5, current_row);
			sheet.addCell(new Label(0, current_row, "收料名称", msgFormat));
			sheet.addCell(new Label(2, current_row, caijiExcelBean.getShouliao_name(), msgFormat));
			// 创建日期
			current_row++;
			sheet.setRowView(current_row, MSG_HEIGHT); //设置行的高度
			sheet.mergeCells(0, current_row, 1, current_row);
			sheet.mergeCells(2, current_row, 5, current_row);
			sheet.addCell(new Label(0, current_row, "创建日期", msgFormat));
			sheet.addCell(new Label(2, current_row, caijiExcelBean.getShouliao_date(), msgFormat));
			// 收料单位
			current_row++;
			sheet.setRowView(current_row, MSG_HEIGHT); //设置行的高度
			sheet.mergeCells(0, current_row, 1, current_row);
			sheet.mergeCells(2, current_row, 5, current_row);
			sheet.addCell(new Label(0, current_row, "收料单位", msgFormat));
			sheet.addCell(new Label(2, current_row, caijiExcelBean.getShouliao_receive(), msgFormat));
			// 供货单位
			current_row++;
			sheet.setRowView(current_row, MSG_HEIGHT); //设置行的高度
			sheet.mergeCells(0, current_row, 1, current_row);
			sheet.mergeCells(2, current_row, 5, current_row);
			sheet.addCell(new Label(0, current_row, "供货单位", msgFormat));
			sheet.addCell(new Label(2, current_row, caijiExcelBean.getShouliao_provide(), msgFormat));
			// 计算标准
			current_row++;
			sheet.setRowView(current_row, MSG_HEIGHT); //设置行的高度
			sheet.mergeCells(0, current_row, 1, current_row);
			sheet.mergeCells(2, current_row, 5, current_row);
			sheet.addCell(new Label(0, current_row, "计算标准", msgFormat));
			// The standard shown is whatever SpTools.getString returns for select_biaozhun_key,
			// with the second argument passed as its fallback.
			String biaozhun = SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)");
			sheet.addCell(new Label(2, current_row, biaozhun, msgFormat));

			//item title
			int ITEM_TITLE_HEIGHT = 400;
			WritableFont itemTitlefont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
			WritableCellFormat itemTitleFormat = new WritableCellFormat(itemTitlefont);
			itemTitleFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			itemTitleFormat.setAlignment(Alignment.LEFT);//水平居左
			itemTitleFormat.setVerticalAlignment(VerticalAlignment.CENTRE);//竖直居中
			itemTitleFormat.setBackground(Colour.GRAY_25);//设置背景色

			//ITEM
			int ITEM_HEIGHT = 300;
			WritableFont itemfont = new WritableFont(WritableFont.ARIAL, 8, WritableFont.BOLD);
			WritableCellFormat itemFormat = new WritableCellFormat(itemfont);
			itemFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			itemFormat.setAlignment(Alignment.CENTRE);//水平居中
			itemFormat.setVerticalAlignment(VerticalAlignment.CENTRE);//竖直居中

			//item data
			int ITEM_DATA_HEIGHT = 300;
			WritableFont itemDatafont = new WritableFont(WritableFont.ARIAL, 9, WritableFont.NO_BOLD);
			WritableCellFormat itemDataFormat = new WritableCellFormat(itemDatafont);
			itemDataFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			itemDataFormat.setAlignment(Alignment.CENTRE);//水平居中
			itemDataFormat.setVerticalAlignment(VerticalAlignment.CENTRE);//竖直居中

			// An empty list skips the loop, so the blank and summary rows follow the info rows
			// directly; a null list throws and ends in a null return like any other exception
			// here.
			List<CaijiExcelItemBean> items = caijiExcelBean.getItems();
			// Each item takes n + 3 rows: a merged heading, a column header row, one row per data
			// entry and a totals row.
			for (int i = 0; i < items.size(); i++) {
				CaijiExcelItemBean item = items.get(i);
				//item title
				current_row++;
				sheet.setRowView(current_row, ITEM_TITLE_HEIGHT); //设置行的高度
				int lie = 5;
				sheet.mergeCells(0, current_row, lie, current_row);
				// Heading joins tree type and length with two spaces and an m suffix, e.g. type T
				// and length 4 give "T  4m".
				sheet.addCell(new Label(0, current_row,
				                        String.format("%s  %sm", item.getTree_type(), item.getTree_length()), itemTitleFormat));

				//title
				current_row++;
				sheet.setRowView(current_row, ITEM_HEIGHT);
				sheet.addCell(new Label(0, current_row, "序号", itemFormat));
				sheet.addCell(new Label(1, current_row, "径级(cm)", itemFormat));
				sheet.addCell(new Label(2, current_row, "数量", itemFormat));
				sheet.addCell(new Label(3, current_row, "材积（m³）", itemFormat));
				sheet.addCell(new Label(4, current_row, "单价（元/m³）", itemFormat));
				sheet.addCell(new Label(5, current_row, "小计（元）", itemFormat));

				List<CaijiExcelItemBeanItem> datas = item.getDatas();
				for (int j = 0; j < datas.size(); j++) {
					CaijiExcelItemBeanItem data = datas.get(j);

					//data
					current_row++;
					sheet.setRowView(current_row, ITEM_DATA_HEIGHT);

					// Sequence numbers restart at 1 for every item because they come from the
					// inner index j.
					sheet.addCell(new Label(0, current_row, String.valueOf(j + 1), itemDataFormat));
					// Diameter and count become text by string concatenation; the other columns
					// are written as the strings the bean returns.
					sheet.addCell(new Label(1, current_row, data.getDiameter() + "", itemDataFormat));
					sheet.addCell(new Label(2, current_row, data.getCount() + "", itemDataFormat));
					sheet.addCell(new Label(3, current_row, data.getVolume(), itemDataFormat));
					sheet.addCell(new Label(4, current_row, data.getUnit_ptice(), itemDataFormat));
					sheet.addCell(new Label(5, current_row, data.getTotal_price(), itemDataFormat));
				}

				//item total
				current_row++;
				sheet.setRowView(current_row, ITEM_DATA_HEIGHT);
				sheet.addCell(new Label(0, current_row, "合计", itemDataFormat));
				// Diameter and unit price get a slash in the totals row instead of a value.
				sheet.addCell(new Label(1, current_row, "/", itemDataFormat));
				sheet.addCell(new Label(2, current_row, item.getTotal_count() + "", itemDataFormat));
				sheet.addCell(new Label(3, current_row, item.getTotal_volume(), itemDataFormat));
				sheet.addCell(new Label(4, current_row, "/", itemDataFormat));
				sheet.addCell(new Label(5, current_row, item.getTotal_price(), itemDataFormat));
			}

			//blank
			current_row++;
			// Thin 5-point spacer row between the item tables and the summary.
			sheet.setRowView(current_row, 100);
			//sum
			current_row++;
			sheet.setRowView(current_row, ITEM_TITLE_HEIGHT);
			sheet.addCell(new Label(0, current_row, "总计", itemFormat));
			sheet.addCell(new Label(1, current_row, "平均径(cm)", itemFormat));
			sheet.addCell(new Label(2, current_row, "总数量", itemFormat));
			sheet.addCell(new Label(3, current_row, "总材积（m³）", itemFormat));
			sheet.addCell(new Label(4, current_row, "百分比", itemFormat));
			sheet.addCell(new Label(5, current_row, "总价（元）", itemFormat));

			//sum data
			current_row++;
			sheet.setRowView(current_row, ITEM_TITLE_HEIGHT);
			sheet.addCell(new Label(0, current_row, "/", itemDataFormat));
			// Summary values are taken from the bean as strings; nothing here is recomputed from
			// the items.
			sheet.addCell(new Label(1, current_row, caijiExcelBean.getShouliao_pingjunjng(), itemDataFormat));
			sheet.addCell(new Label(2, current_row, caijiExcelBean.getShouliao_total_count(), itemDataFormat));
			sheet.addCell(new Label(3, current_row, caijiExcelBean.getShouliao_total_volume(), itemDataFormat));
			sheet.addCell(new Label(4, current_row, caijiExcelBean.getShouliao_baifenbi(), itemDataFormat));
			sheet.addCell(new Label(5, current_row, caijiExcelBean.getShouliao_total_price(), itemDataFormat));

			//blank
			current_row++;
			sheet.setRowView(current_row, 100);

			//sign
			WritableFont leftfont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);
			WritableCellFormat signLeftFormat = new WritableCellFormat(leftfont);
			signLeftFormat.setAlignment(Alignment.RIGHT);//水平居右
			signLeftFormat.setVerticalAlignment(VerticalAlignment.CENTRE);//竖直居中

			WritableFont rightfont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);
			WritableCellFormat signRightFormat = new WritableCellFormat(rightfont);
			signRightFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			signRightFormat.setAlignment(Alignment.CENTRE);//水平居中
			signRightFormat.setVerticalAlignment(VerticalAlignment.CENTRE);//竖直居中
			current_row++;
			sheet.setRowView(current_row, ITEM_TITLE_HEIGHT);
			// Signature and date rows use only columns 4 and 5: a right-aligned label and a value
			// cell with only a bottom border, forming a line to write on.
			sheet.addCell(new Label(4, current_row, "签名：", signLeftFormat));
			sheet.addCell(new Label(5, current_row, "", signRightFormat));

			current_row++;
			sheet.setRowView(current_row, ITEM_TITLE_HEIGHT);
			sheet.addCell(new Label(4, current_row, "日期：", signLeftFormat));
			// The date is the moment of export, not the bean's own date, formatted as
			// year.month.day.
			String currentTime = DateUtil.getDateStr(DateUtil.getCurrentTimeInLong(), "yyyy.MM.dd");
			sheet.addCell(new Label(5, current_row, currentTime, signRightFormat));

			//把创建的内容写入到输出流中  
			workbook.write();
		} catch (Exception e) {
			// Any exception is logged and turned into a null return, which the callers treat as a
			// failed export.
			e.printStackTrace();
			return null;
		} finally {
			//关闭流  
			if (workbook != null) {
				try {
					// Close runs whether or not writing succeeded; an error while closing is only
					// logged and does not change the returned file.
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * Returns at once; the work runs on a new thread, and callBack, when not null, later receives
	 * the File or null through App.handler.
	 */
	public static void exportExcel(final CaijiExcelBean caijiExcelBean, final CallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				String path = Constants.EXCEL_SAVE_PATH;
				File file = new File(path);
				if (!file.exists()) {
					// The directory is created first because creating the file inside a missing
					// directory fails.
					file.mkdirs();
				}
				String c_time = DateUtil.getDateStr(DateUtil.getCurrentTimeInLong(), "yyyy_MM_dd_HH_mm_ss");
				// The file name is appended directly to EXCEL_SAVE_PATH, so that constant has to
				// end with a separator.
				final String filePath = path + "收料单_" + c_time + ".xls";
				final String sheetName = "收料单";
				final File exportFile = exportExcel(filePath, sheetName, caijiExcelBean);
				if (callBack != null) {
					// The result is posted instead of delivered on this worker thread, so callback
					// code, such as the dialog handling in DialogUtil, runs on the thread
					// App.handler belongs to.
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
	 * Receives the written file, or null when writing failed.
	 */
	public interface CallBack {
		void onResult(File exportFile);
	}
}
