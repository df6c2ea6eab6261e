package com.bririvan.fcassistant.common;

import android.os.Environment;

public class Constants {

    private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fcassistant/";

    /** Exported .xls files. Ends with "/": callers append the file name. */
    public static final String EXCEL_SAVE_PATH = ROOT_PATH + "excel/";

    /** Pictures attached to receipts, kept out of the gallery. Ends with "/". */
    public static final String IMAGE_HIDE_PATH = ROOT_PATH + ".images/";
}
