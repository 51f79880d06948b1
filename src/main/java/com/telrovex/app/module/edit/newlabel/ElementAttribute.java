/*
 * Builds one attribute panel for each element type, adds it hidden to the activity's tab frame,
 * and edits the bound element in place. bindElement sets the element and resets the table cell
 * cursor. refreshViews then copies the element's values into the controls, while the binding flag
 * keeps the content watcher from writing them back. The size, style, option, font, table shape and
 * time format buttons go through changed(), which re-initialises the element, refreshes the
 * controls, redraws and records undo. Content comes from typing, a scan result, text read from a
 * photo, or a row of the Excel data held by the label.
 */
package com.telrovex.app.module.edit.newlabel;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.lxj.xpopup.XPopup;
import com.telrovex.app.R;
import com.telrovex.app.dialog.SelectFontDialog;
import com.telrovex.app.module.edit.activity.ExcelListActivity;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.uitls.FontUtil;
import com.telrovex.app.uitls.GlideEngine;
import com.telrovex.app.uitls.ScanCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.view.stv.core.Barcode1DIndustryElement;
import com.telrovex.app.view.stv.core.Element;
import com.telrovex.app.view.stv.core.IndustryElement;
import com.telrovex.app.view.stv.core.Label;
import com.telrovex.app.view.stv.core.LineIndustryElement;
import com.telrovex.app.view.stv.core.RectIndustryElement;
import com.telrovex.app.view.stv.core.TableIndustryElement;
import com.telrovex.app.view.stv.core.TextIndustryElement;
import com.telrovex.app.view.stv.core.TimeIndustryElement;

import java.util.List;

/**
 * The attribute panel of one element type: its content (typed, scanned, read from a photo or
 * taken from a row of the bound Excel file), its size and its style. Each change redraws the label
 * and is recorded for undo.
 */
public class ElementAttribute {
    /**
     * String resources for the time formats; time_format indexes this array, and the format button
     * cycles through its four entries.
     */
    private static final int[] TIME_FORMATS = {R.string.fixed_time, R.string.date_and_time, R.string.date_only, R.string.time_only};

    private final NewActivity activity;
    private final int type;
    public final View root;
    public Element _element;
    public TextView tvFileName;
    public View llDataListing;
    public View llJumpPage;
    public TextView tvAutomaticDate;
    public TextView tvAutomaticTime;
    private final EditText etContent;
    /**
     * Cursor of the selected table cell, counted from 1; it goes back to 1,1 on each bind and each
     * table resize.
     */
    private int cellRow = 1;
    private int cellColumn = 1;
    /**
     * True while refreshViews writes into the controls, so the text watcher ignores those edits
     * made by the code.
     */
    private boolean binding;

