/*
 * Drives the home tab of MainActivity through Robolectric and checks what it loads: the poster
 * banner, the paged template list and its pull-down refresh, the classification dialog, the
 * details screen, search, and cached data when offline. Each test starts from openHome, which
 * agrees to the terms, picks series 1 and waits for the first page of 20 templates. The static
 * helpers adapter and scrollToEnd are also used by other tests. Waiting goes through waitFor, and
 * the served data and its monitor through serverData and server(), all from AppTest.
 */
package com.telrovex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrovex.app.module.edit.newlabel.Util;
import com.telrovex.app.view.stv.core.Label;
import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.home.activity.SearchLabelActivity;
import com.telrovex.app.module.home.activity.TemplateDetailsActivity;
import com.telrovex.app.module.home.bean.TemplateGet;
import com.telrovex.app.module.my.activity.TeachActivity;
import com.telrovex.app.uitls.SharePreUtil;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The home tab against the replacement server: posters, template list, classes, details, search. */
public class HomeTest extends AppTest {
    /**
     * The activity built in openHome; list is its template RecyclerView.
     */
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openHome() {
        // Both preferences are set before the activity is built, because it reads them while
        // starting; the assertions below expect the lists of series 1.
        SharePreUtil.setUserAgree(1);
        SharePreUtil.setSeriesId(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.rvTemplate);
        // The first page holds 20 templates, so an adapter holding 20 means the first load has
        // finished.
        waitFor(() -> adapter(list).getData().size() == 20);
    }

    /**
     * The cast is unchecked: it holds only for lists whose adapter is a BaseQuickAdapter of
     * TemplateGet.DataBean, as the template list and the search results are.
     */
    @SuppressWarnings("unchecked")
    static BaseQuickAdapter<TemplateGet.DataBean, ?> adapter(RecyclerView recyclerView) {
        return (BaseQuickAdapter<TemplateGet.DataBean, ?>) recyclerView.getAdapter();
    }

