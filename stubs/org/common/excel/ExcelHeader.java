// Stand-in for org.common.excel.ExcelHeader of the export library (not served by any registry).
package org.common.excel;

public class ExcelHeader {
    final String title;
    final String property;

    public ExcelHeader(String title, String property) {
        this.title = title;
        this.property = property;
    }
}
