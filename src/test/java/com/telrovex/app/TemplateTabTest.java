/*
 * Tests the template tab of MainActivity against templates saved through EditorTest's editor
 * helpers, both before and after signIn. Lists are read through HomeTest.adapter and rows through
 * the RecyclerView's laid-out children. These fill after a delay, so each check waits with waitFor
 * for the expected count. A template saved before signIn is marked local in the adapter data and
 * one saved after it is not; the listing, search and opening tests all rely on that split.
 */
package com.telrovex.app;

import static com.telrovex.app.HomeTest.adapter;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.dialog.NewProgressDialog;
import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.home.activity.SearchLabelActivity;
import com.telrovex.app.module.home.activity.TemplateDetailsActivity;
import com.telrovex.app.module.home.bean.TemplateGet;
import com.telrovex.app.uitls.SharePreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The template tab: the user's templates on this device and on the server, refreshed by saves, searched, opened. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateTabTest extends AppTest {

    /**
     * type_data 1 opens MainActivity on the template tab; the splash passes 0 to open it on home.
     */
    private static MainActivity templateTab() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type_data", 1)).setup().get();
    }

    /** Saves a new label with one text under the name, from the home tab through the editor. */
    private static void save(String name) {
        // Makes a 40 by 30 label named Jar, adds one text element and saves it under name.
        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        EditorTest.add(editor, R.id.btnText);
        EditorTest.save(editor, name);
    }

    /**
     * Only laid-out rows are children, so row must be on screen.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_label_name)).getText().toString();
    }

    @Test
    public void theTabListsTheTemplatesOfThisDeviceAndOfTheServerAgainAfterEachSave() {
        RecyclerView list = templateTab().findViewById(R.id.rv_recycler_view);
        // A fresh tab starts empty. The same list object then updates after saves made in other
        // activities, and the waits below watch for that.
        assertEquals(0, adapter(list).getData().size());
        save("Pantry jar");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Pantry jar", name(list, 0));
        // Saved without a session, the template is local.
        assertTrue(adapter(list).getData().get(0).isLocal());

        signIn();
        save("Uploaded jar");
        waitFor(() -> list.getChildCount() == 2);
        // The signed-in save comes second, at row 1, and is not local. Row 0's size shows width
        // and height as floats joined by *, so 40 and 30 give "40.0*30.0".
        assertEquals("Uploaded jar", name(list, 1));
        assertFalse(adapter(list).getData().get(1).isLocal());
        assertEquals("40.0*30.0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_label_size)).getText().toString());
    }

    @Test
    public void theServersTemplatesComePageByPage() {
        SharePreUtil.setSeriesId(1);
        signIn();
        int[] uploaded = {0};
        // Uploads 21 templates for series 1 directly through HttpUtil. The counter is an array so
        // the anonymous callback can change it. Failures are not counted, so the wait returns only
        // if all 21 succeed.
        for (int i = 0; i < 21; i++) {
            Map<String, String> template = new HashMap<>();
            template.put("method", "templateTube.upload");
            template.put("series", "1");
            template.put("template_name", "Box " + i);
            HttpUtil.post(RuntimeEnvironment.getApplication(), template, new HttpCallBack<Object>() {
                @Override
                public void callBackWhenSuccess(SimpleResponse<Object> response) {
                    uploaded[0]++;
                }

                @Override
                public void callBackWhenFail(String msg) {
                }
            });
        }
        waitFor(() -> uploaded[0] == 21);
        RecyclerView list = templateTab().findViewById(R.id.rv_recycler_view);
        // The first load holds 20 of the 21. Scrolling to the end loads the 21st, and the second
        // scroll must add nothing more.
        waitFor(() -> adapter(list).getData().size() == 20);
        HomeTest.scrollToEnd(list);
        waitFor(() -> adapter(list).getData().size() == 21);
        HomeTest.scrollToEnd(list);
        waitFor(() -> true);
        assertEquals(21, adapter(list).getData().size());
    }

    @Test
    public void theSearchFindsTheUsersTemplatesOnThisDeviceAndOnTheServer() {
        save("Pantry jar");
        signIn();
        save("Pantry box");
        MainActivity main = templateTab();
        main.findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The default of 1 makes a missing extra fail; the tab must send 0.
        assertEquals(0, intent.getIntExtra("search_label_type", 1));
        SearchLabelActivity search = Robolectric.buildActivity(SearchLabelActivity.class, intent).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_recycler_view);
        EditText box = search.findViewById(R.id.TemplateNameOrSize);
        box.setText("Pantry");
        // Typing alone runs the search. Results list the local match first, then the server's.
        waitFor(() -> adapter(results).getData().size() == 2);
        assertEquals("Pantry jar", adapter(results).getData().get(0).getTemplate_name());
        assertEquals("Pantry box", adapter(results).getData().get(1).getTemplate_name());

        box.setText("Shelf");
        // A term with no match empties the results and shows layoutNoResults.
        waitFor(() -> search.findViewById(R.id.layoutNoResults).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter(results).getData().size());
    }

    @Test
    public void aTemplateOpensAsListedWithoutASessionAndFetchedWithOne() {
        save("Pantry jar");
        MainActivity main = templateTab();
        RecyclerView list = main.findViewById(R.id.rv_recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        // A local template opens details at once with actionType 0 and hands the template over as
        // JSON in the static TemplateDetailsActivity.templateData.
        list.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(TemplateDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(0, details.getIntExtra("actionType", 1));
        assertTrue(new Gson().fromJson(TemplateDetailsActivity.templateData, TemplateGet.DataBean.class).isLocal());

        signIn();
        save("Uploaded jar");
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        // A server template first shows NewProgressDialog while it is fetched. The details start
        // only once the fetch is done, and by then the dialog is closed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewProgressDialog);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("actionType", 1));
        TemplateGet.DataBean opened = new Gson().fromJson(TemplateDetailsActivity.templateData, TemplateGet.DataBean.class);
        assertEquals("Uploaded jar", opened.getTemplate_name());
        assertFalse(opened.isLocal());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
