package com.telrovex.app;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit.adapter.CommonLogoFragmentAdapter;
import com.telrovex.app.printer.BaseIndustryPrinter;
import com.telrovex.printer.BasePrinter;
import com.telrovex.app.view.stv.core.Element;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Logos and pictures in labels: the logo picker, the user's own logos, pictures from the camera or album. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoTest extends AppTest {

    /** Whether the label's preview shows the colour at the middle of the picture file. */
    static boolean drawn(String file) throws IOException {
        Bitmap picture;
        try (InputStream in = new FileInputStream(file)) {
            picture = BitmapFactory.decodeStream(in);
        }
        int colour = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        Bitmap preview = ((BaseIndustryPrinter) BasePrinter.getCurrentPrinter()).createPreviewBitmap(EditorTest.label());
        for (int x = 0; x < preview.getWidth(); x++) {
            for (int y = 0; y < preview.getHeight(); y++) {
                if (preview.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    static RecyclerView list(ViewPager pager, int page, int id) {
        return ((CommonLogoFragmentAdapter) pager.getAdapter()).getItem(page).getView().findViewById(id);
    }

    @Test
    public void theLogoButtonListsEachClassesLogosAndATapAddsOneDrawn() throws IOException {
        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        editor.findViewById(R.id.btnLogo).performClick();
        ViewPager pager = editor.findViewById(R.id.vpViewPager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Food", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        RecyclerView logos = list(pager, 1, R.id.rvLogo);
        waitFor(() -> logos.getChildCount() == 3);
        list(pager, 1, R.id.rvLogoTwoClass).getChildAt(1).performClick();
        waitFor(() -> logos.getChildCount() == 2);
        logos.getChildAt(0).performClick();
        waitFor(() -> EditorTest.label().elements.size() == 1);
        Element logo = EditorTest.label().elements.get(0);
        assertEquals(8, logo.type);
        assertTrue(drawn("stubs/server/data/logo/drinks.png"));
    }
}
