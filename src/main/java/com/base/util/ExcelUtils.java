/*
 * Wraps jxl and an ExcelReader behind one class that works in one of three modes, fixed by the
 * static factory that built it: writing a new workbook to a stream, reading a workbook through
 * jxl, or reading cell strings through ExcelReader. Each constructor fills exactly one of wwb, rwb
 * and excelReader, and each mode's methods work through that field. Calling another mode's method
 * fails on a null field; the POI methods instead throw a SystemException. Writers call write once
 * per cell and must finish with close, which sizes the columns and flushes the workbook; jxl
 * readers call close to release the workbook.
 */
package com.base.util;

import com.base.exception.SystemException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.CellFormat;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.common.excel.ExcelExport;
import org.common.excel.ExcelHeader;

public class ExcelUtils {
    private static Log logger = LogFactory.getLog(ExcelUtils.class);

    private WritableWorkbook wwb;
    private Workbook rwb;
    private List<WritableSheet> sheetList = new ArrayList<WritableSheet>();
    private ExcelReader excelReader;

    // 单sheet页最大行数
    private int maxRow = 65536;

    // 各列最大字节数
    private List<Integer> cellByteCnt = new ArrayList<Integer>();

    private ExcelUtils(WritableWorkbook wwb) {
        this.wwb = wwb;
        // Sheet 0 is created up front so that write always finds a sheet at index 0.
        sheetList.add(wwb.createSheet("第" + sheetList.size() + "页", sheetList.size()));
    }

    private ExcelUtils(Workbook wb) {
        this.rwb = wb;
    }

    private ExcelUtils(ExcelReader reader) {
        this.excelReader = reader;
    }

    /**
     * 获取写EXCEL文件实例
     * 
     * @param os
     * @return
     */
    public static ExcelUtils getWInstance(OutputStream os) {
        // 创建写工作簿
        WorkbookSettings wbSetting = new WorkbookSettings();
        // Lets jxl buffer the workbook in a temporary file while writing, instead of in memory.
        wbSetting.setUseTemporaryFileDuringWrite(true);

        WritableWorkbook wwb = null;
        try {
            wwb = Workbook.createWorkbook(os, wbSetting);
        } catch (Exception e) {
            logger.error("excel创建失败", e);
            throw new SystemException("excel创建失败:" + e.getMessage());
        }

        return new ExcelUtils(wwb);
    }

    /**
     * 获取只读EXCEL文件实例
     * 
     * @param bytes
     * @return
     */
    public static ExcelUtils getRInstance(byte[] bytes) {
        return getRInstance(new ByteArrayInputStream(bytes));
    }

    public static ExcelUtils getRInstance(File file) {

        // The stream closes on return, after jxl has built the workbook from it.
        try (FileInputStream is = new FileInputStream(file)) {
            return getRInstance(is);
        } catch (IOException e) {
            logger.error("excel读取失败", e);
            throw new SystemException("excel读取失败:" + e.getMessage());
        }
    }

    /**
     * 获取只读EXCEL文件实例
     * 
     * @param is
     * @return
     */
    public static ExcelUtils getRInstance(InputStream is) {
        Workbook wb = null;
        try {
            wb = Workbook.getWorkbook(is);
        } catch (Exception e) {
            logger.error("excel读取失败", e);
            throw new SystemException("excel读取失败:" + e.getMessage());
        }

        return new ExcelUtils(wb);
    }

    /**
     * 获取只读EXCEL文件实例 @取出来的是字符串，不支持格式
     * 
     * @param file
     * @return
     */
    public static ExcelUtils getPOIRInstance(File file) {

        // The stream closes on return, so readPOI later relies only on what ExcelReader took in
        // while it was being constructed.
        try (FileInputStream is = new FileInputStream(file)) {
            return getPOIRInstance(is);
        } catch (Exception e) {
            logger.error("excel读取失败", e);
            throw new SystemException("excel读取失败:" + e.getMessage());
        }
    }

    /**
     * 获取只读EXCEL文件实例 @取出来的是字符串，不支持格式
     * 
     * @param is
     * @return
     */
    public static ExcelUtils getPOIRInstance(InputStream is) {
        ExcelReader reader = null;
        try {
            reader = new ExcelReader(is);
        } catch (Exception e) {
            logger.error("excel读取失败", e);
            throw new SystemException("excel读取失败:" + e.getMessage());
        }

        return new ExcelUtils(reader);
    }

    /**
     * 获取sheet行数
     * 
     * @param sheet
     * @return
     */
    public Integer getSheetRow(int sheet) {
        return rwb.getSheet(sheet).getRows();
    }

