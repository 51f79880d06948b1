/*
 * Robolectric tests for scanning codes and recognising text in pictures, in the plain and YY
 * editors, and for scan-code modelling on the main screen. No scan is run: scan() takes the
 * scanner intent an activity started for a result and answers it with a code. The editor's hint
 * dialog, found by its fragment tag, then offers element types for that code. Recognition works
 * the same way: pick() answers the picture picker with a generated PNG, and the tests follow the
 * recognition screen the editor starts. The request codes these helpers return show which button
 * started the scan or pick.
 */
package com.telrovex.app;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit.activity.PictureRecognitionActivity;
import com.telrovex.app.module.edit.activity.TemplateAttributeActivity;
import com.telrovex.app.module.edit.newlabel.DrawArea;
import com.telrovex.app.module.edit2.activity.TemplateAttributeActivityYY;
import com.telrovex.app.module.template.activity.ScanCodeModelingActivity;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.view.stv.core.Barcode1DIndustryElement;
import com.telrovex.app.view.stv.core.Element;
import com.telrovex.app.view.stv.core.TableIndustryElement;
import com.telrovex.camera.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/** Scanning codes into the label and reading text from pictures, in both editors. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTest {

    /** Answers the activity's last scan with the code; returns the scan's request code. */
    static int scan(android.app.Activity activity, String code) {
        // Takes and removes the next intent started for a result, which must be the scanner.
        IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The code goes back under the extra "result", and idling the main looper lets the
        // activity handle it before the caller looks at the dialog or element.
        shadowOf(activity).receiveResult(scan.intent, RESULT_OK, new Intent().putExtra("result", code));
        shadowOf(Looper.getMainLooper()).idle();
        return scan.requestCode;
    }

    /** The scan result dialog's view, or null when it is not shown. */
    static View hintDialog(NewActivity editor) {
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog lives in the framework fragment manager under the tag ZxingHintDialog; a
        // missing fragment, or one without a view, gives null.
        DialogFragment dialog = (DialogFragment) editor.getFragmentManager().findFragmentByTag("ZxingHintDialog");
        return dialog == null ? null : dialog.getView();
    }

    /** Taps the scan button (a second apart: it ignores a quick repeat) and answers the scan. */
    static View scanButton(NewActivity editor, String code) {
        // Advancing the main looper clock by a second keeps this tap from counting as a quick
        // repeat of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.findViewById(R.id.discriminate).performClick();
        // 9634 is the request code expected from the scan button, as distinct from the panels'
        // scan codes checked elsewhere.
        assertEquals(9634, scan(editor, code));
        return hintDialog(editor);
    }

    static Element scanToElement(NewActivity editor, String code, int tab, String typed) {
        View dialog = scanButton(editor, code);
        dialog.findViewById(tab).performClick();
        if (typed != null) {
            ((EditText) dialog.findViewById(R.id.et_content)).setText(typed);
        }
        // The count taken before confirming shows whether sure added an element; a new one is
        // appended at that index.
        int before = EditorTest.label().elements.size();
        dialog.findViewById(R.id.sure).performClick();
        return EditorTest.label().elements.size() == before ? null : EditorTest.label().elements.get(before);
    }

    @Test
    public void aScanBecomesTheChosenElementWithTheTypedContentAndOneUndoStep() {
        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        // Undo records are counted so that cancelling must add none and each confirmed scan
        // exactly one.
        int records = DrawArea.revokeList.size();
        View dialog = scanButton(editor, "ABC");
        dialog.findViewById(R.id.tv_qr).performClick();
        // Switching tabs and then cancelling must close the dialog without touching the label or
        // the undo list.
        dialog.findViewById(R.id.tv_one).performClick();
        dialog.findViewById(R.id.cancel).performClick();
        assertNull(hintDialog(editor));
        assertEquals(records, DrawArea.revokeList.size());

        // The text typed into the dialog, not the scanned code, becomes the content; text elements
        // are type 1 and QR elements type 3.
        Element text = scanToElement(editor, "ABC-123", R.id.tv_text, "ABC-124");
        assertEquals(1, text.type);
        assertEquals("ABC-124", text._content);
        assertEquals(records + 1, DrawArea.revokeList.size());
        assertNull(hintDialog(editor));
        Element qr = scanToElement(editor, "https://q.example", R.id.tv_qr, "https://q.example/2");
        assertEquals(3, qr.type);
        assertEquals("https://q.example/2", qr._content);

        // A barcode's encoding follows its characters (here: the scan button's clock restarts each test).
        assertEquals(3, ((Barcode1DIndustryElement) scanToElement(editor, "6901234567892", R.id.tv_one, null)).encodeType);
        // A 13-digit code and a code of capitals, digits and a hyphen both give a barcode, with
        // different encodeType values, 3 and 0.
        assertEquals(0, ((Barcode1DIndustryElement) scanToElement(editor, "AB-12", R.id.tv_one, null)).encodeType);
        // Lower case with an underscore cannot be encoded: nothing is added, the cannot-generate
        // toast is shown and the dialog stays open.
        assertNull(scanToElement(editor, "ab_12", R.id.tv_one, null));
        assertEquals(EditorTest.text(R.string.cannot_generate_one_dimensional_code), ShadowToast.getTextOfLatestToast());
        assertNotNull(hintDialog(editor));
    }

    @Test
    public void thePanelsOfBothEditorsScanIntoTheSelectedBarcodeAndTableCell() {
        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        Element code = EditorTest.add(editor, R.id.btnBarcode);
        // The barcode panel's own scan button uses request 9962, and its result replaces the
        // selected element's content.
        EditorTest.shownPanel(editor).findViewById(R.id.tv_attr_scan).performClick();
        assertEquals(9962, scan(editor, "12345678"));
        assertEquals("12345678", code._content);

        NewActivity yy = YyEditorTest.newLabel("Jar", "40", "30");
        TableIndustryElement table = (TableIndustryElement) EditorTest.add(yy, R.id.form_layout);
        // Moving to the next cell before scanning puts the scanned text into the cell stored under
        // key "1,2"; the table panel's scan uses request 9963.
        EditorTest.shownPanel(yy).findViewById(R.id.tv_cell_next).performClick();
        EditorTest.shownPanel(yy).findViewById(R.id.tv_attr_scan).performClick();
        assertEquals(9963, scan(yy, "X1"));
        assertEquals("X1", table.contentmap.get("1,2"));
    }

    @Test
    public void scanCodeModellingOpensANewLabelOfferingTheCode() {
        SharePreUtil.setUserAgree(1);
        SharePreUtil.setSeriesId(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without camera permission the first tap must start the permission request; after the
        // grant a second tap opens the modelling screen.
        main.findViewById(R.id.ll_scan_code_modeling).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.ll_scan_code_modeling).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanCodeModelingActivity.class.getName(), intent.getComponent().getClassName());

        // The same intent is used under both themes, and the theme decides whether the plain or
        // the YY settings screen and editor open.
        for (int theme : new int[]{R.style.AppTheme, R.style.YYTheme}) {
            SharePreUtil.setTheme(theme);
            ScanCodeModelingActivity modelling = Robolectric.buildActivity(ScanCodeModelingActivity.class, intent).setup().get();
            scan(modelling, "6901234567892");
            // A scan must finish the modelling screen and start the settings screen for the new
            // label.
            assertTrue(modelling.isFinishing());
            Intent next = shadowOf(modelling).getNextStartedActivity();
            Class<? extends TemplateAttributeActivity> type = theme == R.style.AppTheme ? TemplateAttributeActivity.class : TemplateAttributeActivityYY.class;
            assertEquals(type.getName(), next.getComponent().getClassName());
            TemplateAttributeActivity settings = Robolectric.buildActivity(type, next).setup().get();
            ((EditText) settings.findViewById(R.id.et_name)).setText("Jar");
            ((EditText) settings.findViewById(R.id.et_width)).setText("40");
            ((EditText) settings.findViewById(R.id.et_height)).setText("30");
            settings.findViewById(R.id.tv_confirm).performClick();
            next = shadowOf(settings).getNextStartedActivity();
            NewActivity editor = theme == R.style.AppTheme ? EditorTest.open(next) : YyEditorTest.open(next);
            // The new editor opens with the hint dialog already offering the scanned code;
            // choosing tv_one must add a single element of type 2 holding it.
            View dialog = hintDialog(editor);
            dialog.findViewById(R.id.tv_one).performClick();
            dialog.findViewById(R.id.sure).performClick();
            assertEquals(1, EditorTest.label().elements.size());
            assertEquals("6901234567892", EditorTest.label().elements.get(0)._content);
            assertEquals(2, EditorTest.label().elements.get(0).type);
        }
    }

    /** A PNG with the text (none when null) in black on white. */
    static File picture(String text) throws IOException {
        // The picture is a 640 by 160 white bitmap, with text of size 72 drawn on a baseline at x
        // 24, y 108.
        Bitmap bitmap = Bitmap.createBitmap(640, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (text != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(72);
            canvas.drawText(text, 24, 108, paint);
        }
        // The PNG goes into a temporary file, whose path the picker result hands to the editor.
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the picture for the shown panel's recognise button; returns the request code. */
    static int pick(NewActivity editor, File file) throws InterruptedException {
        Thread.sleep(900); // the picker ignores a call within 800 ms (real time) of its last
        EditorTest.shownPanel(editor).findViewById(R.id.tv_attr_ocr).performClick();
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The picker answer is a list with one LocalMedia pointing at the file, packed by
        // PictureSelector.putIntentResult.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(editor).receiveResult(pick.intent, RESULT_OK, PictureSelector.putIntentResult(picked));
        return pick.requestCode;
    }

    static boolean recognitionShown(NewActivity editor) {
        // Peeks without removing the intent, so a test can wait on this check and still take the
        // intent afterwards.
        IntentForResult next = shadowOf(editor).peekNextStartedActivityForResult();
        return next != null && PictureRecognitionActivity.class.getName().equals(next.intent.getComponent().getClassName());
    }

    @Test
    public void theTextOfAPictureIsEditedAndPutIntoTheElement() throws Exception {
        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        Element text = EditorTest.add(editor, R.id.btnText);
        // 7533 is the request code expected from the text element's recognise button; the YY
        // element below uses 7531.
        assertEquals(7533, pick(editor, picture("SUGAR 42")));
        waitFor(() -> recognitionShown(editor));
        IntentForResult shown = shadowOf(editor).getNextStartedActivityForResult();
        PictureRecognitionActivity result = Robolectric.buildActivity(PictureRecognitionActivity.class, shown.intent).setup().get();
        EditText content = result.findViewById(R.id.et_content);
        // The recognised text only has to contain SUGAR 42, and the failure message shows what was
        // read.
        assertTrue(content.getText().toString(), content.getText().toString().contains("SUGAR 42"));
        content.setText("SUGAR 43");
        result.findViewById(R.id.tv_break_settings).performClick();
        // Confirming the edited text must finish the recognition screen with a result.
        assertTrue(result.isFinishing());
        // The screen's result code and intent are passed back to the editor, as the framework
        // would deliver them.
        shadowOf(editor).receiveResult(shown.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertEquals("SUGAR 43", text._content);

        NewActivity yy = YyEditorTest.newLabel("Jar", "40", "30");
        EditorTest.add(yy, R.id.er_layout_yy1);
        // A picture without text must fail recognition with a toast and never open the recognition
        // screen.
        assertEquals(7531, pick(yy, picture(null)));
        waitFor(() -> EditorTest.text(R.string.image_parsing_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recognitionShown(yy));
    }
}