    /**
     * @param scanRequest the request the scanner answers for this panel
     * @param ocrRequest  the request the picture selector answers, for reading text from a photo
     */
    public ElementAttribute(NewActivity activity, int type, int scanRequest, int ocrRequest) {
        this.activity = activity;
        this.type = type;
        // Inflated against faTab for its layout params but added by hand, with a generated id so
        // each panel gets its own.
        root = activity.getLayoutInflater().inflate(R.layout.layout_attr_panel, activity.getBinding().faTab, false);
        root.setId(View.generateViewId());
        root.setVisibility(View.GONE);
        activity.getBinding().faTab.addView(root);
        etContent = root.findViewById(R.id.et_attr_content);
        tvFileName = root.findViewById(R.id.tv_file_name);
        llDataListing = root.findViewById(R.id.ll_data_listing);
        llJumpPage = root.findViewById(R.id.ll_jump_page);
        tvAutomaticDate = root.findViewById(R.id.tv_automatic_date);
        tvAutomaticTime = root.findViewById(R.id.tv_automatic_time);
        // Only types 1, 2, 3 and 5 (text, 1D barcode, 2D barcode, table, as in
        // DrawArea.addSingleView) show the content row.
        boolean content = type == 1 || type == 2 || type == 3 || type == 5;
        root.findViewById(R.id.ll_content).setVisibility(content ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.ll_table).setVisibility(type == 5 ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.ll_time).setVisibility(type == 9 ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.tv_font).setVisibility(type == 1 || type == 9 ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.tv_option).setVisibility(type == 1 || type == 2 ? View.VISIBLE : View.GONE);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips text set by refreshViews and any edit made before an element is bound.
                if (!binding && _element != null) {
                    setContent(s.toString());
                }
            }
        });
        // The scan answers the activity under scanRequest; setTxt then puts NewActivity.sys in the
        // box, and the watcher passes it on to the element.
        root.findViewById(R.id.tv_attr_scan).setOnClickListener(v -> ScanCodeUtils.startScan(activity, scanRequest));
        // Opens the gallery for one image; the answer comes under ocrRequest, and Currency takes
        // the text read from it.
        root.findViewById(R.id.tv_attr_ocr).setOnClickListener(v -> PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.getInstance()).maxSelectNum(1)
                .forResult(ocrRequest));
        root.findViewById(R.id.tv_attr_excel).setOnClickListener(v -> activity.startActivityForResult(
                new Intent(activity, ExcelListActivity.class).putExtra("type", 0), 2424));
        root.findViewById(R.id.tv_row_previous).setOnClickListener(v -> jumpRow(-1));
        root.findViewById(R.id.tv_row_next).setOnClickListener(v -> jumpRow(1));
        // The factors 0.8 and 1.25 are inverses, so one press of each gives back the starting
        // size.
        root.findViewById(R.id.tv_size_minus).setOnClickListener(v -> resize(0.8f));
        root.findViewById(R.id.tv_size_plus).setOnClickListener(v -> resize(1.25f));
        root.findViewById(R.id.tv_style).setOnClickListener(v -> toggleStyle());
        root.findViewById(R.id.tv_option).setOnClickListener(v -> nextOption());
        root.findViewById(R.id.tv_font).setOnClickListener(v -> new XPopup.Builder(activity).isViewMode(true)
                .asCustom(new SelectFontDialog(activity, font -> {
                    // Saves the chosen font as the temporary font and sets its typeface on the
                    // element before changed redraws and records.
                    SharePreUtil.setTemporaryFontName(font.getName());
                    SharePreUtil.setTemporaryFontPuth(font.getLpath());
                    _element.familyName = font.getName();
                    _element.typeface = FontUtil.createTypeface(font.getName());
                    changed(true);
                })).show());
        root.findViewById(R.id.tv_rows).setOnClickListener(v -> resizeTable(1, 0));
        root.findViewById(R.id.tv_columns).setOnClickListener(v -> resizeTable(0, 1));
        root.findViewById(R.id.tv_cell_previous).setOnClickListener(v -> moveCell(-1));
        root.findViewById(R.id.tv_cell_next).setOnClickListener(v -> moveCell(1));
        root.findViewById(R.id.tv_time_format).setOnClickListener(v -> {
            TimeIndustryElement time = (TimeIndustryElement) _element;
            // Cycles 0, 1, 2, 3 and then back to 0.
            time.time_format = (time.time_format + 1) % TIME_FORMATS.length;
            changed(true);
        });
    }

    /** Shows the element's attributes in the panel. */
    public void bindElement(Element element) {
        _element = element;
        cellRow = 1;
        cellColumn = 1;
        refreshViews();
        // The Excel row controls show only when the element takes data input (inputMode 1 or more)
        // and the label view has an Excel file name.
        boolean bound = element.inputMode >= 1 && !TextUtils.isEmpty(DrawArea.labelView.excelFileName);
        llDataListing.setVisibility(bound ? View.VISIBLE : View.GONE);
        llJumpPage.setVisibility(bound ? View.VISIBLE : View.GONE);
        tvFileName.setText(DrawArea.labelView.excelFileName);
    }

    private void refreshViews() {
        binding = true;
        Element e = _element;
        // A table shows the text of its selected cell, keyed by "row,column"; every other element
        // shows its _content.
        etContent.setText(e instanceof TableIndustryElement ? ((TableIndustryElement) e).contentmap.get(getSelectedPosition()) : e._content);
        TextView size = root.findViewById(R.id.tv_size);
        TextView style = root.findViewById(R.id.tv_style);
        TextView option = root.findViewById(R.id.tv_option);
        if (e instanceof TextIndustryElement) {
            TextIndustryElement text = (TextIndustryElement) e;
            size.setText(String.format("%.1f", text.fontSize));
            style.setText(R.string.bold);
            style.setSelected(text.bold);
            option.setText(activity.getString(R.string.align_text) + " " + (text.align == 0 ? "◧" : text.align == 1 ? "▣" : "◨"));
        } else if (e instanceof Barcode1DIndustryElement) {
            Barcode1DIndustryElement code = (Barcode1DIndustryElement) e;
            size.setText(String.format("%.1f", code.fontSize));
            style.setText(R.string.show_text);
            style.setSelected(code.showText);
            // The modulo keeps an out-of-range stored encodeType on a valid format name.
            option.setText(Barcode1DIndustryElement.FORMATS[code.encodeType % Barcode1DIndustryElement.FORMATS.length].name());
        } else if (e instanceof TableIndustryElement) {
            TableIndustryElement table = (TableIndustryElement) e;
            size.setText(String.format("%.1f", table.fontSize));
            ((TextView) root.findViewById(R.id.tv_rows)).setText(activity.getString(R.string.rows, table.rowcount));
            ((TextView) root.findViewById(R.id.tv_columns)).setText(activity.getString(R.string.columns, table.cellcount));
            ((TextView) root.findViewById(R.id.tv_cell)).setText(getSelectedPosition());
        } else if (e instanceof LineIndustryElement || e instanceof RectIndustryElement) {
            size.setText(String.format("%.1f", ((IndustryElement) e).lineWidth));
            style.setText(e instanceof RectIndustryElement ? R.string.filled : R.string.dashed);
            style.setSelected(e instanceof RectIndustryElement ? ((RectIndustryElement) e).filled
                    : ((LineIndustryElement) e).dashed);
        } else {
            // Other elements show their width in millimetres, as pixels over scale times 8: width
            // 160 at scale 2 gives 10.0 mm.
            size.setText(String.format("%.1f mm", e.width / (e.scale * 8)));
        }
        // Types 3, 5 and 9 hide the style toggle; toggleStyle would change nothing for a 2D code
        // or a table.
        style.setVisibility(type == 3 || type == 5 || type == 9 ? View.GONE : View.VISIBLE);
        if (e instanceof TimeIndustryElement) {
            TimeIndustryElement time = (TimeIndustryElement) e;
            ((TextView) root.findViewById(R.id.tv_time_format)).setText(TIME_FORMATS[time.time_format]);
            tvAutomaticDate.setText(time.automaticDate);
            tvAutomaticTime.setText(time.automaticTime);
        }
        binding = false;
    }

    /** Redraws the label after a change to the element, recording it when asked. */
    private void changed(boolean record) {
        // init rebuilds the element from its changed fields, and only then are the controls and
        // the image refreshed.
        _element.init();
        refreshViews();
        DrawArea.labelView.refreshImage();
        if (record) {
            DrawArea.labelView.addRecord();
        }
    }

    /**
     * Unlike changed(), this leaves the controls alone because the text came from them; each
     * keystroke redraws and adds an undo entry.
     */
    private void setContent(String content) {
        if (_element instanceof TableIndustryElement) {
            ((TableIndustryElement) _element).contentmap.put(getSelectedPosition(), content);
        }
        // A table also gets the cell text as its _content, besides the entry in contentmap.
        _element._content = content;
        _element.init();
        DrawArea.labelView.refreshImage();
        DrawArea.labelView.addRecord();
    }

    /** Shows the scanned code (NewActivity.sys) as the content. */
    public void setTxt() {
        etContent.setText(NewActivity.sys);
    }

    /** Takes text read from a photo as the content. */
    public void Currency(String text) {
        // Null becomes empty and outer spaces are trimmed; setting the text fires the watcher,
        // which stores the value on the element.
        etContent.setText(text == null ? "" : text.trim());
    }

    private void resize(float factor) {
        Element e = _element;
        if (e instanceof TextIndustryElement) {
            ((TextIndustryElement) e).fontSize *= factor;
        } else if (e instanceof Barcode1DIndustryElement) {
            ((Barcode1DIndustryElement) e).fontSize *= factor;
        } else if (e instanceof TableIndustryElement) {
            ((TableIndustryElement) e).fontSize *= factor;
        } else if (e instanceof LineIndustryElement || e instanceof RectIndustryElement) {
            ((IndustryElement) e).lineWidth *= factor;
        } else {
            // Other elements scale about their centre: width 100 at factor 1.25 grows by 25 and
            // left moves back 12.5, so the middle stays put.
            e.left -= e.width * (factor - 1) / 2;
            e.top -= e.height * (factor - 1) / 2;
            e.width *= factor;
            e.height *= factor;
        }
        changed(true);
    }

    private void toggleStyle() {
        Element e = _element;
        if (e instanceof TextIndustryElement) {
            ((TextIndustryElement) e).bold = !((TextIndustryElement) e).bold;
        } else if (e instanceof Barcode1DIndustryElement) {
            ((Barcode1DIndustryElement) e).showText = !((Barcode1DIndustryElement) e).showText;
        } else if (e instanceof RectIndustryElement) {
            ((RectIndustryElement) e).filled = !((RectIndustryElement) e).filled;
        } else if (e instanceof LineIndustryElement) {
            ((LineIndustryElement) e).dashed = !((LineIndustryElement) e).dashed;
        }
        changed(true);
    }

    private void nextOption() {
        if (_element instanceof TextIndustryElement) {
            TextIndustryElement text = (TextIndustryElement) _element;
            // Cycles the three align values 0, 1, 2.
            text.align = (text.align + 1) % 3;
        } else if (_element instanceof Barcode1DIndustryElement) {
            Barcode1DIndustryElement code = (Barcode1DIndustryElement) _element;
            code.encodeType = (code.encodeType + 1) % Barcode1DIndustryElement.FORMATS.length;
        }
        changed(true);
    }

    /** Adds a row (rows 1) or a column (columns 1) to the table, starting again at 1 after 6. */
    private void resizeTable(int rows, int columns) {
        TableIndustryElement table = (TableIndustryElement) _element;
        if (rows > 0) {
            // Counts wrap within 1..6: 3 % 6 + 1 gives 4, and 6 % 6 + 1 gives 1.
            table.rowcount = table.rowcount % 6 + 1;
        }
        if (columns > 0) {
            table.cellcount = table.cellcount % 6 + 1;
        }
        // The cursor returns to the first cell because the old cell may lie outside the new shape.
        cellRow = 1;
        cellColumn = 1;
        changed(true);
    }

    private void moveCell(int step) {
        TableIndustryElement table = (TableIndustryElement) _element;
        // Turns the cell into a 0-based row-major index, adds step and wraps; adding the cell
        // count keeps -1 from the first cell positive. In a 2x3 table, previous from 1,1 gives
        // index 5, which is row 2, column 3.
        int index = ((cellRow - 1) * table.cellcount + cellColumn - 1 + step + table.rowcount * table.cellcount)
                % (table.rowcount * table.cellcount);
        cellRow = index / table.cellcount + 1;
        cellColumn = index % table.cellcount + 1;
        // Only the controls refresh here; the label is not redrawn or recorded.
        refreshViews();
    }

    /** The selected table cell, "row,column" counted from 1. */
    public String getSelectedPosition() {
        return cellRow + "," + cellColumn;
    }

    /** Takes the element's content from its row and column of the bound Excel data. */
    public void changeData() {
        // Row 0 of the data holds the column headings, so the column name is read from there.
        List<List<String>> rows = DrawArea.labelView.getLabel().excelDataSource;
        Element e = _element;
        // inputMode 1 marks the element as fed from the data, which bindElement checks to show the
        // row controls.
        e.inputMode = 1;
        e._content = cell(rows, e.dataSourceRowIndex, e.dataSourceColIndex);
        e.dataSourceColName = cell(rows, 0, e.dataSourceColIndex);
        ((TextView) root.findViewById(R.id.tv_row)).setText(activity.getString(R.string.row_of, e.dataSourceRowIndex));
        // The redraw is not recorded for undo.
        changed(false);
    }

    /** Takes the selected table cell's content from its row and column of the bound Excel data. */
    public void changeDataExecl() {
        TableIndustryElement table = (TableIndustryElement) _element;
        String position = getSelectedPosition();
        // Row and column indexes are stored per cell as strings; Integer.parseInt throws if the
        // entry is missing or not a number.
        int row = Integer.parseInt(table.textExcelRowIndex.get(position));
        int column = Integer.parseInt(table.textExcelColIndex.get(position));
        List<List<String>> rows = DrawArea.labelView.getLabel().excelDataSource;
        table.textInputMode.put(position, "1");
        table.contentmap.put(position, cell(rows, row, column));
        table.textExcelSourceColName.put(position, cell(rows, 0, column));
        ((TextView) root.findViewById(R.id.tv_row)).setText(activity.getString(R.string.row_of, row));
        changed(false);
    }

    private void jumpRow(int step) {
        Label label = DrawArea.labelView.getLabel();
        // Valid rows are 1..size-1 because row 0 holds the headings: 11 rows clamp to 1..10, and
        // with no data rows the last row is still 1.
        int last = Math.max(1, label.excelDataSource.size() - 1);
        if (_element instanceof TableIndustryElement) {
            TableIndustryElement table = (TableIndustryElement) _element;
            // A cell with no stored row starts from row 1.
            int row = Integer.parseInt(table.textExcelRowIndex.getOrDefault(getSelectedPosition(), "1"));
            table.textExcelRowIndex.put(getSelectedPosition(), String.valueOf(Math.max(1, Math.min(last, row + step))));
            changeDataExecl();
        } else {
            _element.dataSourceRowIndex = Math.max(1, Math.min(last, _element.dataSourceRowIndex + step));
            changeData();
        }
    }

    /** The value at the row and column of the Excel rows; "" where there is none. */
    public static String cell(List<List<String>> rows, int row, int column) {
        // A row or column out of range, or a null value, gives an empty string instead of an
        // exception.
        String value = row >= 0 && row < rows.size() && column >= 0 && column < rows.get(row).size() ? rows.get(row).get(column) : null;
        return value == null ? "" : value;
    }
}
