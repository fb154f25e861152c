// Stand-in for com.bin.david.smarttable.utils.ExcelHelper of SmartTable's sample app (not served by
// any registry): names the folder that holds the user's own sheets.
package com.bin.david.smarttable.utils;

import android.content.Context;

import java.io.File;

public class ExcelHelper {

    private static final String EXCEL_DIR = "excel";

    /**
     * The app's external files folder "excel" (internal files folder when there is no external
     * storage), created when missing.
     */
    public static String getExcelDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, EXCEL_DIR);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
