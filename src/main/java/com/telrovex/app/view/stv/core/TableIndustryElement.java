/*
 * Draws a grid of equal cells and centres each cell's text in it. init turns the box size and the
 * row and column counts into the border list callarray, and drawContent parses that list back into
 * border positions. It then draws every border and places each entry of contentmap in the cell its
 * key names. The font for a cell comes from textFont, falling back to the element's typeface.
 * clone copies every cell map, so editing one copy's cells leaves the other's alone.
 */
package com.telrovex.app.view.stv.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * A table of rowcount x cellcount equal cells. Cell values are kept in maps keyed "row,col",
 * counted from 1; fontSize is the text size in millimetres.
 */
public class TableIndustryElement extends IndustryElement {
    public int rowcount = 2;
    public int cellcount = 2;
    public float fontSize = 3f;
    public Map<String, String> contentmap = new HashMap<>();
    public Map<String, String> textFontName = new HashMap<>();
    public transient Map<String, Typeface> textFont = new HashMap<>();
    /** "1" or "2" for cells bound to the Excel sheet. */
    public Map<String, String> textInputMode = new HashMap<>();
    public Map<String, String> textExcelRowIndex = new HashMap<>();
    public Map<String, String> textExcelColIndex = new HashMap<>();
    public Map<String, String> textExcelSourceColName = new HashMap<>();
    /** The cell borders, "x0,x1,...;y0,y1,..." in pixels of the content box; rebuilt when empty. */
    public String callarray = "";

    private TableIndustryElement() {
        super(null, null, 5);
    }

    public TableIndustryElement(Context context, Label label, int rows, int columns, float cellWidth, float cellHeight) {
        super(context, label, 5);
        rowcount = rows;
        cellcount = columns;
        width = cellWidth * columns;
        height = cellHeight * rows;
        // The text starts half a cell tall, converted from pixels to millimetres by pixelsPerMm.
        fontSize = cellHeight / 2 / pixelsPerMm();
        init();
    }

    /** Rebuilds the cell borders from the box and the counts. */
    @Override
    public void init() {
        // Borders are laid out in the unturned content box, so a box turned by a rate that is not
        // a multiple of 180 swaps width and height here.
        boolean turned = rate % 180 != 0;
        float w = turned ? height : width;
        float h = turned ? width : height;
        StringBuilder cells = new StringBuilder();
        // Produces cellcount + 1 evenly spaced positions from 0 to w: width 100 with 4 columns
        // gives "0.0,25.0,50.0,75.0,100.0", followed by ";" and the row positions.
        for (int c = 0; c <= cellcount; c++) {
            cells.append(c == 0 ? "" : ",").append(w * c / cellcount);
        }
        cells.append(';');
        for (int r = 0; r <= rowcount; r++) {
            cells.append(r == 0 ? "" : ",").append(h * r / rowcount);
        }
        callarray = cells.toString();
        // textFont is transient, so a deserialized table can carry null here; init recreates it as
        // an empty map.
        if (textFont == null) {
            textFont = new HashMap<>();
        }
    }

    /**
     * Parses one comma-separated half of callarray; Float.parseFloat throws NumberFormatException
     * on any entry that is not a number.
     */
    private static float[] borders(String list) {
        String[] parts = list.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        return values;
    }

    @Override
    protected void drawContent(Canvas canvas, float contentWidth, float contentHeight, boolean printFlag) {
        // An empty border list is rebuilt from the current box and counts before drawing, because
        // the split below needs both halves around ";".
        if (callarray == null || callarray.isEmpty()) {
            init();
        }
        float[] xs = borders(callarray.split(";")[0]);
        float[] ys = borders(callarray.split(";")[1]);
        Paint line = new Paint();
        line.setColor(Color.BLACK);
        line.setStrokeWidth(Math.max(1, lineWidth));
        for (float x : xs) {
            // Clamping keeps the outer strokes inside the box: with lineWidth 2, the border at 0
            // is drawn at 1 and the border at contentWidth is drawn at contentWidth - 1.
            x = Math.min(Math.max(x, lineWidth / 2), contentWidth - lineWidth / 2);
            canvas.drawLine(x, 0, x, contentHeight, line);
        }
        for (float y : ys) {
            y = Math.min(Math.max(y, lineWidth / 2), contentHeight - lineWidth / 2);
            canvas.drawLine(0, y, contentWidth, y, line);
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.BLACK);
        text.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<String, String> cell : contentmap.entrySet()) {
            String[] rc = cell.getKey().split(",");
            int r = Integer.parseInt(rc[0]);
            int c = Integer.parseInt(rc[1]);
            // Keys count from 1, and cell c spans xs[c-1] to xs[c], so in a 2 x 2 table xs has 3
            // entries and only columns 1 and 2 are drawn; other keys are skipped.
            if (r < 1 || c < 1 || r >= ys.length || c >= xs.length) {
                continue;
            }
            Typeface face = textFont.get(cell.getKey());
            text.setTypeface(face != null ? face : typeface);
            text.setTextSize(Math.max(1f, fontSize * pixelsPerMm()));
            // Text that is wider than the cell minus a line width on each side is scaled down in
            // proportion: room 40 and needed 50 multiply the size by 0.8.
            float room = xs[c] - xs[c - 1] - 2 * lineWidth;
            float needed = text.measureText(cell.getValue());
            if (needed > room && room > 0) {
                text.setTextSize(text.getTextSize() * room / needed);
            }
            Paint.FontMetrics metrics = text.getFontMetrics();
            // ascent is negative and descent positive, so subtracting half their sum lowers the
            // baseline by half the glyph height and centres the text between the row borders.
            float baseline = (ys[r - 1] + ys[r]) / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(cell.getValue(), (xs[c - 1] + xs[c]) / 2, baseline, text);
        }
    }

    @Override
    public TableIndustryElement clone() throws CloneNotSupportedException {
        TableIndustryElement copy = (TableIndustryElement) super.clone();
        // The copies are shallow: the new maps share the same String and Typeface values, which is
        // enough for independent edits.
        copy.contentmap = new HashMap<>(contentmap);
        copy.textFontName = new HashMap<>(textFontName);
        copy.textFont = new HashMap<>(textFont);
        copy.textInputMode = new HashMap<>(textInputMode);
        copy.textExcelRowIndex = new HashMap<>(textExcelRowIndex);
        copy.textExcelColIndex = new HashMap<>(textExcelColIndex);
        copy.textExcelSourceColName = new HashMap<>(textExcelSourceColName);
        return copy;
    }
}
