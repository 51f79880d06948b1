/*
 * Drives the logo picker and the picture buttons of the label editors under Robolectric. It covers
 * public logo classes and their paging, the signed-in tab of the user's own logos with upload and
 * delete, and pictures from the camera or the album, which are then cropped. The static helpers
 * form a chain that the tests call in order: open the picker, choose a source in the dialog,
 * answer the camera or album intent, run the crop screen and pass its result back. drawn then
 * checks that the label's preview shows the picture. The editors come from EditorTest and
 * YyEditorTest, and sign-in and the server from AppTest.
 */
package com.telrovex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit.adapter.CommonLogoFragmentAdapter;
import com.telrovex.app.module.edit.fragment.MyLogoListFragment;
import com.telrovex.app.module.edit.fragment.PublicLogoListFragment;
import com.telrovex.app.printer.BaseIndustryPrinter;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.printer.BasePrinter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Logos and pictures in labels: the logo picker, the user's own logos, pictures from the camera or album. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoTest extends AppTest {

    /** Whether the label's preview shows the colour (give or take a JPEG's rounding). */
    static boolean drawn(int colour) {
        // Renders the preview of the label open in the editor and looks for a fully opaque pixel
        // whose red, green and blue differences from colour add up to less than 12. For magenta,
        // 250,3,252 differs by 5+3+3 = 11 and counts.
        Bitmap preview = ((BaseIndustryPrinter) BasePrinter.getCurrentPrinter()).createPreviewBitmap(EditorTest.label());
        for (int x = 0; x < preview.getWidth(); x++) {
            for (int y = 0; y < preview.getHeight(); y++) {
                int c = preview.getPixel(x, y);
                if (Color.alpha(c) == 255 && Math.abs(Color.red(c) - Color.red(colour)) + Math.abs(Color.green(c) - Color.green(colour))
                        + Math.abs(Color.blue(c) - Color.blue(colour)) < 12) {
                    return true;
                }
            }
        }
        return false;
    }

    static Bitmap picture(int colour) {
        // A 60 by 40 picture of a single colour, so that drawn can find any pixel of it.
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        return picture;
    }

    /**
     * The page's fragment must already have a view, so the pager has to have created that page.
     */
    static RecyclerView list(ViewPager pager, int page, int id) {
        return ((CommonLogoFragmentAdapter) pager.getAdapter()).getItem(page).getView().findViewById(id);
    }

    static ViewPager openLogos(Activity editor, int logoButton) {
        editor.findViewById(logoButton).performClick();
        ViewPager pager = editor.findViewById(R.id.vpViewPager);
        // Returns only once the pager has an adapter, which list and the page lookups rely on.
        waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    /** Picks the camera or the album in the picture source dialog. */
    static void choose(int source) {
        // Both permissions are granted before the click. Item 0 of the source dialog is the camera
        // and item 1 the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(source);
    }

    /** The camera: the picture lands where the camera's intent asks, and the camera answers OK. */
    static void takePicture(Activity host, int colour) throws IOException {
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture is written as a PNG to the Uri passed in EXTRA_OUTPUT. The OK result carries
        // no data, so the picture can only be read from that Uri.
        try (OutputStream out = host.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            picture(colour).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The album: the user picks a picture file. */
    static void pickFromAlbum(Activity host, int colour) throws IOException {
        Intent album = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The picked picture is a PNG file in the cache directory, returned as a file Uri in the
        // result's data.
        File file = new File(host.getCacheDir(), "album.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture(colour).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Runs the crop screen the host started (uCrop: its crop button) and hands its answer back. */
    @SuppressWarnings("unchecked")
    static void crop(Activity host) throws ClassNotFoundException {
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The crop screen's class is loaded by name from the started intent, so the helper runs
        // whichever crop screen the host starts.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(type, intent).setup().get();
        // The crop screen may already be finishing after setup; its crop menu item is clicked only
        // when it is not.
        if (!crop.isFinishing()) {
            shadowOf(crop).clickMenuItem(com.luck.picture.lib.R.id.menu_crop);
        }
        waitFor(crop::isFinishing);
        // The crop's result code and intent are handed to the host as the answer to the intent
        // that started it, which is why this waits for the crop screen to finish.
        shadowOf(host).receiveResult(intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void theLogoButtonListsEachClassesLogosAndATapAddsOneDrawn() {
        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        ViewPager pager = openLogos(editor, R.id.btnLogo);
        // Signed out, the picker shows three class tabs and no upload bar.
        assertEquals("signed out: no tab of my logos", 3, pager.getAdapter().getCount());
        assertEquals(View.GONE, editor.findViewById(R.id.rl_upload).getVisibility());
        List<?> signs = ((PublicLogoListFragment) ((CommonLogoFragmentAdapter) pager.getAdapter()).getItem(0)).logoAdapter.getData();
        // The first tab loads at least 20 logos. Scrolling to position 19 loads the next page,
        // which holds one logo, giving 21.
        waitFor(() -> signs.size() >= 20);
        list(pager, 0, R.id.rvLogo).scrollToPosition(19);
        waitFor(() -> signs.size() == 21);
        assertEquals("Food", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        RecyclerView logos = list(pager, 1, R.id.rvLogo);
        waitFor(() -> logos.getChildCount() == 3);
        // Tab 1 first shows three logos. Its second sub-class narrows them to two, and tapping the
        // first adds an element of type 8 to the label.
        list(pager, 1, R.id.rvLogoTwoClass).getChildAt(1).performClick();
        waitFor(() -> logos.getChildCount() == 2);
        logos.getChildAt(0).performClick();
        waitFor(() -> EditorTest.label().elements.size() == 1);
        assertEquals(8, EditorTest.label().elements.get(0).type);
        // The expected colour is read from the served picture at 32,32.
        Bitmap drinks = BitmapFactory.decodeFile("stubs/server/data/logo/drinks.png");
        assertTrue(drawn(drinks.getPixel(32, 32)));
    }

    @Test
    public void signedInMyLogosUploadAPictureFromTheAlbumAndDeleteIt() throws Exception {
        signIn();
        // Album upload in the EditorTest editor; the test below takes the camera path in the
        // YyEditorTest editor with its own logo button.
        myLogos(EditorTest.newLabel("Jar", "40", "30"), R.id.btnLogo, 1);
    }

    @Test
    public void inTheYyEditorMyLogosUploadAPictureFromTheCameraAndAddIt() throws Exception {
        signIn();
        myLogos(YyEditorTest.newLabel("Jar", "40", "30"), R.id.ll_logo_layout_yy, 0);
    }

    @Test
    public void theLogoDialogOpenedASecondTimeShowsItsClassesAndLogos() throws Exception {
        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        ViewPager first = openLogos(editor, R.id.btnLogo);
        RecyclerView logos = list(first, 0, R.id.rvLogo);
        waitFor(() -> logos.getChildCount() > 0);
        logos.getChildAt(0).performClick();
        // The first class is picked anew and the dialog closed before its logos arrive.
        synchronized (server()) {
            // While the server() monitor is held, the class tap and the closing of the dialog
            // happen before that class's logos arrive. executePendingTransactions applies the
            // closing at once. The reopened dialog must still show three tabs and logos on its
            // first page.
            RecyclerView classes = list(first, 0, R.id.rvLogoTwoClass);
            waitFor(() -> classes.getChildCount() > 0);
            classes.getChildAt(0).performClick();
            editor.findViewById(R.id.ivCloseWindow).performClick();
            editor.getSupportFragmentManager().executePendingTransactions();
        }
        ViewPager again = openLogos(editor, R.id.btnLogo);
        assertEquals(3, again.getAdapter().getCount());
        waitFor(() -> again.getChildCount() > 0 && list(again, 0, R.id.rvLogo) != null
                && list(again, 0, R.id.rvLogo).getChildCount() > 0);
    }

    @Test
    public void signedInTwoUploadsInARowAreBothListed() throws Exception {
        signIn();
        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        MyLogoListFragment mine = upload(editor, openLogos(editor, R.id.btnLogo), 0);
        waitFor(() -> mine.myLogoAdapter.getData().size() == 1);
        // The second upload finds the pager again through the editor. Both logos must be in the
        // adapter and laid out as two rows.
        upload(editor, editor.findViewById(R.id.vpViewPager), 1);
        RecyclerView logos = mine.getView().findViewById(R.id.recycler_view);
        waitFor(() -> mine.myLogoAdapter.getData().size() == 2 && logos.getChildCount() == 2);
    }

    /** Uploads a picture as my logo from the source (0 camera, 1 album); answers the my-logos page. */
    static MyLogoListFragment upload(NewActivity editor, ViewPager pager, int source) throws Exception {
        // Signed in, page 0 is the my-logos tab, so getItem(0) is a MyLogoListFragment.
        MyLogoListFragment mine = (MyLogoListFragment) ((CommonLogoFragmentAdapter) pager.getAdapter()).getItem(0);
        editor.findViewById(R.id.btn_upload).performClick();
        choose(source);
        if (source == 0) {
            takePicture(editor, Color.MAGENTA);
        } else {
            pickFromAlbum(editor, Color.MAGENTA);
        }
        // The upload always goes through crop, whichever source was picked.
        crop(editor);
        return mine;
    }

    /** Signed in, the editor's logo picker uploads a picture from the source (0 camera, 1 album), lists it, adds it and deletes it. */
    static void myLogos(NewActivity editor, int logoButton, int source) throws Exception {
        ViewPager pager = openLogos(editor, logoButton);
        // Signed in, there are four tabs, and the first is titled with the string my.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(editor.getString(R.string.my), pager.getAdapter().getPageTitle(0));
        MyLogoListFragment mine = upload(editor, pager, source);
        waitFor(() -> mine.myLogoAdapter.getData().size() == 1);
        RecyclerView logos = mine.getView().findViewById(R.id.recycler_view);
        waitFor(() -> logos.getChildCount() == 1);
        logos.getChildAt(0).performClick();
        waitFor(() -> EditorTest.label().elements.size() == 1);
        assertTrue(drawn(Color.MAGENTA));

        // Enters delete mode. Switching to tab 1 and back must keep the management control shown,
        // the upload bar hidden and the logo's delete mark visible.
        editor.findViewById(R.id.myLogoManage).performClick();
        // back from another tab in delete mode, its end (management) shows again and upload does not
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.myLogoManage).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.rl_upload).getVisibility());
        waitFor(() -> logos.getChildAt(0).findViewById(R.id.my_logo_delete).getVisibility() == View.VISIBLE);
        logos.getChildAt(0).findViewById(R.id.my_logo_delete).performClick();
        waitFor(() -> mine.myLogoAdapter.getData().isEmpty());
        // Reloading from the server after the delete must still give an empty list, so the delete
        // reached the server and not only the adapter.
        mine.refreshListData("");
        waitFor(() -> !mine.getView().<SwipeRefreshLayout>findViewById(R.id.my_refresh_layout).isRefreshing());
        assertTrue("deleted on the server", mine.myLogoAdapter.getData().isEmpty());
    }

    @Test
    public void theImageButtonTakesAPictureCropsItAndAddsItDrawn() throws Exception {
        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        // The image button opens the same source dialog. Camera, then crop, adds one element of
        // type 4, and the preview draws it.
        editor.findViewById(R.id.btnImage).performClick();
        choose(0);
        takePicture(editor, Color.MAGENTA);
        crop(editor);
        waitFor(() -> EditorTest.label().elements.size() == 1);
        assertEquals(4, EditorTest.label().elements.get(0).type);
        assertTrue(drawn(Color.MAGENTA));
    }
}
