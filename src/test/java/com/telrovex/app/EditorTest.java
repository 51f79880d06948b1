/*
 * Robolectric tests of the label editor, driven through the same taps and activities the app uses.
 * newLabel goes from MainActivity's new-label button through TemplateAttributeActivity into
 * NewActivity, and the helpers then read the live label through the static DrawArea.labelView and
 * its undo list. Activities started for a result are popped with StartedForResult, and their
 * answers are fed back with receiveResult. Saves, searches and server calls finish asynchronously,
 * so tests wait for them with AppTest.waitFor. State outside the activities (SharePreUtil,
 * TemplateCache, DrawArea statics, the stub server reset by AppTest) carries over between steps of
 * one test.
 */
package com.telrovex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.edit.activity.ExcelListActivity;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit.activity.TemplateAttributeActivity;
import com.telrovex.app.module.edit.newlabel.DrawArea;
import com.telrovex.app.module.home.activity.SearchLabelActivity;
import com.telrovex.app.module.home.activity.TemplateDetailsActivity;
import com.telrovex.app.module.home.bean.TemplateGet;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.uitls.TemplateCache;
import com.telrovex.app.view.stv.core.Element;
import com.telrovex.app.view.stv.core.Label;
import com.telrovex.app.view.stv.core.TimeIndustryElement;
import com.telrovex.camera.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The label editor under AppTheme, started the way the app starts it (real text measures). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends AppTest {

    /** From the home tab's new label through the label settings; null when they start no editor. */
    static NewActivity newLabel(String name, String width, String height) {
        // Set before MainActivity is built. The series id 1 stored here comes back later as the
        // "series" extra of the label settings intent.
        SharePreUtil.setUserAgree(1);
        SharePreUtil.setSeriesId(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_new_label).performClick();
        // getNextStartedActivity pops the started intent, so each new-label tap is read exactly
        // once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("action", 0));
        TemplateAttributeActivity attributes = Robolectric.buildActivity(TemplateAttributeActivity.class, intent).setup().get();
        ((EditText) attributes.findViewById(R.id.et_name)).setText(name);
        ((EditText) attributes.findViewById(R.id.et_width)).setText(width);
        ((EditText) attributes.findViewById(R.id.et_height)).setText(height);
        attributes.findViewById(R.id.tv_confirm).performClick();
        // Null when confirm started nothing, which is how the input checks show up. The first test
        // relies on this to return null for rejected names and sizes.
        Intent editor = shadowOf(attributes).getNextStartedActivity();
        return editor == null ? null : open(editor);
    }

    static NewActivity open(Intent intent) {
        // setup() does not deliver window focus, so the controller sends it separately, as a shown
        // activity would receive it.
        ActivityController<NewActivity> controller = Robolectric.buildActivity(NewActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Reads the static label view, so it always reflects the editor opened most recently. Tests
     * that open a second editor see only the newer label.
     */
    static Label label() {
        return DrawArea.labelView.getLabel();
    }

    /** Taps the element button; returns the element it added. */
    static Element add(NewActivity editor, int button) {
        // Asserts that exactly one element was appended and returns it by the old size. For
        // example, with two elements before the tap, the new one is at index 2.
        int before = label().elements.size();
        editor.findViewById(button).performClick();
        assertEquals(before + 1, label().elements.size());
        return label().elements.get(before);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both "now", with meta state 0. The coordinates are in the
        // label view's own pixels, the units the tests read from an element's left and top.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    /**
     * Returns the one visible child of faTab, or null when none is visible. A second visible child
     * fails the assertion, which enforces a single open panel.
     */
    static View shownPanel(NewActivity editor) {
        View shown = null;
        for (int i = 0; i < editor.getBinding().faTab.getChildCount(); i++) {
            if (editor.getBinding().faTab.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertNull("one panel at a time", shown);
                shown = editor.getBinding().faTab.getChildAt(i);
            }
        }
        return shown;
    }

    @Test
    public void newLabelOpensTheEditorOnAnEmptyLabelOfThatSizeAfterTheChecks() {
        // An empty name and then a zero width are each refused with their own toast, and neither
        // opens an editor.
        assertNull(newLabel("", "40", "30"));
        assertEquals(text(R.string.template_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(newLabel("Jar", "0", "30"));
        assertEquals(text(R.string.please_enter_label_size), ShadowToast.getTextOfLatestToast());
        NewActivity editor = newLabel("Jar", "40", "30");
        assertEquals("Jar", label().LabelName);
        assertEquals(40, label().Width, 0);
        assertEquals(30, label().Height, 0);
        assertTrue(label().elements.isEmpty());
        // The laid-out view keeps the label's 40:30 aspect, within 0.05.
        assertEquals(label().Width / label().Height, (float) DrawArea.labelView.getLayoutParams().width / DrawArea.labelView.getLayoutParams().height, 0.05);
        // A fresh, empty label shows the element menu rather than an element's panel.
        assertEquals(R.id.layoutElementMenu, shownPanel(editor).getId());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void theLabelFitsInsideThePaddedFrameAtAnyDensity() {
        NewActivity editor = newLabel("Cable", "100", "20");
        View frame = (View) DrawArea.labelView.getParent().getParent();
        assertTrue(frame.getPaddingRight() > 16);
        assertTrue(frame.getPaddingLeft() + DrawArea.labelView.getLayoutParams().width + frame.getPaddingRight()
                <= editor.getBinding().layoutLabelViewContainer.getWidth());
    }

    @Test
    public void eachElementButtonAddsItsElementSelectedWithItsPanel() {
        NewActivity editor = newLabel("Jar", "40", "30");
        // Pairs of a button id and the element type it is expected to create.
        int[][] buttons = {{R.id.btnText, 1}, {R.id.btnBarcode, 2}, {R.id.btnQrcode, 3}, {R.id.btnTable, 5},
                {R.id.btnLine, 6}, {R.id.btnShape, 7}, {R.id.btnTime, 9}};
        for (int[] button : buttons) {
            Element element = add(editor, button[0]);
            assertEquals(button[1], element.type);
            assertTrue(element.isselected);
            for (Element other : label().elements) {
                // Only the newest element is selected after each add.
                assertEquals(other == element, other.isselected);
            }
            assertNotEquals(R.id.layoutElementMenu, shownPanel(editor).getId());
        }
        // Seven adds leave eight entries in the undo list, one more than the number of adds.
        assertEquals(8, DrawArea.revokeList.size());
    }

    @Test
    public void thePanelsEditTheContentAndStartTheRequestsTheEditorAnswers() {
        NewActivity editor = newLabel("Jar", "40", "30");
        Element text = add(editor, R.id.btnText);
        View panel = shownPanel(editor);
        ((EditText) panel.findViewById(R.id.et_attr_content)).setText("Sugar");
        assertEquals("Sugar", text._content);
        float width = text.width;
        panel.findViewById(R.id.tv_size_plus).performClick();
        assertTrue(text.width > width);

        // The text panel's scan starts ScanActivity with request 9633, and the "result" extra of
        // its answer becomes the content.
        panel.findViewById(R.id.tv_attr_scan).performClick();
        StartedForResult scan = new StartedForResult(editor);
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(9633, scan.requestCode);
        shadowOf(editor).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "6901234"));
        assertEquals("6901234", text._content);

        // OCR and Excel are started for a result too, with request codes 7533 and 2424.
        panel.findViewById(R.id.tv_attr_ocr).performClick();
        assertEquals(7533, new StartedForResult(editor).requestCode);
        panel.findViewById(R.id.tv_attr_excel).performClick();
        StartedForResult excel = new StartedForResult(editor);
        assertEquals(ExcelListActivity.class.getName(), excel.intent.getComponent().getClassName());
        assertEquals(2424, excel.requestCode);

        panel.findViewById(R.id.tv_font).performClick();
        // The font manager appears only after the looper has run. AppTest resets the font dialog
        // flag that this open dialog leaves set.
        waitFor(() -> editor.findViewById(R.id.viewPagerFontManager) != null);

        Element qr = add(editor, R.id.btnQrcode);
        shownPanel(editor).findViewById(R.id.tv_attr_scan).performClick();
        StartedForResult qrScan = new StartedForResult(editor);
        // The QR panel's scan uses its own request code, 9961, distinct from the text panel's
        // 9633, and its answer fills the QR element.
        assertEquals(9961, qrScan.requestCode);
        shadowOf(editor).receiveResult(qrScan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "https://q.example"));
        assertEquals("https://q.example", qr._content);
    }

    /** The next activity the editor started for a result. */
    static class StartedForResult {
        final Intent intent;
        final int requestCode;

        /**
         * Each construction pops one started-for-result entry. If none is pending, started is null
         * and reading its fields fails.
         */
        StartedForResult(Activity activity) {
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            intent = started.intent;
            requestCode = started.requestCode;
        }
    }

    @Test
    public void elementOperationsAreUndoneAndRedoneStepByStep() {
        NewActivity editor = newLabel("Jar", "40", "30");
        Element text = add(editor, R.id.btnText);
        float left = text.left;
        View view = DrawArea.labelView;
        // Dragging 10 pixels right moves the element's left by those same 10 pixels.
        touch(view, MotionEvent.ACTION_DOWN, text.left + 2, text.top + 2);
        touch(view, MotionEvent.ACTION_MOVE, text.left + 12, text.top + 2);
        touch(view, MotionEvent.ACTION_UP, text.left + 12, text.top + 2);
        assertEquals(left + 10, text.left, 0.01);

        float w = text.width;
        editor.findViewById(R.id.tv_rotate).performClick();
        assertEquals(90, text.rate);
        // A 90-degree turn swaps the sides, so the new height equals the old width.
        assertEquals(w, text.height, 0.01);
        // The copy is appended at index 1, keeps the rotation and becomes the element the next
        // buttons act on.
        editor.findViewById(R.id.tv_copy).performClick();
        assertEquals(2, label().elements.size());
        Element copy = label().elements.get(1);
        assertEquals(90, copy.rate);
        // Layer down moves the copy to index 0, and layer up moves it back to index 1.
        editor.findViewById(R.id.imgLayerDown).performClick();
        assertSame(copy, label().elements.get(0));
        editor.findViewById(R.id.imgLayerUp).performClick();
        assertSame(copy, label().elements.get(1));
        editor.findViewById(R.id.btnMirror).performClick();
        assertTrue(copy.isMirror);
        editor.findViewById(R.id.topiv_lock).performClick();
        assertEquals(1, copy.isLock);
        // Once locked, a rotation is refused with a toast and the angle stays at 90.
        editor.findViewById(R.id.tv_rotate).performClick();
        assertEquals(text(R.string.lock_rotation_context), ShadowToast.getTextOfLatestToast());
        assertEquals(90, copy.rate);
        // Delete removes the selected copy and leaves only the original.
        editor.findViewById(R.id.btnDelete).performClick();
        assertEquals(1, label().elements.size());

        // undo steps back through delete, lock, mirror, layers and copy; redo forward again
        int steps = DrawArea.revokeList.size();
        // The first undo brings back the deleted copy, still locked.
        editor.findViewById(R.id.topiv_revoke).performClick();
        assertEquals(2, label().elements.size());
        assertEquals(1, label().elements.get(1).isLock);
        // The refused rotation still recorded an undo step, so it takes an undo of its own.
        editor.findViewById(R.id.topiv_revoke).performClick(); // the turn the lock refused
        editor.findViewById(R.id.topiv_revoke).performClick();
        // The third undo reverts the lock but leaves the mirroring in place.
        assertEquals(0, label().elements.get(1).isLock);
        assertTrue(label().elements.get(1).isMirror);
        // A selected redo button means there are steps to redo.
        assertTrue(editor.getBinding().titleLayout.topivRedo.isSelected());
        // Three redos replay the rotation, the lock and the delete. The undo list ends at its
        // earlier size and redo is no longer offered.
        for (int i = 0; i < 3; i++) {
            editor.findViewById(R.id.topiv_redo).performClick();
        }
        assertEquals(1, label().elements.size());
        assertEquals(steps, DrawArea.revokeList.size());
        assertFalse(editor.getBinding().titleLayout.topivRedo.isSelected());

        // Clear all is an undoable step as well, and one undo restores the remaining element.
        editor.findViewById(R.id.clear_all).performClick();
        assertTrue(label().elements.isEmpty());
        editor.findViewById(R.id.topiv_revoke).performClick();
        assertEquals(1, label().elements.size());
    }

    @Test
    public void multiSelectAlignsTheSelectedElements() {
        NewActivity editor = newLabel("Jar", "40", "30");
        Element first = add(editor, R.id.btnText);
        Element second = add(editor, R.id.btnBarcode);
        first.left = 10;
        second.left = 60;
        // In multi-select mode (isMunSelect 1), tapping the first element adds it to the selection
        // while the barcode stays selected.
        editor.findViewById(R.id.topiv_multselect).performClick();
        assertEquals(1, label().isMunSelect);
        touch(DrawArea.labelView, MotionEvent.ACTION_DOWN, first.left + 1, first.top + 1);
        touch(DrawArea.labelView, MotionEvent.ACTION_UP, first.left + 1, first.top + 1);
        assertTrue(first.isselected && second.isselected);
        // tab_4 opens the align panel. Align left then moves the second element to the first one's
        // left of 10.
        editor.findViewById(R.id.tab_4).performClick();
        assertEquals(R.id.layoutAlignAttribute, shownPanel(editor).getId());
        editor.findViewById(R.id.imgAlignLeft).performClick();
        assertEquals(10, second.left, 0.01);
    }

    @Test
    public void zoomIsResetByTheProportionButton() {
        NewActivity editor = newLabel("Jar", "40", "30");
        Element text = add(editor, R.id.btnText);
        float scale = label().scale;
        float width = text.width;
        // A ratio of 2 doubles the label's scale and, within one pixel, the element's width. The
        // proportion button then returns to 1.0X and the original scale.
        editor._drawArea.scalingRatio = 2f;
        editor._drawArea.refreshLabelView(label());
        assertEquals(scale * 2, label().scale, 0.001);
        assertEquals(width * 2, text.width, 1);
        editor.findViewById(R.id.tv_proportion).performClick();
        assertEquals("1.0X", ((TextView) editor.findViewById(R.id.tv_proportion)).getText().toString());
        assertEquals(scale, label().scale, 0.001);
    }

    @Test
    public void labelSettingsResizeTheLiveLabel() {
        NewActivity editor = newLabel("Jar", "40", "30");
        editor.findViewById(R.id.iv_label_setting).performClick();
        StartedForResult settings = new StartedForResult(editor);
        // The settings screen is started with request 2323, type 1 and the series stored as the
        // string "1".
        assertEquals(2323, settings.requestCode);
        assertEquals(1, settings.intent.getIntExtra("type", 0));
        assertEquals("1", settings.intent.getStringExtra("series"));
        TemplateAttributeActivity attributes = Robolectric.buildActivity(TemplateAttributeActivity.class, settings.intent).setup().get();
        // The attribute screen opens filled with the live label's width.
        assertEquals("40", ((EditText) attributes.findViewById(R.id.et_width)).getText().toString());
        ((EditText) attributes.findViewById(R.id.et_width)).setText("60");
        // tv_direction switches the print direction to 1, which is checked on the label
        // afterwards.
        attributes.findViewById(R.id.tv_direction).performClick();
        attributes.findViewById(R.id.tv_confirm).performClick();
        shadowOf(editor).receiveResult(settings.intent, Activity.RESULT_OK, shadowOf(attributes).getResultIntent());
        // The resize lands after the result has been handled, so the test waits until the view's
        // aspect reaches 60:30 = 2.
        waitFor(() -> Math.abs(2 - (float) DrawArea.labelView.getLayoutParams().width / DrawArea.labelView.getLayoutParams().height) < 0.05);
        assertEquals(60, label().Width, 0);
        assertEquals(1, label().printInfo.PrintDirect);
    }

    static void save(NewActivity editor, String name) {
        // Clearing earlier toasts stops a previous save's success toast from ending the wait at
        // once.
        ShadowToast.reset();
        editor.findViewById(R.id.tv_save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save finishes asynchronously, and its success toast marks the end.
        waitFor(() -> text(R.string.save_succ).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savingWithoutASessionKeepsTheLabelOnThisDeviceToReopen() {
        NewActivity editor = newLabel("Jar", "40", "30");
        // The text content is set directly, before the save, so that it can be checked after the
        // label is reopened.
        add(editor, R.id.btnText)._content = "Earl Grey 100 g";
        add(editor, R.id.btnQrcode);
        save(editor, "Pantry jar");
        String id = label().LabelId;
        // With no session the label is kept locally, under an id starting with "new_puty".
        assertTrue(id.startsWith("new_puty"));

        // The local search (type 0) finds the saved label by part of its name. Details and edit
        // then reopen it with the same id and elements.
        SearchLabelActivity search = Robolectric.buildActivity(SearchLabelActivity.class,
                new Intent().putExtra("search_label_type", 0)).setup().get();
        ((EditText) search.findViewById(R.id.TemplateNameOrSize)).setText("Pantry");
        RecyclerView results = search.findViewById(R.id.rv_recycler_view);
        waitFor(() -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        TemplateDetailsActivity details = Robolectric.buildActivity(TemplateDetailsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.tv_edit).performClick();
        NewActivity reopened = open(shadowOf(details).getNextStartedActivity());
        assertEquals(id, label().LabelId);
        assertEquals(2, label().elements.size());
        assertEquals("Earl Grey 100 g", label().elements.get(0)._content);
        save(reopened, "Pantry jar");
        // Saving the reopened label keeps its id, so the cache still holds a single entry.
        assertEquals("saved again, not copied", 1, TemplateCache.getTemplateDataList().size());

        // A second new label adds a second cache entry.
        save(newLabel("Mint", "40", "30"), "Mint tin");
        List<String> saved = TemplateCache.getTemplateDataList();
        assertEquals(2, saved.size());
        assertTrue(String.join("", saved).contains("Pantry jar"));
    }

    @Test
    public void savingWithASessionUploadsTheTemplateToTheServer() {
        // The sign-in stores a session id, so this save goes to the server instead of the local
        // cache.
        signIn();
        NewActivity editor = newLabel("Jar", "40", "30");
        add(editor, R.id.btnQrcode);
        save(editor, "Uploaded jar");

        Map<String, String> mine = new HashMap<>();
        mine.put("method", "templateTube.get");
        mine.put("is_public", "0");
        // A one-slot array lets the callback hand the list back. waitFor runs the looper until it
        // has been filled.
        List<?>[] found = new List[1];
        HttpUtil.post(RuntimeEnvironment.getApplication(), mine, new HttpCallBack<List<TemplateGet.DataBean>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<TemplateGet.DataBean>> response) {
                found[0] = response.getData();
            }

            @Override
            public void callBackWhenFail(String msg) {
            }
        });
        waitFor(() -> found[0] != null);
        TemplateGet.DataBean uploaded = (TemplateGet.DataBean) found[0].get(0);
        assertEquals("Uploaded jar", uploaded.getTemplate_name());
        // The uploaded content holds the QR element as type 3, the type the QR button creates, and
        // nothing is kept in the local cache.
        assertTrue(uploaded.getContent().contains("\"type\":3"));
        assertTrue(TemplateCache.getTemplateDataList().isEmpty());
    }

    @Test
    public void backWithChangesOffersToSave() {
        NewActivity editor = newLabel("Jar", "40", "30");
        // With no changes, back finishes the editor at once.
        editor.findViewById(R.id.iv_back).performClick();
        assertTrue(editor.isFinishing());
        NewActivity changed = newLabel("Jar", "40", "30");
        add(changed, R.id.btnLine);
        // After an element is added, back keeps the editor open and shows a dialog.
        changed.findViewById(R.id.iv_back).performClick();
        assertFalse(changed.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The finish after the dialog's negative button may follow further looper work, so the
        // test waits for it.
        waitFor(changed::isFinishing);
    }

    @Test
    public void aTemplateOpensInTheEditorWithItsElements() {
        SharePreUtil.setSeriesId(1);
        TemplateGet.DataBean template = new TemplateGet.DataBean();
        template.setTemplate_id("7");
        template.setTemplate_name("Shelf");
        template.setWidth("60");
        template.setHeight("40");
        template.setPrint_concentration("8.0");
        template.setOffset_x(1.5);
        template.setContent("[{\"type\":1,\"left\":16,\"top\":12,\"width\":200,\"height\":40,\"_content\":\"Shelf\",\"fontSize\":5},"
                + "{\"type\":2,\"left\":16,\"top\":150,\"width\":240,\"height\":100,\"_content\":\"6901234567892\"}]");
        // The details screen reads the template from its static templateData as JSON, here with
        // actionType 1.
        TemplateDetailsActivity.templateData = new Gson().toJson(template);
        TemplateDetailsActivity details = Robolectric.buildActivity(TemplateDetailsActivity.class,
                new Intent().putExtra("actionType", 1)).setup().get();
        details.findViewById(R.id.tv_edit).performClick();
        NewActivity editor = open(shadowOf(details).getNextStartedActivity());
        assertEquals("7", label().LabelId);
        assertEquals(60, label().Width, 0);
        assertEquals(2, label().elements.size());
        assertEquals("Shelf", label().elements.get(0)._content);
        assertEquals(label().scale, label().elements.get(1).scale, 0);
        // Template positions are scaled by the label's scale, so a left of 16 becomes 16 times
        // that scale. The print_concentration string "8.0" becomes a density of 8.
        assertEquals(16 * label().scale, label().elements.get(0).left, 0.01);
        assertEquals(8, label().printInfo.PrintDestiny);
        // the label settings hand the offsets back as they got them
        editor.findViewById(R.id.iv_label_setting).performClick();
        StartedForResult settings = new StartedForResult(editor);
        TemplateAttributeActivity attributes = Robolectric.buildActivity(TemplateAttributeActivity.class, settings.intent).setup().get();
        // Confirming the settings unchanged returns offset_x as it came in, 1.5.
        attributes.findViewById(R.id.tv_confirm).performClick();
        shadowOf(editor).receiveResult(settings.intent, Activity.RESULT_OK, shadowOf(attributes).getResultIntent());
        assertEquals(1.5, label().offsetX, 0);
    }

    @Test
    public void timeElementsTickEachSecond() {
        NewActivity editor = newLabel("Jar", "40", "30");
        TimeIndustryElement time = (TimeIndustryElement) add(editor, R.id.btnTime);
        String first = time._content;
        TextView shown = shownPanel(editor).findViewById(R.id.tv_automatic_time);
        // Waits until both the element's content and the panel's shown time have moved past the
        // first value. The one-second tick fits well inside waitFor's 10-second limit.
        waitFor(() -> !first.equals(time._content) && !first.endsWith(shown.getText().toString()));
    }
}
