/*
 * Robolectric tests of the font library, font downloads, choosing a font and the check for missing
 * fonts before printing. Font files come from the stub server's folder `SERVED`. `install` copies
 * one into the app's font folder so it counts as downloaded, and `assertServed` compares the bytes
 * to confirm a download is complete. `row` lays out a page's `RecyclerView` to reach the row for a
 * font name. To act in the middle of a download, `holding` registers this test object on the
 * default `EventBus`. `onProgress` then blocks the thread posting the first progress event on
 * `release` until the test's block has run.
 */
package com.telrovex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.telrovex.app.base.PrintApplication;
import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit.activity.PrintActivity;
import com.telrovex.app.module.my.activity.FontsActivity;
import com.telrovex.app.module.my.bean.Font;
import com.telrovex.app.uitls.EventMessage;
import com.telrovex.app.uitls.FontUtil;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The font library, downloads, choosing a font, missing fonts before printing. */
public class FontTest extends AppTest {
    /**
     * A relative path, resolved against the directory the tests run in.
     */
    private static final Path SERVED = Path.of("stubs/server/data/font");
    /**
     * `held` reaches zero at the first progress event and `release` lets that event's thread go
     * on. JUnit 4 creates a new test object for each test method, so each test gets fresh latches.
     */
    private final CountDownLatch held = new CountDownLatch(1);
    private final CountDownLatch release = new CountDownLatch(1);

    static File local(String name) {
        return new File(FontUtil.getFontPath(), name + ".ttf");
    }

    static void install(String name) throws Exception {
        // `Files.copy` without options throws if the font file already exists, so each font is
        // installed once per test.
        Files.copy(SERVED.resolve(name + ".ttf"), local(name).toPath());
    }

    static void assertServed(String name) throws Exception {
        assertArrayEquals(Files.readAllBytes(SERVED.resolve(name + ".ttf")), Files.readAllBytes(local(name).toPath()));
    }

    @SuppressWarnings("unchecked")
    static BaseQuickAdapter<Font, ?> rows(View page) {
        return (BaseQuickAdapter<Font, ?>) ((RecyclerView) page.findViewById(R.id.rv_recycler_view)).getAdapter();
    }

    static View row(View page, String name) {
        RecyclerView list = page.findViewById(R.id.rv_recycler_view);
        // Measuring with spec 0 (unspecified) and laying out in a 1000 by 2000 box makes the list
        // create view holders. Without a layout, `findViewHolderForAdapterPosition` would return
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rows(page).getData().size(); i++) {
            if (rows(page).getData().get(i).getName().equals(name)) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Null means no font of that name is in the adapter's data.
        return null;
    }

    /** The first tab once it lists count fonts. */
    static View page(FontsActivity fonts, int count) {
        // The pager's first child is the first tab. The wait ends once its adapter holds exactly
        // `count` fonts.
        View page = ((ViewPager) fonts.findViewById(R.id.viewPagerFontManager)).getChildAt(0);
        waitFor(() -> rows(page).getData().size() == count);
        return page;
    }

    /** Holds the download's thread at its first progress event until released. */
    @Subscribe
    public void onProgress(EventMessage message) throws InterruptedException {
        // Only the first event with code 7 is held. Later events, and any other code, pass
        // straight through.
        if (message.code == 7 && held.getCount() > 0) {
            held.countDown();
            release.await();
        }
    }