    /**
     * Robolectric lays nothing out by itself, so measure and a layout into a 1000 by 2000 frame
     * are needed for the scroll to bind the last rows. Binding them is what lets the adapter ask
     * for the next page.
     */
    static void scrollToEnd(RecyclerView recyclerView) {
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 2000);
    }

    @Test
    public void postersOfTheSeriesOpenTheTeachingPages() {
        Banner banner = main.findViewById(R.id.b_banner);
        // The banner holds three posters. Its pages live in the RecyclerView inside the
        // ViewPager2, and tapping the first child opens the teaching screen.
        waitFor(() -> banner.getAdapter().getRealCount() == 3);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        assertEquals(TeachActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListPagesUntilTheTotalAndReloadsOnPullDown() throws Exception {
        assertEquals("Shelf price label", adapter(list).getData().get(0).getTemplate_name());
        // Each scroll to the end adds a page of 20 until the total of 45 is reached, so the third
        // page holds only 5.
        scrollToEnd(list);
        waitFor(() -> adapter(list).getData().size() == 40);
        scrollToEnd(list);
        waitFor(() -> adapter(list).getData().size() == 45);
        // A scroll at 45 must ask for nothing more; waitFor(() -> true) only lets pending work run
        // before the count is checked again.
        scrollToEnd(list);
        waitFor(() -> true);
        assertEquals(45, adapter(list).getData().size());

        SwipeRefreshLayout refresh = main.findViewById(R.id.srl_refresh_layout);
        // setRefreshing does not call the listener, so the private mListener is read by reflection
        // and onRefresh is called directly, as a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh empties the list at once; the first page of 20 then comes back and the
        // spinner stops.
        assertEquals(0, adapter(list).getData().size());
        waitFor(() -> adapter(list).getData().size() == 20 && !refresh.isRefreshing());
    }

    @Test
    public void pullDownKeepsTheClassificationOfEveryTheme() throws Exception {
        // Series 3 under the wire mark theme: a refresh must return the same number of templates
        // with the same first one, so the classification in use survives the reload.
        SharePreUtil.setSeriesId(3);
        SharePreUtil.setTheme(R.style.WireMarkMachineTheme);
        MainActivity wireMark = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView templates = wireMark.findViewById(R.id.rvTemplate);
        waitFor(() -> adapter(templates).getData().size() > 0);
        String first = adapter(templates).getData().get(0).getTemplate_id();
        int size = adapter(templates).getData().size();
        SwipeRefreshLayout refresh = wireMark.findViewById(R.id.srl_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(size, adapter(templates).getData().size());
        assertEquals(first, adapter(templates).getData().get(0).getTemplate_id());
    }

    @Test
    public void pickingAClassificationShowsItsTemplates() {
        TextView label = main.findViewById(R.id.tv_label_name);
        assertEquals("Shelf labels", label.getText().toString());
        label.performClick();
        // The classification dialog is the latest dialog shown. Its second-level list reuses the
        // id rvTemplate inside the dialog's own view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView leaves = dialog.findViewById(R.id.rvTemplate);
        waitFor(() -> leaves.getChildCount() > 1);
        // Child 1 is the second leaf. After the tap the home label shows its name, its id is
        // stored, the list reloads with fewer than a page of 20 and the dialog closes.
        String name = ((TextView) leaves.getChildAt(1).findViewById(R.id.TvSecondaryTitle)).getText().toString();
        leaves.getChildAt(1).performClick();
        assertEquals(name, label.getText().toString());
        assertEquals("1010102", SharePreUtil.getClassificationId());
        waitFor(() -> adapter(list).getData().size() > 0 && adapter(list).getData().size() < 20);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingATemplateOpensItsDetails() {
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The list passes actionType 1. The details screen built from that intent shows the first
        // template's name and its 60 × 40 mm size.
        assertEquals(1, intent.getIntExtra("actionType", 0));
        TemplateDetailsActivity details = Robolectric.buildActivity(TemplateDetailsActivity.class, intent).setup().get();
        assertEquals("Shelf price label", ((TextView) details.findViewById(R.id.tv_template_name)).getText().toString());
        assertEquals("60 × 40 mm", ((TextView) details.findViewById(R.id.tv_template_size)).getText().toString());
        // templateData is a static JSON string of the opened template. Its content, read onto a 60
        // by 40 mm label, starts with a text element holding the name.
        String content = new Gson().fromJson(TemplateDetailsActivity.templateData, TemplateGet.DataBean.class).getContent();
        assertEquals("Shelf price label", Util.convertJson2Elements(details, new Label("", 60, 40), content).get(0)._content);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchFindsTemplatesByNamePageByPage() throws Exception {
        main.findViewById(R.id.imgSearchTemplate).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("search_label_type", 0));
        // Typing into the name field runs the search; no button is pressed.
        SearchLabelActivity search = Robolectric.buildActivity(SearchLabelActivity.class, intent).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_recycler_view);
        ((EditText) search.findViewById(R.id.TemplateNameOrSize)).setText("equipment TAG");
        // one template a page: each page that comes in asks for the next, up to the total
        waitFor(() -> adapter(results).getData().size() == 2);
        for (TemplateGet.DataBean template : adapter(results).getData()) {
            assertTrue(template.getTemplate_name().startsWith("Equipment tag"));
        }
        results.getChildAt(0).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(TemplateDetailsActivity.class.getName(), details.getComponent().getClassName());

        ((EditText) search.findViewById(R.id.TemplateNameOrSize)).setText("no such label");
        waitFor(() -> search.findViewById(R.id.layoutNoResults).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter(results).getData().size());

        // the answer to a query typed past comes after the list was emptied for the next one
        synchronized (server()) {
            ((EditText) search.findViewById(R.id.TemplateNameOrSize)).setText("Equipment");
            ((EditText) search.findViewById(R.id.TemplateNameOrSize)).setText("no such label");
        }
        // Both edits above were made while the server() monitor was held. settle lets every
        // pending answer land, and the stale answer to "Equipment" must not refill the list.
        settle();
        assertEquals(0, adapter(results).getData().size());
    }

    @Test
    public void aClassWithoutGroupsShowsNoTemplatesAndTheOthersShowTheirs() throws Exception {
        // An extra class with id 100 and no children is put at the front of group 1 of the served
        // classifications. asList is a view backed by the JsonArray, so the insert changes the
        // data itself.
        JsonObject empty = new JsonObject();
        empty.addProperty("classification_id", "100");
        empty.addProperty("classification_name", "New");
        empty.add("children", new JsonArray());
        JsonObject classes = serverData("classifications");
        classes.getAsJsonArray("1").asList().add(0, empty);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView label = home.findViewById(R.id.tv_label_name);
        waitFor(() -> "Shelf labels".equals(label.getText().toString()));
        label.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView first = dialog.findViewById(R.id.rvTemplateOneClass);
        RecyclerView leaves = dialog.findViewById(R.id.rvTemplate);
        // Four first-level classes: the new one, which is chosen first, and three more. Its empty
        // children leave the leaves list empty. Class 1 shows three leaves, and going back to
        // class 0 empties the list again.
        waitFor(() -> first.getChildCount() == 4);
        assertEquals(0, leaves.getAdapter().getItemCount());
        first.getChildAt(1).performClick();
        waitFor(() -> leaves.getChildCount() == 3);
        first.getChildAt(0).performClick();
        waitFor(() -> leaves.getChildCount() == 0);
    }

    @Test
    public void offlineTheCachedPostersAndClassesShowAndTheDialogSaysSo() {
        // With no active network, the posters and the class name still come from the cache, the
        // template list stays empty, and tapping the class name shows a toast asking to check the
        // network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner banner = offline.findViewById(R.id.b_banner);
        waitFor(() -> banner.getAdapter().getRealCount() == 3);
        TextView label = offline.findViewById(R.id.tv_label_name);
        waitFor(() -> "Shelf labels".equals(label.getText().toString()));
        assertEquals(0, adapter(offline.findViewById(R.id.rvTemplate)).getData().size());
        label.performClick();
        assertEquals(offline.getString(R.string.please_check_the_network_and_try_again), ShadowToast.getTextOfLatestToast());
    }
}
