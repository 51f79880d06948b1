/*
 * Robolectric tests that drive the app's Excel screens against the test server and check what each
 * screen hands back to its caller. Requests are made through `call`, which sends a plain post or a
 * file upload and then blocks with `waitFor` until one of the two callbacks has filled a one-slot
 * array. `list` and `pick` wait for a `RecyclerView` to be both filled and laid out, then click a
 * row and return the finished screen's result intent. Each test feeds that intent to the caller
 * with `receiveResult` and asserts on the static `excelDataSource`, on label fields or on the
 * saved template.
 */
package com.telrovex.app;

import static com.telrovex.app.EditorTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.home.SplashActivity;
import com.telrovex.app.module.edit.activity.ExcelListActivity;
import com.telrovex.app.module.edit.activity.LocalExcelFileActivity;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit.activity.TemplateAttributeActivity;
import com.telrovex.app.module.edit.newlabel.DrawArea;
import com.telrovex.app.module.edit2.activity.NewActivityYY;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.uitls.TemplateCache;
import com.telrovex.app.view.stv.core.Element;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Excel files as a label's data: the server list, local files, bound elements, files from other apps. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExcelTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Answers the server's data for the call, waiting for it; fails on a failed call. */
    private static Object call(Map<String, String> param, File file) {
        // A one-slot array lets the anonymous callback hand back its value. The slot stays null
        // until a callback runs, and that is what `waitFor` polls.
        Object[] data = new Object[1];
        HttpCallBack<Object> back = new HttpCallBack<Object>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<Object> response) {
                data[0] = response.getData();
            }

            @Override
            public void callBackWhenFail(String msg) {
                // A failure is stored as an `AssertionError` so the slot turns non-null and the
                // wait ends. The `assertFalse` below then fails the test with the server's
                // message.
                data[0] = new AssertionError(msg);
            }
        };
        // A null file sends only the parameters. Otherwise the file is uploaded under its own
        // name.
        if (file == null) {
            HttpUtil.post(app(), param, back);
        } else {
            HttpUtil.postFile(app(), param, "/excel", file.getName(), file, back);
        }
        waitFor(() -> data[0] != null);
        assertFalse(data[0] instanceof AssertionError);
        return data[0];
    }

    private static File file(File folder, String name, String text) throws IOException {
        // `mkdirs` creates nested folders such as Download/old in one step and does not throw if
        // they already exist. `writeString` replaces any earlier content, encoded as UTF-8.
        folder.mkdirs();
        File file = new File(folder, name);
        Files.writeString(file.toPath(), text);
        return file;
    }

    private static void upload(String name, String text) throws IOException {
        // The upload goes out with no extra parameters, from a copy written into the app's cache
        // folder.
        call(new HashMap<>(), file(app().getCacheDir(), name, text));
    }

    private static RecyclerView list(ExcelListActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.rv_recycler_view);
        // The wait requires both the adapter count and the laid-out children to equal `rows`.
        // `pick` reads `getChildAt`, which is only filled once rows are laid out, so checking only
        // the adapter could give a null child.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /** Picks the row of the list; answers what the list returns. */
    private static Intent pick(ExcelListActivity activity, int row) {
        // `list` waits for exactly `row + 1` rows, so only the last row can be picked. For
        // example, `pick(excels, 0)` needs a one-row list.
        list(activity, row + 1).getChildAt(row).performClick();
        waitFor(activity::isFinishing);
        // A row click is expected to finish the list with `RESULT_OK`. The returned intent is what
        // tests pass to `receiveResult` on the calling screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void theLabelSettingsListTheUsersExcelFilesRefreshDeleteOnConfirmAndTakeOne() throws Exception {
        signIn();
        upload("stock.csv", "Name\nSugar\n");
        SharePreUtil.setSeriesId(1);
        // The extra `action` = 1 and series id 1 set up the label-settings screen these assertions
        // are written for. Tapping `tv_excel` starts the file list for a result, and
        // `StartedForResult` captures that intent.
        TemplateAttributeActivity attributes = Robolectric.buildActivity(TemplateAttributeActivity.class,
                new Intent().putExtra("action", 1)).setup().get();
        attributes.findViewById(R.id.tv_excel).performClick();
        StartedForResult started = new StartedForResult(attributes);
        synchronized (server()) { // left before the list comes
            // This first list screen is created and torn down inside the block. `settle` then lets
            // its pending work finish before a second screen is built from the same intent, so a
            // list torn down early must not break the next one.
            Robolectric.buildActivity(ExcelListActivity.class, started.intent).setup().pause().stop().destroy();
        }
        settle();
        ExcelListActivity excels = Robolectric.buildActivity(ExcelListActivity.class, started.intent).setup().get();
        list(excels, 1);
        upload("prices.csv", "Price\n3\n");
        // `SwipeRefreshLayout` keeps its listener in the private field `mListener`. Calling
        // `onRefresh` on it directly stands in for a pull-to-refresh gesture.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(excels.findViewById(R.id.srl_smart_refresh_layout))).onRefresh();
        RecyclerView rows = list(excels, 2);
        // After the refresh the newer upload is expected at the top, so prices.csv is row 0 and
        // stock.csv is row 1.
        assertEquals("prices.csv", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_excel_name)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Cancelling the first dialog must leave both rows. The second tap on delete opens a fresh
        // dialog, and the count is still 2 until it is confirmed.
        assertEquals(2, rows.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("stock.csv", ((TextView) list(excels, 1).getChildAt(0).findViewById(R.id.tv_excel_name)).getText().toString());

        shadowOf(attributes).receiveResult(started.intent, Activity.RESULT_OK, pick(excels, 0));
        // The data source is a list of rows, each a list of cells. "Name\nSugar\n" becomes
        // [[Name], [Sugar]], with the header kept as row 0.
        assertEquals(Arrays.asList(Arrays.asList("Name"), Arrays.asList("Sugar")), TemplateAttributeActivity.excelDataSource);
        assertEquals("stock.csv", ((TextView) attributes.findViewById(R.id.tv_excel)).getText().toString());
        ((EditText) attributes.findViewById(R.id.et_name)).setText("Jar");
        ((EditText) attributes.findViewById(R.id.et_width)).setText("40");
        ((EditText) attributes.findViewById(R.id.et_height)).setText("30");
        attributes.findViewById(R.id.tv_confirm).performClick();
        // Confirming the settings starts the editor. `open` launches it, and the label must carry
        // both the file name and the same rows.
        open(shadowOf(attributes).getNextStartedActivity());
        assertEquals("stock.csv", DrawArea.labelView.excelFileName);
        assertEquals(TemplateAttributeActivity.excelDataSource, label().excelDataSource);
    }

    @Test
    public void localExcelFilesAreListedAndUploadedAndAFileThatIsNoTableIsRefused() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        // The uppercase extension, a .txt file and a file in a subfolder check, in turn, that
        // extensions match in any case, that non-table extensions are left out and that subfolders
        // are searched.
        file(download, "stock.CSV", "Name,Code\nSugar,6901\n");
        file(download, "notes.txt", "Sugar");
        file(new File(download, "old"), "fake.xlsx", "not a table");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ExcelListActivity excels = Robolectric.buildActivity(ExcelListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        excels.findViewById(R.id.btn_search_local_files).performClick();
        StartedForResult started = new StartedForResult(excels);
        assertEquals(111, started.requestCode);
        LocalExcelFileActivity local = Robolectric.buildActivity(LocalExcelFileActivity.class, started.intent).setup().get();
        ListView files = local.findViewById(R.id.lv_files);
        assertEquals(2, files.getCount());
        // The order of the two files is not fixed, so the position of fake.xlsx is looked up. The
        // position of stock.CSV is always the other one, 1 - fake.
        int fake = "fake.xlsx".equals(files.getItemAtPosition(0)) ? 0 : 1;
        assertEquals("stock.CSV", files.getItemAtPosition(1 - fake));

        files.performItemClick(null, fake, 0);
        shadowOf(excels).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(local).getResultIntent());
        // A file named .xlsx whose content is not a table must raise the "Cannot read the
        // spreadsheet" toast and leave the list open so another file can be picked.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Cannot read the spreadsheet"));
        assertFalse(excels.isFinishing());
        files.performItemClick(null, 1 - fake, 0);
        assertEquals(new File(download, "stock.CSV").getPath(), shadowOf(local).getResultIntent().getStringExtra("path"));
        shadowOf(excels).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(local).getResultIntent());
        waitFor(excels::isFinishing);
        assertEquals("stock.CSV", shadowOf(excels).getResultIntent().getStringExtra("name"));
        // Row 1 is the first data row, because row 0 holds the header Name,Code.
        assertEquals(Arrays.asList("Sugar", "6901"), TemplateAttributeActivity.excelDataSource.get(1));
    }

    @Test
    public void aPickedFileBindsTheElementToItsRowsWhichThePanelStepsAndASavedLabelKeepsIt() throws Exception {
        signIn();
        upload("stock.csv", "Name,Code\nSugar,6901\nSalt,6902\n");
        NewActivity editor = newLabel("Jar", "40", "30");
        Element text = add(editor, R.id.btnText);
        View panel = null;
        // The last visible child of `faTab` is taken as the panel for the newly added element.
        for (int i = 0; i < editor.getBinding().faTab.getChildCount(); i++) {
            if (editor.getBinding().faTab.getChildAt(i).getVisibility() == View.VISIBLE) {
                panel = editor.getBinding().faTab.getChildAt(i);
            }
        }
        panel.findViewById(R.id.tv_attr_excel).performClick();
        StartedForResult started = new StartedForResult(editor);
        ExcelListActivity excels = Robolectric.buildActivity(ExcelListActivity.class, started.intent).setup().get();
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, pick(excels, 0));
        assertEquals(1, text.inputMode);
        // Once a file is bound, the element switches to input mode 1. It shows the first data row
        // and names its column after the header, "Name".
        assertEquals("Sugar", text._content);
        assertEquals("Name", text.dataSourceColName);
        assertEquals("stock.csv", ((TextView) panel.findViewById(R.id.tv_file_name)).getText().toString());
        panel.findViewById(R.id.tv_row_next).performClick();
        assertEquals("Salt", text._content);
        panel.findViewById(R.id.tv_row_next).performClick();
        // Stepping past the last data row keeps Salt, so the rows do not wrap around. Stepping
        // back from row 2 returns to Sugar.
        assertEquals("Salt", text._content);
        panel.findViewById(R.id.tv_row_previous).performClick();
        assertEquals("Sugar", text._content);

        // With the session id emptied, the saved label is expected in `TemplateCache`, which the
        // test polls below.
        SharePreUtil.putString("session_id", "");
        editor.findViewById(R.id.tv_save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("Pantry jar");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !TemplateCache.getTemplateDataList().isEmpty());
        String saved = TemplateCache.getTemplateDataList().get(0);
        assertTrue(saved.contains("\"tExcelName\":\"stock.csv\""));
        // The file name appears as a plain field. The element's input mode appears with escaped
        // quotes, so the elements are stored as a JSON string nested inside the template JSON.
        assertTrue(saved.contains("\\\"inputMode\\\":1"));
    }

    @Test
    public void anExcelFileAnotherAppOpensWithThisAppIsImportedIntoTheYyEditorOnTop() throws Exception {
        File csv = file(Environment.getExternalStorageDirectory(), "prices.csv", "Item\nTea\n");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(csv), "text/csv");
        // The manifest must route a text/csv `ACTION_VIEW` intent to `SplashActivity`.
        assertEquals(SplashActivity.class.getName(),
                app().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // Editors of earlier tests are never destroyed: a new bus keeps them from taking the event too.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Setting `defaultInstance` to null makes the next `EventBus.getDefault()` call create a
        // fresh bus.
        bus.set(null, null);
        NewActivityYY editor = YyEditorTest.newLabel("Jar", "40", "30");
        // Tapping the text tool adds the label's first element, which is the one the import is
        // expected to fill.
        YyEditorTest.click(editor, R.id.ll_text_layout_yy);
        Element text = label().elements.get(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        assertTrue(splash.isFinishing());
        // The splash screen finishes at once and hands the file on. The element's content becomes
        // the first data row, "Tea", and the label records the file name.
        waitFor(() -> "Tea".equals(text._content));
        assertEquals("prices.csv", DrawArea.labelView.excelFileName);
    }
}
