// Stand-in for org.common.excel.ExcelExport of the export library (not served by any registry).
package org.common.excel;

import java.io.OutputStream;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.commons.beanutils.BeanUtils;

public class ExcelExport {
    private final List<ExcelHeader> headers;
    private final OutputStream os;

    private ExcelExport(List<ExcelHeader> headers, OutputStream os) {
        this.headers = headers;
        this.os = os;
    }

    public static ExcelExport createWork(List<ExcelHeader> headers, OutputStream os) {
        return new ExcelExport(headers, os);
    }

    public static ExcelExport createWork(List<ExcelHeader> headers, HttpServletResponse response) throws Exception {
        response.setContentType("application/vnd.ms-excel");
        response.setHeader("Content-Disposition", "attachment;filename=export.xls");
        return new ExcelExport(headers, response.getOutputStream());
    }

    /** 标题行 + 每个对象一行，每个表头一列 */
    public <T> void createExcel(List<T> list) throws Exception {
        WritableWorkbook wwb = Workbook.createWorkbook(os);
        WritableSheet sheet = wwb.createSheet("Sheet1", 0);
        for (int c = 0; c < headers.size(); c++) {
            sheet.addCell(new Label(c, 0, headers.get(c).title));
            for (int r = 0; r < list.size(); r++) {
                sheet.addCell(new Label(c, r + 1, BeanUtils.getProperty(list.get(r), headers.get(c).property)));
            }
        }
        wwb.write();
        wwb.close();
    }
}