    @Test
    public void theMyTabOpensTheLibraryWithOneTabPerLanguageAppLanguageFirst() throws Exception {
        SharePreUtil.setUserAgree(1);
        SharePreUtil.setSeriesId(1);
        install("SansLight");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        main.findViewById(R.id.rl_font_management).performClick();
        FontsActivity fonts = Robolectric.buildActivity(FontsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = fonts.findViewById(R.id.viewPagerFontManager);
        // Five language tabs are expected, with English at position 0.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("English", pager.getAdapter().getPageTitle(0));
        View page = page(fonts, 1);
        assertEquals("SansLight", rows(page).getData().get(0).getName());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_default_font).getVisibility());
        // With SansLight installed, the not-downloaded list must show the other two served fonts
        // in this order.
        assertEquals(List.of("SerifClassic", "MonoClassic"), rows(notDownloaded(fonts)).getData().stream().map(Font::getName).toList());
        pager.setCurrentItem(3);
        View korean = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        // Tab 3 lists only MonoClassic, so fonts are split between tabs by language.
        waitFor(() -> rows(korean).getData().size() == 1);
        assertEquals("MonoClassic", rows(korean).getData().get(0).getName());
    }

    /** With SansLight downloaded, once it is listed, the not-downloaded list. */
    static View notDownloaded(FontsActivity fonts) {
        // Waiting first for the one downloaded font ensures the toggle is tapped after that list
        // has loaded. The not-downloaded list is then expected to show 2 fonts.
        page(fonts, 1);
        fonts.findViewById(R.id.tv_not_downloaded).performClick();
        return page(fonts, 2);
    }

    /** Holds the download at its first progress event while the block runs. */
    void holding(Runnable start, Runnable block) {
        // Registration comes before `start` so the first progress event is caught. `unregister`
        // comes after `release`, so the held thread is let go before this object leaves the bus.
        EventBus.getDefault().register(this);
        start.run();
        waitFor(() -> held.getCount() == 0);
        block.run();
        release.countDown();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aFontDownloadPausedByLeavingResumesFromWhereItStoppedAndIsDeleted() throws Exception {
        install("SansLight");
        var first = Robolectric.buildActivity(FontsActivity.class).setup();
        View page = notDownloaded(first.get());
        holding(() -> row(page, "SerifClassic").findViewById(R.id.download1).performClick(), () -> {
            waitFor(() -> row(page, "SerifClassic").findViewById(R.id.psv_progressBar1).getVisibility() == View.VISIBLE);
            // The first screen is destroyed while the download is held with its progress bar
            // showing, which leaves a partial file behind.
            first.pause().stop().destroy();
        });
        FontUtil.init(PrintApplication.getContext());
        var fonts = Robolectric.buildActivity(FontsActivity.class).setup().get();
        View again = notDownloaded(fonts);
        long stopped = local("SerifClassic").length(), size = Files.size(SERVED.resolve("SerifClassic.ttf"));
        assertTrue(stopped > 0 && stopped < size);
        // The percent is integer division of the partial size by the full size. For example, 512
        // of 2048 bytes gives 25.
        assertEquals(String.format(EditorTest.text(R.string.click_continue_download), 100 * stopped / size),
                ((TextView) row(again, "SerifClassic").findViewById(R.id.tv_download_progress)).getText().toString());
        row(again, "SerifClassic").findViewById(R.id.download1).performClick();
        waitFor(() -> rows(again).getData().size() == 1);
        // A byte-for-byte match after resuming shows the download continued from the partial file
        // without corrupting it. The stored download status is then cleared to an empty string.
        assertServed("SerifClassic");
        assertEquals("", SharePreUtil.getFontDownloadStatus("SerifClassic"));

        fonts.findViewById(R.id.tv_downloaded).performClick();
        fonts.findViewById(R.id.tv_management).performClick();
        // In management mode on the downloaded list, delete removes the .ttf file itself.
        row(again, "SerifClassic").findViewById(R.id.btn_delete).performClick();
        assertFalse(local("SerifClassic").exists());
    }

    @Test
    public void aFontTheServerListsTwiceIsListedOnce() throws Exception {
        List<JsonObject> served = serverData("fonts");
        // Inserting a copy of the first served font right after it means the server's list names
        // one font twice.
        served.add(1, served.get(0));
        install("SansLight");
        FontsActivity fonts = Robolectric.buildActivity(FontsActivity.class).setup().get();
        assertEquals(List.of("SerifClassic", "MonoClassic"), rows(notDownloaded(fonts)).getData().stream().map(Font::getName).toList());
    }

    @Test
    public void afterTheScreenIsRecreatedTheTogglesActOnTheShownPage() throws Exception {
        install("SansLight");
        var screen = Robolectric.buildActivity(FontsActivity.class).setup();
        page(screen.get(), 1);
        screen.recreate();
        // The toggle is tapped only after `recreate`, and the page must still switch to the two
        // not-downloaded fonts.
        screen.get().findViewById(R.id.tv_not_downloaded).performClick();
        page(screen.get(), 2);
    }

    @Test
    public void aDownloadThatCannotStartOrFailsIsLeftToTapAgain() throws Exception {
        install("SansLight");
        View page = notDownloaded(Robolectric.buildActivity(FontsActivity.class).setup().get());
        ConnectivityManager network = (ConnectivityManager) PrintApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the tap must not start a download. The network is restored
        // straight after.
        shadowOf(network).setActiveNetworkInfo(null);
        row(page, "SerifClassic").findViewById(R.id.download1).performClick();
        shadowOf(network).setActiveNetworkInfo(online);
        // The stub server's folder is held in the private static `workDir`, read here by
        // reflection.
        Field workDir = StubServer.class.getDeclaredField("workDir");
        workDir.setAccessible(true);
        Path file = ((Path) workDir.get(null)).resolve("font/SerifClassic.ttf"), aside = file.resolveSibling("aside");
        Files.move(file, aside); // the server answers "not found"
        row(page, "SerifClassic").findViewById(R.id.download1).performClick();
        settle();
        // After both the offline tap and the not-found tap, both fonts must still be listed as not
        // downloaded.
        assertEquals(2, rows(page).getData().size());
        Files.move(aside, file);
        row(page, "SerifClassic").findViewById(R.id.download1).performClick();
        // Once the file is back, the same row downloads fully and leaves the list.
        waitFor(() -> rows(page).getData().size() == 1);
        assertServed("SerifClassic");
    }

    @Test
    public void aFontIsChosenInTheLibraryAndFromTheEditorsTextPanel() throws Exception {
        install("MonoClassic");
        var fonts = Robolectric.buildActivity(FontsActivity.class).setup().get();
        View page = page(fonts, 1);
        row(page, "MonoClassic").performClick();
        assertEquals("MonoClassic", SharePreUtil.getFontUsedName());
        // Choosing a font stores its name and its file name. Tapping the default-font row below
        // clears the name to an empty string.
        assertEquals("MonoClassic.ttf", SharePreUtil.getFontUsedPuth());
        page.findViewById(R.id.rl_default_font).performClick();
        assertEquals("", SharePreUtil.getFontUsedName());

        var editor = EditorTest.newLabel("Jar", "40", "30");
        var text = EditorTest.add(editor, R.id.btnText);
        for (int i = 0; i < editor.getBinding().faTab.getChildCount(); i++) {
            View panel = editor.getBinding().faTab.getChildAt(i);
            // Only the panel currently shown gets the tap on its font button.
            if (panel.isShown()) panel.findViewById(R.id.tv_font).performClick();
        }
        waitFor(() -> editor.findViewById(R.id.viewPagerFontManager) != null);
        ViewPager pager = editor.findViewById(R.id.viewPagerFontManager);
        pager.setCurrentItem(1);
        // The editor shows the font pager itself. The wait needs page 1 to be created and to list
        // 3 fonts before a row is picked.
        waitFor(() -> pager.getChildCount() > 1 && rows(pager.getChildAt(1)).getData().size() == 3);
        row(pager.getChildAt(1), "MonoClassic").performClick();
        assertEquals("MonoClassic", text.familyName);
        // Picking a font must set the family name and load a typeface other than
        // `Typeface.DEFAULT`.
        assertNotSame(Typeface.DEFAULT, text.typeface);
        // Pausing the editor is what stores its font as the app-wide choice.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(editor);
        assertEquals("MonoClassic", SharePreUtil.getFontUsedName());
    }

    static NewActivity openForPrint(String font) {
        SharePreUtil.setSeriesId(1);
        // A template of a single text element (type 1) using the given font. It is opened with
        // `isShowPrintPage`, which is expected to go straight to the print path.
        NewActivity.templateData = "[{\"type\":1,\"left\":16,\"top\":12,\"width\":200,\"height\":40,\"_content\":\"Shelf\","
                + "\"fontSize\":5,\"familyName\":\"" + font + "\"}]";
        return EditorTest.open(new Intent(PrintApplication.getContext(), NewActivity.class).putExtra("lid", "7")
                .putExtra("arrayModel", new int[]{1}).putExtra("isShowPrintPage", true));
    }

    static <T extends View> T button(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void missingFontsAreDownloadedBeforePrintingOrSkippedOnCancel() throws Exception {
        NewActivity editor = openForPrint("SansLight");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog's message is expected to start with the count of missing fonts, 1 here.
        assertTrue(((TextView) button(R.id.back_message)).getText().toString().startsWith("1"));
        holding(() -> button(R.id.btn_confirm).performClick(),
                () -> waitFor(() -> ((TextView) button(R.id.tv_font_number)).getText().toString().equals("1 / 1")));
        waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        // After the download the print screen is started, and the element's typeface is loaded
        // from the complete file.
        assertEquals(PrintActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertServed("SansLight");
        assertNotSame(Typeface.DEFAULT, EditorTest.label().elements.get(0).typeface);

        NewActivity cancelled = openForPrint("SerifClassic");
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && button(R.id.btn_confirm) != null);
        button(R.id.btn_cancel).performClick();
        // Cancelling still starts printing, and the missing font is never downloaded.
        assertEquals(PrintActivity.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());
        assertFalse(local("SerifClassic").exists());
    }
}