    /**
     * 获取sheet行数
     * 
     * @param sheet
     * @return
     */
    public Integer getPOISheetRow(int sheet) {
        // This guard is shared by the POI methods and turns use on a write or jxl instance into a
        // SystemException with a clear message.
        if (excelReader == null) {
            throw new SystemException("未调用getPOIRInstance方法读取EXCEL文件");
        }

        return excelReader.getRowNum(sheet);
    }

    public Integer getPOISheetColumn(int sheet) {
        if (excelReader == null) {
            throw new SystemException("未调用getPOIRInstance方法读取EXCEL文件");
        }

        return excelReader.getColumnNum(sheet);
    }

    /**
     * @取出来的是字符串，不支持格式
     * @param sheet
     * @param column
     * @param row
     * @return
     */
    public String readPOI(int sheet, int column, int row) {
        if (excelReader == null) {
            throw new SystemException("未调用getPOIRInstance方法读取EXCEL文件");
        }

        return excelReader.read(sheet, column, row);
    }

    /**
     * 读取单元格
     * 
     * @param sheet
     * @param column
     * @param row
     * @return
     */
    public String read(int sheet, int column, int row) {
        try {
            // jxl takes column before row; a bad index, or an instance not built in jxl read mode,
            // ends in SystemException.
            return rwb.getSheet(sheet).getCell(column, row).getContents();
        } catch (Exception e) {
            logger.error("excel读取失败:", e);
            throw new SystemException("excel读取失败:" + e.getMessage());
        }
    }

    /**
     * 写单元格
     * 
     * @param column
     *            列
     * @param row
     *            行
     * @param value
     *            值
     * @param cellFormat
     *            格式对象 new WritableCellFormat(wcf);
     */
    public void write(int column, int row, String value, CellFormat cellFormat) {

        // Row 70000 maps to sheet 70000 / 65536 = 1 and to row 70000 % 65536 = 4464 within it.
        // Only one sheet is appended per call, and only when the index equals the list size, so
        // rows are expected to reach new sheets in ascending order.
        int currentSheet = row / maxRow;
        if (currentSheet >= sheetList.size()) {
            sheetList.add(wwb.createSheet("第" + sheetList.size() + "页", sheetList.size()));
        }

        // 动态修改单元格大小
        while (cellByteCnt.size() < column) {
            cellByteCnt.add(0);
        }
        if (cellByteCnt.size() <= column) {
            cellByteCnt.add(value.getBytes().length);
        } else if (value.getBytes().length > cellByteCnt.get(column)) {
            cellByteCnt.set(column, value.getBytes().length);
        }

        try {
            Label label = new Label(column, row % maxRow, value);
            if (cellFormat != null) {
                label = new Label(column, row % maxRow, value, cellFormat);
            }

            sheetList.get(currentSheet).addCell(label);
        } catch (Exception e) {
            logger.error("excel写入单元格失败", e);
            throw new SystemException("excel写入单元格失败:" + e.getMessage());
        }

    }

    /**
     * 保存关闭
     */
    public void close() {
        if (wwb != null) {

            // Widths come from the shared per-column maxima, capped at 30, so 45 bytes gives width
            // 30 and 12 gives 12; write has left an entry for every index up to the rightmost
            // written column.
            for (WritableSheet sheet : sheetList) {

                // 动态设置列宽
                for (int i = 0; i < sheet.getColumns(); i++) {
                    sheet.setColumnView(i, cellByteCnt.get(i) > 30 ? 30 : cellByteCnt.get(i));
                }
            }

            try {
                // Cells reach the output stream only on write; close then ends the workbook.
                wwb.write();
                wwb.close();
            } catch (Exception e) {
                logger.error("excel保存关闭失败", e);
                throw new SystemException("excel保存关闭失败:" + e.getMessage());
            }
        }

        if (rwb != null) {
            try {
                // A close failure on a read workbook is only logged, so close does not throw in
                // jxl read mode.
                rwb.close();
            } catch (Exception e) {
                logger.error("excel关闭失败", e);
            }
        }
    }

    /**
     * Both overloads ignore this class's state and hand the headers and rows straight to
     * ExcelExport.
     */
    @Deprecated
    public static <T> void export(HttpServletResponse resp, List<T> dataList, List<ExcelHeader> headers)
            throws Exception {
        ExcelExport.createWork(headers, resp).createExcel(dataList);
    }

    @Deprecated
    public static <T> void export(OutputStream bos, List<T> dataList, List<ExcelHeader> headers) throws Exception {
        ExcelExport.createWork(headers, bos).createExcel(dataList);
    }
}
