package com.telrovex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrovex.app.base.PrintApplication;
import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit.activity.PrintActivity;
import com.telrovex.app.module.my.activity.FontsActivity;
import com.telrovex.app.module.my.bean.Font;
import com.telrovex.app.uitls.EventMessage;
import com.telrovex.app.uitls.FontUtil;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.view.stv.core.Element;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/** The font library, downloads with resume, choosing a font and the missing fonts before printing. */
public class FontTest extends AppTest {
    private static final Path SERVED = Path.of("stubs/server/data/font");
    private final CountDownLatch held = new CountDownLatch(1);
    private final CountDownLatch release = new CountDownLatch(1);

    static File local(String name) {
        return new File(FontUtil.getFontPath(), name + ".ttf");
    }

    static void install(String name) throws Exception {
        Files.copy(SERVED.resolve(name + ".ttf"), local(name).toPath());
    }

    static boolean same(String name) throws Exception {
        File file = local(name);
        return file.exists() && Arrays.equals(Files.readAllBytes(SERVED.resolve(name + ".ttf")), Files.readAllBytes(file.toPath()));
    }

    @SuppressWarnings("unchecked")
    static BaseQuickAdapter<Font, ?> rows(View page) {
        return (BaseQuickAdapter<Font, ?>) ((RecyclerView) page.findViewById(R.id.rv_recycler_view)).getAdapter();
    }

