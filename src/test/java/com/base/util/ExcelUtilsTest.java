/*
 * Tests ExcelUtils by writing a small workbook to memory and reading it back with both the
 * jxl-based readers and the POI-based readers. It also exports beans with ExcelUtils.export,
 * checks that the file-based constructors leave no file descriptor open, and checks that a failed
 * save surfaces as SystemException. The calls show that write takes (column, row, value, …) and
 * that reads take (sheet, column, row). They also show that a row index past the .xls limit moves
 * the value to the next sheet.
 */
package com.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.base.exception.SystemException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.common.excel.ExcelHeader;
import org.junit.Test;

public class ExcelUtilsTest {

    /**
     * Bean for exportBeans: the headers refer to its properties by the names "name" and "qty", so
     * renaming a getter breaks that test.
     */
    public static class Item {
        private final String name;
        private final int qty;

        Item(String name, int qty) {
            this.name = name;
            this.qty = qty;
        }

        public String getName() {
            return name;
        }

        public int getQty() {
            return qty;
        }
    }

    @Test
    public void writeThenReadWithJxlAndPoi() throws Exception {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ExcelUtils w = ExcelUtils.getWInstance(os);
        w.write(0, 0, "名称", null);
        // Column 2, row 1. The text is 51 bytes long, past the 30-byte width cap checked below.
        w.write(2, 1, "a fairly long value that is wider than thirty bytes", null);
        // Row 65536 is one past the last .xls row index (0..65535), so the value lands in sheet 1
        // at row 0. The reads with sheet 1, row 0 below confirm this.
        w.write(1, 65536, "next", null);
        w.close();
        byte[] bytes = os.toByteArray();

        ExcelUtils r = ExcelUtils.getRInstance(bytes);
        // Sheet 0 holds rows 0 and 1, so its row count is 2.
        assertEquals(Integer.valueOf(2), r.getSheetRow(0));
        assertEquals("名称", r.read(0, 0, 0));
        assertEquals("next", r.read(1, 1, 0));
        r.close();
        // close() sets column widths from the longest value, capped at 30
        jxl.Sheet s = jxl.Workbook.getWorkbook(new ByteArrayInputStream(bytes)).getSheet(0);
        // Widths are in 1/256 of a character: the byte length of "名称" in the platform default
        // charset times 256. For example, 6 bytes in UTF-8 gives 1536.
        assertEquals("名称".getBytes().length * 256, s.getColumnView(0).getSize());
        // The 51-byte value is capped at 30, giving 30 × 256 = 7680.
        assertEquals(30 * 256, s.getColumnView(2).getSize());

        ExcelUtils p = ExcelUtils.getPOIRInstance(new ByteArrayInputStream(bytes));
        assertEquals(Integer.valueOf(2), p.getPOISheetRow(0));
        // Columns 0 to 2 were written on sheet 0, so POI reports 3.
        assertEquals(Integer.valueOf(3), p.getPOISheetColumn(0));
        assertEquals("a fairly long value that is wider than thirty bytes", p.readPOI(0, 2, 1));
        // Sheet 1 received only the row that moved past the limit.
        assertEquals(Integer.valueOf(1), p.getPOISheetRow(1));
        assertEquals("next", p.readPOI(1, 1, 0));
    }

    @Test
    public void exportBeans() throws Exception {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Exports a title row from the headers, then one row per bean, so two beans give three
        // rows.
        ExcelUtils.export(os, Arrays.asList(new Item("pen", 3), new Item("ink", 7)),
                Arrays.asList(new ExcelHeader("名称", "name"), new ExcelHeader("数量", "qty")));

        ExcelUtils r = ExcelUtils.getRInstance(os.toByteArray());
        assertEquals(Integer.valueOf(3), r.getSheetRow(0));
        assertEquals("名称", r.read(0, 0, 0));
        assertEquals("数量", r.read(0, 1, 0));
        assertEquals("pen", r.read(0, 0, 1));
        // Column 1, row 2 is the second bean's int qty, read back as the text "7".
        assertEquals("7", r.read(0, 1, 2));
    }

    @Test
    public void closesReadFilesAndReportsFailedSave() throws Exception {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ExcelUtils w = ExcelUtils.getWInstance(os);
        w.write(0, 0, "a", null);
        w.close();
        File file = File.createTempFile("excel", ".xls");
        file.deleteOnExit();
        Files.write(file.toPath(), os.toByteArray());
        // Counts this process's open descriptors through /proc/self/fd, so the test needs a system
        // that has /proc.
        int open = new File("/proc/self/fd").list().length;
        ExcelUtils r = ExcelUtils.getRInstance(file);
        assertEquals("a", ExcelUtils.getPOIRInstance(file).readPOI(0, 0, 0));
        // The count is unchanged after both file constructors, so each has finished with the file
        // before returning. Even so, r still reads correctly on the next line.
        assertEquals(open, new File("/proc/self/fd").list().length);
        assertEquals("a", r.read(0, 0, 0));
        r.close();

        // Every byte written to this stream throws.
        ExcelUtils failing = ExcelUtils.getWInstance(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        });
        // write succeeds because nothing has reached the stream yet; the failure shows only when
        // close writes the workbook out.
        failing.write(0, 0, "a", null);
        // close reports the stream's IOException as SystemException.
        assertThrows(SystemException.class, failing::close);
    }
}
