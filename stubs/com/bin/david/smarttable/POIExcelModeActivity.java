// Stand-in for com.bin.david.smarttable.POIExcelModeActivity, the sheet editor of SmartTable's
// sample app (not served by any registry). It shows the first sheet of an .xls file as a small
// grid of text boxes and writes the changed cells back with Apache POI (HSSF).
package com.bin.david.smarttable;

import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bin.david.smarttable.utils.ExcelHelper;
import com.hello.edll.R;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class POIExcelModeActivity extends AppCompatActivity {

    /** Creates a new .xls in {@link ExcelHelper#getExcelDir} and edits it. */
    public static final int MODE_NEW = 0;
    /** Edits the .xls named by the "path" extra. */
    public static final int MODE_EDIT = 1;

    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_PATH = "path";

    private static final int MIN_ROWS = 10;
    private static final int MIN_COLUMNS = 5;
    private static final int MAX_ROWS = 50;
    private static final int MAX_COLUMNS = 10;

    private File file;
    private HSSFWorkbook workbook;
    private EditText[][] cells;
    /** Text each box showed when last loaded or saved; only changed cells are written. */
    private String[][] shown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_excel_mode);

        // After a recreation the sheet is already on disk (it was saved on pause): reopen it.
        String path = savedInstanceState != null
                ? savedInstanceState.getString(EXTRA_PATH)
                : getIntent().getStringExtra(EXTRA_PATH);
        int mode = savedInstanceState != null ? MODE_EDIT : getIntent().getIntExtra(EXTRA_MODE, MODE_NEW);
        try {
            if (mode == MODE_EDIT) {
                if (path == null) {
                    throw new IOException("no path");
                }
                file = new File(path);
                try (InputStream in = new FileInputStream(file)) {
                    workbook = new HSSFWorkbook(in);
                }
            } else {
                file = newFile();
                workbook = new HSSFWorkbook();
                workbook.createSheet("Sheet1");
                write();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.excel_open_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (workbook.getNumberOfSheets() == 0) {
            workbook.createSheet("Sheet1");
        }

        ((TextView) findViewById(R.id.excel_title)).setText(file.getName());
        findViewById(R.id.excel_back).setOnClickListener(v -> finish());
        findViewById(R.id.excel_save).setOnClickListener(v -> {
            boolean saved = save();
            Toast.makeText(this, saved ? R.string.excel_saved : R.string.excel_save_failed,
                    Toast.LENGTH_SHORT).show();
        });
        showCells();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString(EXTRA_PATH, file.getAbsolutePath());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cells != null) {
            save();
        }
    }

    /** 新建表格.xls, or 新建表格(n).xls with the first free n. */
    private File newFile() {
        File dir = new File(ExcelHelper.getExcelDir(this));
        String base = getString(R.string.excel_new_name);
        File target = new File(dir, base + ".xls");
        for (int n = 1; target.exists(); n++) {
            target = new File(dir, base + "(" + n + ").xls");
        }
        return target;
    }

    private void showCells() {
        Sheet sheet = workbook.getSheetAt(0);
        int rows = clamp(sheet.getLastRowNum() + 1, MIN_ROWS, MAX_ROWS);
        int columns = MIN_COLUMNS;
        for (Row row : sheet) {
            if (row.getRowNum() < rows) {
                columns = Math.max(columns, row.getLastCellNum());
            }
        }
        columns = clamp(columns, MIN_COLUMNS, MAX_COLUMNS);

        DataFormatter formatter = new DataFormatter();
        FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
        TableLayout table = findViewById(R.id.excel_table);
        table.removeAllViews();
        cells = new EditText[rows][columns];
        shown = new String[rows][columns];

        TableRow header = new TableRow(this);
        header.addView(label(""));
        for (int c = 0; c < columns; c++) {
            header.addView(label(CellReference.convertNumToColString(c)));
        }
        table.addView(header);

        int cellWidth = dp(96);
        for (int r = 0; r < rows; r++) {
            TableRow tableRow = new TableRow(this);
            tableRow.addView(label(String.valueOf(r + 1)));
            Row row = sheet.getRow(r);
            for (int c = 0; c < columns; c++) {
                Cell cell = row == null ? null : row.getCell(c);
                String text = cell == null ? "" : formatter.formatCellValue(cell, evaluator);
                EditText editText = new EditText(this);
                editText.setSingleLine(true);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                editText.setBackgroundResource(R.drawable.bg_excel_cell);
                editText.setPadding(dp(4), dp(6), dp(4), dp(6));
                editText.setText(text);
                tableRow.addView(editText, new TableRow.LayoutParams(cellWidth,
                        TableRow.LayoutParams.WRAP_CONTENT));
                cells[r][c] = editText;
                shown[r][c] = text;
            }
            table.addView(tableRow);
        }
    }

    /**
     * Writes the boxes whose text changed into the first sheet (a number stays a number, an
     * emptied box removes its cell) and the workbook to the file. Untouched cells keep their
     * values, formulas and styles.
     */
    private boolean save() {
        Sheet sheet = workbook.getSheetAt(0);
        boolean changed = false;
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                String text = cells[r][c].getText().toString();
                if (text.equals(shown[r][c])) {
                    continue;
                }
                changed = true;
                Row row = sheet.getRow(r);
                if (text.isEmpty()) {
                    Cell cell = row == null ? null : row.getCell(c);
                    if (cell != null) {
                        row.removeCell(cell);
                    }
                } else {
                    if (row == null) {
                        row = sheet.createRow(r);
                    }
                    Cell cell = row.getCell(c);
                    if (cell == null) {
                        cell = row.createCell(c);
                    }
                    if (text.matches("-?(0|[1-9]\\d*)(\\.\\d+)?")) {
                        cell.setCellValue(Double.parseDouble(text));
                    } else {
                        cell.setCellValue(text);
                    }
                }
            }
        }
        if (!changed) {
            return true;
        }
        try {
            write();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                shown[r][c] = cells[r][c].getText().toString();
            }
        }
        return true;
    }

    private void write() throws IOException {
        // Formulas over edited cells get recomputed when a spreadsheet app opens the file.
        workbook.setForceFormulaRecalculation(true);
        try (OutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }
    }

    private TextView label(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(6), dp(4), dp(6), dp(4));
        return textView;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