    static View row(View page, String name) {
        RecyclerView list = page.findViewById(R.id.rv_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rows(page).getData().size(); i++) {
            if (rows(page).getData().get(i).getName().equals(name)) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    static View page(FontsActivity fonts) {
        ViewPager pager = fonts.findViewById(R.id.viewPagerFontManager);
        return pager.getChildAt(0);
    }

    /** Holds the first download progress event on the download's thread until released. */
    @Subscribe
    public void onProgress(EventMessage message) throws InterruptedException {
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
        Intent intent = shadowOf(main).getNextStartedActivity();
        FontsActivity fonts = Robolectric.buildActivity(FontsActivity.class, intent).setup().get();
        ViewPager pager = fonts.findViewById(R.id.viewPagerFontManager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("English", pager.getAdapter().getPageTitle(0));
        View page = page(fonts);
        waitFor(() -> rows(page).getData().size() == 1);
        assertEquals("SansLight", rows(page).getData().get(0).getName());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_default_font).getVisibility());
        fonts.findViewById(R.id.tv_not_downloaded).performClick();
        assertEquals(Arrays.asList("SerifClassic", "MonoClassic"), rows(page).getData().stream().map(Font::getName).toList());
        assertEquals(View.GONE, page.findViewById(R.id.rl_default_font).getVisibility());
    }

    static View notDownloaded(FontsActivity fonts, int count) {
        View page = page(fonts);
        fonts.findViewById(R.id.tv_not_downloaded).performClick();
        waitFor(() -> rows(page).getData().size() == count);
        return page;
    }

    @Test
    public void aFontDownloadPausedByLeavingResumesFromWhereItStoppedAndIsDeleted() throws Exception {
        ActivityController<FontsActivity> first = Robolectric.buildActivity(FontsActivity.class).setup();
        View page = notDownloaded(first.get(), 3);
        EventBus.getDefault().register(this);
        row(page, "SerifClassic").findViewById(R.id.download1).performClick();
        waitFor(() -> held.getCount() == 0);
        first.pause().stop().destroy();
        release.countDown();
        EventBus.getDefault().unregister(this);
        FontUtil.init(PrintApplication.getContext());
        FontsActivity fonts = Robolectric.buildActivity(FontsActivity.class).setup().get();
        View again = notDownloaded(fonts, 3);
        long stopped = local("SerifClassic").length();
        assertTrue(stopped > 0 && stopped < Files.size(SERVED.resolve("SerifClassic.ttf")));
        assertEquals(String.format(EditorTest.text(R.string.click_continue_download), 100 * stopped / Files.size(SERVED.resolve("SerifClassic.ttf"))),
                ((TextView) row(again, "SerifClassic").findViewById(R.id.tv_download_progress)).getText().toString());
        row(again, "SerifClassic").findViewById(R.id.download1).performClick();
        waitFor(() -> rows(again).getData().size() == 2);
        assertTrue(same("SerifClassic"));
        assertEquals("", SharePreUtil.getFontDownloadStatus("SerifClassic"));
        FontUtil.init(PrintApplication.getContext());
        assertTrue(local("SerifClassic").exists());

        fonts.findViewById(R.id.tv_downloaded).performClick();
        fonts.findViewById(R.id.tv_management).performClick();
        row(again, "SerifClassic").findViewById(R.id.btn_delete).performClick();
        assertFalse(local("SerifClassic").exists());
    }

    @Test
    public void aFontIsChosenInTheLibraryAndFromTheEditorsTextPanel() throws Exception {
        install("MonoClassic");
        FontsActivity fonts = Robolectric.buildActivity(FontsActivity.class).setup().get();
        View page = page(fonts);
        waitFor(() -> rows(page).getData().size() == 1);
        row(page, "MonoClassic").performClick();
        assertEquals("MonoClassic", SharePreUtil.getFontUsedName());
        assertEquals("MonoClassic.ttf", SharePreUtil.getFontUsedPuth());
        page.findViewById(R.id.rl_default_font).performClick();
        assertEquals("", SharePreUtil.getFontUsedName());

        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        Element text = EditorTest.add(editor, R.id.btnText);
        for (int i = 0; i < editor.getBinding().faTab.getChildCount(); i++) {
            View panel = editor.getBinding().faTab.getChildAt(i);
            if (panel.getVisibility() == View.VISIBLE) {
                panel.findViewById(R.id.tv_font).performClick();
            }
        }
        waitFor(() -> editor.findViewById(R.id.viewPagerFontManager) != null);
        ViewPager pager = editor.findViewById(R.id.viewPagerFontManager);
        pager.setCurrentItem(1);
        waitFor(() -> pager.getChildCount() > 1 && rows(pager.getChildAt(1)).getData().size() == 3);
        row(pager.getChildAt(1), "MonoClassic").performClick();
        assertEquals("MonoClassic", text.familyName);
        assertNotSame(Typeface.DEFAULT, text.typeface);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(editor);
        assertEquals("MonoClassic", SharePreUtil.getFontUsedName());
    }

    static NewActivity openForPrint(String font) {
        SharePreUtil.setSeriesId(1);
        NewActivity.templateData = "[{\"type\":1,\"left\":16,\"top\":12,\"width\":200,\"height\":40,\"_content\":\"Shelf\","
                + "\"fontSize\":5,\"familyName\":\"" + font + "\"}]";
        return EditorTest.open(new Intent(PrintApplication.getContext(), NewActivity.class).putExtra("lid", "7")
                .putExtra("templateNameString", "Shelf").putExtra("templateWidthInt", 60).putExtra("templateHeightInt", 40)
                .putExtra("series", "1").putExtra("arrayModel", new int[]{1}).putExtra("isShowPrintPage", true));
    }

    static <T extends View> T button(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void missingFontsAreDownloadedBeforePrintingOrSkippedOnCancel() throws Exception {
        NewActivity editor = openForPrint("SansLight");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) button(R.id.back_message)).getText().toString().startsWith("1"));
        button(R.id.btn_confirm).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.progress_bar));
        waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        assertEquals(PrintActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(same("SansLight"));
        assertNotSame(Typeface.DEFAULT, EditorTest.label().elements.get(0).typeface);

        NewActivity cancelled = openForPrint("SerifClassic");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && button(R.id.btn_confirm) != null);
        button(R.id.btn_cancel).performClick();
        assertEquals(PrintActivity.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());
        assertFalse(local("SerifClassic").exists());
    }
}
