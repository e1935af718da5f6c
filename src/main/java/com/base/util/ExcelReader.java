/*
 * Wraps one workbook opened from a stream of either spreadsheet format and reads cells as the text
 * they display. Sheet, row and column indexes are all zero-based.
 */
package com.base.util;

import java.io.InputStream;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * POI读取EXCEL(xls/xlsx)，单元格取为字符串
 */
public class ExcelReader {
    private Workbook wb;

    private DataFormatter formatter = new DataFormatter();

    public ExcelReader(InputStream is) throws Exception {
        this.wb = WorkbookFactory.create(is);
    }

    public int getRowNum(int sheet) {
        // getLastRowNum is zero-based, so adding 1 gives a count; empty rows before the last one
        // are counted too.
        return wb.getSheetAt(sheet).getLastRowNum() + 1;
    }

    public int getColumnNum(int sheet) {
        int num = 0;
        for (Row row : wb.getSheetAt(sheet)) {
            // getLastCellNum is already one past the last cell, so the widest row gives the column
            // count.
            num = Math.max(num, row.getLastCellNum());
        }
        return num;
    }

    public String read(int sheet, int column, int row) {
        Row r = wb.getSheetAt(sheet).getRow(row);
        // A missing row gives "" here, and DataFormatter also gives "" for a missing cell.
        return r == null ? "" : formatter.formatCellValue(r.getCell(column));
    }
}
