/*
 * Tests NewActivityYY, the editor under YYTheme. It is reached from the home tab's new label
 * through TemplateAttributeActivityYY, from the consumable preview, and from
 * TemplateDetailsActivity. Asserts read the label being edited through EditorTest.label() and the
 * drawing view through the static DrawArea.labelView, so they check the model the editor changes
 * and not only its views. Taps go through click, which runs the looper after each one. Screens the
 * editor starts are built from the intents its shadow recorded, and their results come back
 * through receiveResult.
 */
package com.telrovex.app;

import static com.telrovex.app.EditorTest.label;
import static com.telrovex.app.EditorTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.edit.activity.PrintActivity;
import com.telrovex.app.module.edit.activity.TemplateAttributeActivity;
import com.telrovex.app.module.edit.newlabel.DrawArea;
import com.telrovex.app.module.edit2.activity.NewActivityYY;
import com.telrovex.app.module.edit2.activity.TemplateAttributeActivityYY;
import com.telrovex.app.module.home.activity.SearchLabelActivity;
import com.telrovex.app.module.home.activity.TemplateDetailsActivity;
import com.telrovex.app.module.home.bean.TemplateGet;
import com.telrovex.app.module.my.activity.MyPrinterActivity;
import com.telrovex.app.uitls.BitmapUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.uitls.TemplateCache;
import com.telrovex.app.view.stv.core.Element;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The label editor under the other series' themes, started the way the app starts it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YyEditorTest extends AppTest {

    /** From the home tab's new label through the label settings; null when they start no editor. */
    static NewActivityYY newLabel(String name, String width, String height) {
        // Fills name, width and height on the YY settings screen and confirms. When a check
        // rejects the input, no intent is recorded, and the null return tells the caller the
        // editor never opened.
        MainActivity main = home();
        main.findViewById(R.id.ll_new_label).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TemplateAttributeActivityYY.class.getName(), intent.getComponent().getClassName());
        TemplateAttributeActivityYY attributes = Robolectric.buildActivity(TemplateAttributeActivityYY.class, intent).setup().get();
        ((EditText) attributes.findViewById(R.id.et_name)).setText(name);
        ((EditText) attributes.findViewById(R.id.et_width)).setText(width);
        ((EditText) attributes.findViewById(R.id.et_height)).setText(height);
        attributes.findViewById(R.id.tv_confirm).performClick();
        Intent editor = shadowOf(attributes).getNextStartedActivity();
        return editor == null ? null : open(editor);
    }

    /**
     * Stores consent, series 1 and YYTheme before building MainActivity, so the home tab starts as
     * a later launch with these settings would.
     */
    static MainActivity home() {
        SharePreUtil.setUserAgree(1);
        SharePreUtil.setSeriesId(1);
        SharePreUtil.setTheme(R.style.YYTheme);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the control; the editor's controls take one tap a frame, so the frame is run. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle runs only the tasks already due, not delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Window focus is delivered after setup, as on a device once the window shows. The tests read
     * DrawArea.labelView's size only after this.
     */
    static NewActivityYY open(Intent intent) {
        ActivityController<NewActivityYY> controller = Robolectric.buildActivity(NewActivityYY.class, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    @Test
    public void newLabelOpensTheYyEditorOnAnEmptyLabelAfterTheChecks() {
        // An empty name gives the empty-name toast. Height "x" is not a number and gives the
        // label-size toast; neither opens the editor.
        assertNull(newLabel("", "40", "30"));
        assertEquals(text(R.string.template_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(newLabel("Jar", "40", "x"));
        assertEquals(text(R.string.please_enter_label_size), ShadowToast.getTextOfLatestToast());
        NewActivityYY editor = newLabel("Jar", "40", "30");
        assertEquals("Jar", label().LabelName);
        assertEquals(40, label().Width, 0);
        assertTrue(label().elements.isEmpty());
        // The drawing view keeps the label's shape: 40/30 ≈ 1.33 must match its width over height
        // within 0.05.
        assertEquals(label().Width / label().Height, (float) DrawArea.labelView.getLayoutParams().width / DrawArea.labelView.getLayoutParams().height, 0.05);
        assertTrue(editor.findViewById(R.id.ll_tab).isShown());
        assertEquals("Width 40 mm", ((TextView) editor.findViewById(R.id.tv_width)).getText().toString());
    }

    @Test
    public void theElementButtonsAddAndTheToolsChangeTheSelectedElementAndTheLabel() {
        NewActivityYY editor = newLabel("Jar", "40", "30");
        // Each pair is a button and the element type it must create. Each new element becomes the
        // selected one, so after the loop element is the type 9 time element.
        int[][] buttons = {{R.id.ll_text_layout_yy, 1}, {R.id.yi_layout_yy1, 2}, {R.id.er_layout_yy1, 3},
                {R.id.form_layout, 5}, {R.id.line_layout, 6}, {R.id.rectanger_layout_yy, 7}, {R.id.ll_time_layout_yy, 9}};
        Element element = null;
        for (int[] button : buttons) {
            element = EditorTest.add(editor, button[0]);
            assertEquals(button[1], element.type);
            assertTrue(element.isselected);
        }
        assertFalse("the element's panel stands in the buttons' place", editor.findViewById(R.id.ll_tab).isShown());
        // Rotate sets the selected element's rate to 90. Align left then moves it from 20 to 0.
        click(editor, R.id.iv_rotate_element);
        assertEquals(90, element.rate);
        element.left = 20;
        click(editor, R.id.iv_align_left);
        assertEquals(0, element.left, 0.01);
        // Copy makes 8 elements and delete brings them back to 7. Undo restores the deleted one
        // for 8, and redo removes it again for 7.
        click(editor, R.id.iv_copy_element);
        click(editor, R.id.iv_delete_element);
        assertEquals(7, label().elements.size());
        click(editor, R.id.topiv_revoke);
        assertEquals(8, label().elements.size());
        click(editor, R.id.topiv_redo);
        assertEquals(7, label().elements.size());

        // Zoom in doubles the scale. Two zoom outs from there must show 0.8X.
        float scale = label().scale;
        click(editor, R.id.iv_amplification);
        assertEquals(scale * 2, label().scale, 0.001);
        click(editor, R.id.iv_zoom_out);
        click(editor, R.id.iv_zoom_out);
        assertEquals("0.8X", ((TextView) editor.findViewById(R.id.tv_proportion)).getText().toString());

        // Switching direction sets PrintDirect to 1. Tapping the height opens
        // TemplateAttributeActivity, not the YY one, for a result.
        click(editor, R.id.iv_switch_direction);
        assertEquals(1, label().printInfo.PrintDirect);
        click(editor, R.id.tv_height);
        ShadowActivity.IntentForResult settings = shadowOf(editor).getNextStartedActivityForResult();
        TemplateAttributeActivity attributes = Robolectric.buildActivity(TemplateAttributeActivity.class, settings.intent).setup().get();
        ((EditText) attributes.findViewById(R.id.et_height)).setText("20");
        attributes.findViewById(R.id.tv_confirm).performClick();
        // The settings screen's result goes back with RESULT_OK. The label becomes 20 mm high, and
        // its height text updates with it.
        shadowOf(editor).receiveResult(settings.intent, Activity.RESULT_OK, shadowOf(attributes).getResultIntent());
        assertEquals(20, label().Height, 0);
        assertEquals("Height 20 mm", ((TextView) editor.findViewById(R.id.tv_height)).getText().toString());
    }

    @Test
    public void saveAndPrintGoNewActivitysWayAndTheTopIconsOpenTheirScreens() {
        NewActivityYY editor = newLabel("Jar", "40", "30");
        EditorTest.add(editor, R.id.er_layout_yy1);
        // Print starts PrintActivity for a result with request code 9876. It hands over a separate
        // label object in the static PrintActivity.printLabelInfo, holding the one element; print
        // settings use the same code.
        click(editor, R.id.tv_print);
        ShadowActivity.IntentForResult print = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PrintActivity.class.getName(), print.intent.getComponent().getClassName());
        assertEquals(9876, print.requestCode);
        assertNotSame(label(), PrintActivity.printLabelInfo);
        assertEquals(1, PrintActivity.printLabelInfo.elements.size());
        click(editor, R.id.tv_print_set);
        assertEquals(9876, shadowOf(editor).getNextStartedActivityForResult().requestCode);

        // My template opens SearchLabelActivity with type 0, the same as from the template tab.
        click(editor, R.id.iv_my_template);
        Intent mine = shadowOf(editor).getNextStartedActivity();
        assertEquals(SearchLabelActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(0, mine.getIntExtra("search_label_type", -1));
        // With scan and connect granted, the device list first asks to enable Bluetooth.
        // MyPrinterActivity starts only after that request returns RESULT_OK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        click(editor, R.id.iv_device_list);
        ShadowActivity.IntentForResult enable = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        shadowOf(editor).receiveResult(enable.intent, Activity.RESULT_OK, new Intent());
        assertEquals(MyPrinterActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // Save asks for a name in a dialog. Success shows the save_succ toast and puts the named
        // template first in TemplateCache.
        click(editor, R.id.tv_save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("Pantry jar");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(R.string.save_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TemplateCache.getTemplateDataList().get(0).contains("Pantry jar"));
    }

    @Test
    public void templatesOpenWithTheirElementsAndBackOffersToSaveAChange() {
        MainActivity main = home();
        // The template's fields are strings. Width "60.4" must give a Width of exactly 60, and
        // concentration "9" a PrintDestiny of 9. The content holds a type 1 text element and a
        // type 3 element, and the Excel content has a header row, then "Rice" in row 1.
        TemplateGet.DataBean template = new TemplateGet.DataBean();
        template.setTemplate_id("7");
        template.setTemplate_name("Shelf");
        template.setWidth("60.4");
        template.setHeight("40");
        template.setPrint_concentration("9");
        template.setBackground_image(BitmapUtils.bitmapToBase64(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)));
        template.settExcelName("pantry.xlsx");
        template.settExcelContent("[[\"name\"],[\"Rice\"]]");
        template.setContent("[{\"type\":1,\"left\":16,\"top\":12,\"width\":200,\"height\":40,\"_content\":\"Shelf\",\"fontSize\":5,\"familyName\":\"SerifClassic\"},"
                + "{\"type\":3,\"left\":16,\"top\":80,\"width\":120,\"height\":120,\"_content\":\"7\"}]");
        // the consumable panel, as the home tab fills it after the printer's consumable lookup
        main.findViewById(R.id.iv_current_template_preview).setTag(template);
        // The preview opens the editor with the template set as its tag. Its id "7" becomes
        // LabelId, and the 60 by 40 background comes through as the current label image.
        main.findViewById(R.id.iv_current_template_preview).performClick();
        NewActivityYY editor = open(shadowOf(main).getNextStartedActivity());
        assertEquals("7", label().LabelId);
        assertEquals(60, label().Width, 0);
        assertEquals(9, label().printInfo.PrintDestiny);
        assertEquals("Shelf", label().elements.get(0)._content);
        assertEquals(2, label().elements.size());
        assertEquals("Rice", label().excelDataSource.get(1).get(0));
        assertEquals("pantry.xlsx", DrawArea.labelView.excelFileName);
        assertEquals(60, DrawArea.labelView.currentLabelImage.getWidth());
        // its font is missing: the editor offers to download it
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(text(R.string.font_downloading), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(editor.isDownloadFont);

        EditorTest.add(editor, R.id.line_layout);
        // After a change, back keeps the editor open and asks. The negative button then closes it.
        click(editor, R.id.iv_back);
        assertFalse(editor.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(editor::isFinishing);

        // Details opened with actionType 1 and the same template JSON lead through edit to the
        // editor again. The label there has only its two stored elements, since the added line was
        // not saved.
        TemplateDetailsActivity.templateData = new Gson().toJson(template);
        TemplateDetailsActivity details = Robolectric.buildActivity(TemplateDetailsActivity.class,
                new Intent().putExtra("actionType", 1)).setup().get();
        details.findViewById(R.id.tv_edit).performClick();
        open(shadowOf(details).getNextStartedActivity());
        assertEquals(2, label().elements.size());
    }
}
