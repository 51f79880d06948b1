/*
 * Previews the static label on the current printer and, on tap, submits a print task whose pages
 * are Excel row numbers. The task renders each page on demand by copying the label and filling its
 * bound elements with that row's cells. The activity is the task's progress and state handler, and
 * both callbacks post their view updates to the UI thread. The print button stays disabled from
 * submission until the next state change.
 */
package com.telrovex.app.module.edit.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrovex.app.R;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.module.edit.newlabel.ElementAttribute;
import com.telrovex.app.uitls.NumberUtil;
import com.telrovex.app.view.stv.core.Element;
import com.telrovex.app.view.stv.core.Label;
import com.telrovex.app.view.stv.core.TableIndustryElement;
import com.telrovex.fastPrint.sdk.PaperSeparateType;
import com.telrovex.fastPrint.sdk.PrintTask;
import com.telrovex.fastPrint.sdk.PrintTaskState;
import com.telrovex.fastPrint.sdk.interfaces.IPrintProgressChangedCallbackHandler;
import com.telrovex.fastPrint.sdk.interfaces.IPrintTask;
import com.telrovex.fastPrint.sdk.interfaces.IPrintTaskStateChangedCallbackHandler;
import com.telrovex.printer.BasePrinter;
import com.telrovex.sdk.PrintStatusConverter;
import com.telrovex.sdk.PrinterInstance;
import com.telrovex.sdk.bean.PrintStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the label handed over by an editor and prints the chosen number of copies on the current
 * printer: one label per data row of a bound Excel sheet, each with that row's values. The outcome
 * (done, or the fault the printer reports) is shown below the copies.
 */
public class PrintActivity extends BKBaseActivity implements IPrintTaskStateChangedCallbackHandler,
        IPrintProgressChangedCallbackHandler {
    /** The label to print, a copy handed over by the editor. */
    public static Label printLabelInfo;

    private TextView tvPrintStatus;
    private TextView tvPrint;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_print;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_break_title)).setText(R.string.print);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((ImageView) findViewById(R.id.iv_preview)).setImageBitmap(BasePrinter.getCurrentPrinter().createPreviewBitmap(printLabelInfo));
        tvPrintStatus = findViewById(R.id.tv_print_status);
        tvPrint = findViewById(R.id.tv_print);
        tvPrint.setOnClickListener(v -> print());
    }

    @Override
    protected void initData() {
    }

    private void print() {
        // Without a connection nothing is submitted; the status line says so instead.
        if (!PrinterInstance.getInstance().isConnected()) {
            tvPrintStatus.setText(R.string.printer_not_connected);
            return;
        }
        Label label = printLabelInfo;
        // Whatever convertInt returns, anything below 1 becomes 1, so an entry of 0 still prints
        // one copy.
        int copies = Math.max(1, NumberUtil.convertInt(((EditText) findViewById(R.id.et_copies)).getText().toString()));
        List<Integer> pages = new ArrayList<>();
        // Row 0 of excelDataSource is never a page: a sheet of four rows gives pages 1, 2 and 3.
        for (int row = 1; row < label.excelDataSource.size(); row++) {
            pages.add(row);
        }
        // With no data rows, page 0 stands alone; labelOfRow maps it to the unchanged label, so a
        // label without a sheet still gets one page.
        if (pages.isEmpty()) {
            pages.add(0);
        }
        // PageType 2 maps to continuous paper, 3 to black mark, and any other value, 1 included,
        // to gap paper.
        int pageType = label.printInfo.PageType;
        PaperSeparateType separateType = pageType == 2 ? PaperSeparateType.Continuous
                : pageType == 3 ? PaperSeparateType.BlackMark : PaperSeparateType.Gap;
        BasePrinter printer = BasePrinter.getCurrentPrinter();
        // Stays disabled until OnPrintTaskStateChangedCallback enables it again, so a second tap
        // cannot submit another task in the meantime.
        tvPrint.setEnabled(false);
        tvPrintStatus.setText(R.string.printing);
        // Each page number becomes a bitmap only when the task asks for it, through labelOfRow and
        // the printer's bitmap builder.
        printer.print(label, new PrintTask(pages, copies, label.printInfo.PrintSpeed, label.printInfo.PrintDestiny,
                separateType, page -> printer.createPrintBitmap(labelOfRow(label, page)), this, this));
    }

    /** The label with the values of an Excel data row in its bound elements; row 0 is the label. */
    private static Label labelOfRow(Label label, int row) {
        // Page 0 means no data row, so the original label is printed as it is.
        if (row == 0) {
            return label;
        }
        try {
            // Works on a clone so the previewed label keeps its own contents; the cell values are
            // still read from the original's excelDataSource.
            Label copy = label.clone();
            for (Element element : copy.elements) {
                // Only elements with inputMode 1 or higher take a row's value; the rest print as
                // drawn.
                if (element.inputMode < 1) {
                    continue;
                }
                if (element instanceof TableIndustryElement) {
                    TableIndustryElement table = (TableIndustryElement) element;
                    for (Map.Entry<String, String> cell : table.textInputMode.entrySet()) {
                        // Only cells whose input mode is "1" or "2" are filled, each from the
                        // column that its textExcelColIndex entry names, parsed with convertInt.
                        if ("1".equals(cell.getValue()) || "2".equals(cell.getValue())) {
                            table.contentmap.put(cell.getKey(), ElementAttribute.cell(label.excelDataSource, row, NumberUtil.convertInt(table.textExcelColIndex.get(cell.getKey()))));
                        }
                    }
                } else {
                    // Any other element that takes a row's value gets the cell of its
                    // dataSourceColIndex column as its whole content.
                    element._content = ElementAttribute.cell(label.excelDataSource, row, element.dataSourceColIndex);
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            return label;
        }
    }

    @Override
    public void OnPrintProgressChangedCallback(IPrintTask task, int printedCount) {
        // The view is updated through runOnUiThread, so this works whichever thread the print SDK
        // calls from.
        runOnUiThread(() -> tvPrintStatus.setText(getString(R.string.printed_count, printedCount)));
    }

    @Override
    public void OnPrintTaskStateChangedCallback(IPrintTask task, PrintTaskState state) {
        PrintStatus status = new PrintStatusConverter().GetPrintStatus(task);
        // The first flag that holds decides the message: an unfinished task with both the paper
        // and cover flags set reports paper out.
        int message = state == PrintTaskState.Completed ? R.string.print_done
                : status.isPaper ? R.string.paper_out
                : status.isUpperCoverOpen ? R.string.cover_open
                : status.isTimeout ? R.string.printer_timeout
                : status.isBluetoothConnectivityType ? R.string.printer_link_lost
                : R.string.printer_fault;
        runOnUiThread(() -> {
            tvPrintStatus.setText(message);
            tvPrint.setEnabled(true);
        });
    }
}
