// Part of the replacement server that stands in for the app's own server (which cannot be
// reached here) in tests and the start command.
package com.telrovex.stubserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/** Reads the first sheet of an uploaded .xlsx, .xls or .csv file into rows of cell texts. */
final class Excel {

    private Excel() {
    }

    /** The rows of the file, blank rows left out, every row padded with "" to the widest one. */
    static List<List<String>> read(String extension, byte[] data) throws IOException {
        List<List<String>> rows = switch (extension) {
            case "csv" -> readCsv(new String(data, StandardCharsets.UTF_8));
            case "xlsx", "xls" -> readWorkbook(data);
            default -> throw new IllegalArgumentException("Not a .xlsx, .xls or .csv file");
        };
        rows.removeIf(row -> row.stream().allMatch(String::isBlank));
        int width = rows.stream().mapToInt(List::size).max().orElse(0);
        for (List<String> row : rows) {
            while (row.size() < width) {
                row.add("");
            }
        }
        return rows;
    }

    /** The first sheet as the cells' displayed texts; formula cells give their saved results. */
    private static List<List<String>> readWorkbook(byte[] data) throws IOException {
        List<List<String>> rows = new ArrayList<>();
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(data))) {
            if (book.getNumberOfSheets() == 0) {
                return rows;
            }
            DataFormatter formatter = new DataFormatter(Locale.US);
            formatter.setUseCachedValuesForFormulaCells(true);
            Sheet sheet = book.getSheetAt(0);
            for (int r = 0; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                List<String> cells = new ArrayList<>();
                for (int c = 0; row != null && c < row.getLastCellNum(); c++) {
                    cells.add(formatter.formatCellValue(row.getCell(c)));
                }
                rows.add(cells);
            }
        }
        return rows;
    }

    /** Comma-separated cells; double quotes enclose commas and line breaks, "" is one quote. */
    private static List<List<String>> readCsv(String text) {
        List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = text.startsWith("\uFEFF") ? 1 : 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (quoted) {
                if (ch != '"') {
                    cell.append(ch);
                } else if (i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else {
                    quoted = false;
                }
            } else if (ch == '"') {
                quoted = true;
            } else if (ch == ',' || ch == '\n') {
                row.add(cell.toString());
                cell.setLength(0);
                if (ch == '\n') {
                    rows.add(row);
                    row = new ArrayList<>();
                }
            } else if (ch != '\r') {
                cell.append(ch);
            }
        }
        row.add(cell.toString());
        rows.add(row);
        return rows;
    }
}
