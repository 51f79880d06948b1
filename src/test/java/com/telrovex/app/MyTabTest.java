/*
 * Robolectric tests that drive the main activity's my tab and the screens it opens: sign-in,
 * profile, nickname, language, about and tutorials. Before each test the agreement and series are
 * stored, a main activity is built and the my tab is clicked. The controller and main fields hold
 * that instance until restartedIn replaces them. The helpers click a view, check the intent the
 * main activity started and build the target screen from that intent, so the screen gets the
 * extras the app put there. Stored preferences written by one step, such as the signed-in user,
 * are read by later steps of the same test.
 */
package com.telrovex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.login.activity.LoginActivity;
import com.telrovex.app.module.my.activity.AboutUsActivity;
import com.telrovex.app.module.my.activity.LanguageManagementActivity;
import com.telrovex.app.module.my.activity.ProfileActivity;
import com.telrovex.app.module.my.activity.TeachActivity;
import com.telrovex.app.uitls.SharePreUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The my tab: sign in, profile, nickname, language, about and tutorials. */
public class MyTabTest extends AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMyTab() throws Exception {
        // Both values are stored before the activity is built, so its start-up already sees an
        // agreed user and series 1.
        SharePreUtil.setUserAgree(1);
        SharePreUtil.setSeriesId(1);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is clicked.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_my).performClick();
    }

    /** Taps the view, lets ButterKnife's click guard reset, and starts the screen the tap asked for. */
    private <T extends Activity> T open(int id, Class<T> type) {
        main.findViewById(id).performClick();
        waitFor(() -> true);
        // Taking the next started intent also removes it, so each open sees only the intent its
        // own tap started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Signs in through the login screen and comes back to the tab. */
    private void signIn(String name) {
        // While signed out, the head image is expected to open the login screen; after sign-in the
        // same view opens the profile.
        LoginActivity login = open(R.id.iv_center_img_head, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_name)).setText(name);
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishes once sign-in succeeds, so its finishing flag marks the end of
        // the request.
        waitFor(login::isFinishing);
        // The assertions after signIn read the user from the tab, which they expect to be updated
        // by this pause and resume.
        controller.pause().resume();
    }

    @Test
    public void anyNameSignsInAndTheTabShowsTheUser() {
        assertEquals(main.getString(R.string.click_to_login), text(R.id.tv_login_type));
        LoginActivity login = open(R.id.iv_center_img_head, LoginActivity.class);
        login.findViewById(R.id.tv_login).performClick();
        // Tapping login with an empty name must raise the please-enter-name toast and leave the
        // login screen open.
        waitFor(() -> main.getString(R.string.please_enter_user_name).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        signIn("alice");
        assertFalse(SharePreUtil.getSessionId().isEmpty());
        assertEquals("alice", text(R.id.tv_login_type));
        assertEquals("ID: alice", text(R.id.tv_phone_number));
    }

    @Test
    public void signedInTheHeadOpensTheProfile() {
        signIn("13800000000");
        ProfileActivity profile = open(R.id.iv_center_img_head, ProfileActivity.class);
        assertEquals("Demo", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("ID: 13800000000", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
        ImageView head = profile.findViewById(R.id.iv_head);
        // The head picture arrives later; width() gives 0 until a bitmap drawable is set, so the
        // wait ends only on a 64-pixel-wide bitmap.
        waitFor(() -> width(head.getDrawable()) == 64);
    }

    /**
     * Any drawable that is not a BitmapDrawable, null included, counts as width 0.
     */
    private static int width(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
    }

    @Test
    public void theNewNicknameIsStoredOnTheServerAndTheTab() {
        signIn("bob");
        // The empty name comes first and must be rejected with a toast; the long name is then
        // saved.
        for (String name : new String[]{"", "Chef Bob of the night market stall"}) {
            main.findViewById(R.id.tv_login_type).performClick();
            waitFor(() -> true);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_text)).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            if (name.isEmpty()) {
                waitFor(() -> main.getString(R.string.srnfbnwk).equals(ShadowToast.getTextOfLatestToast()));
            }
        }
        // The expected value is the first 30 characters of the entered name: "Chef Bob of the
        // night market s" counts 30 characters.
        String cut = "Chef Bob of the night market s";
        waitFor(() -> cut.equals(text(R.id.tv_login_type)));
        assertEquals(cut, SharePreUtil.getNickname());
        // Clearing all five stored user fields means the nickname read after signing in again can
        // only come from the sign-in answer.
        SharePreUtil.setUser("", "", "", "", "");
        signIn("bob");
        assertEquals(cut, SharePreUtil.getNickname());
    }

    @Test
    public void aPickedLanguageIsStoredAppliedAndShown() {
        LanguageManagementActivity languages = open(R.id.rl_language_management, LanguageManagementActivity.class);
        ListView list = languages.findViewById(R.id.lv_language);
        // The list offers 6 entries, with position 0 checked at the start.
        assertEquals(6, list.getCount());
        assertEquals(0, list.getCheckedItemPosition());
        // Clicking position 4 must close the screen, store 4, switch the HTTP language to "ko" and
        // set the application locale to Korea.
        shadowOf(list).performItemClick(4);
        assertTrue(languages.isFinishing());
        assertEquals(4, SharePreUtil.getInt(SharePreUtil.MULTI_LANGUAGE, 0));
        assertEquals("ko", HttpUtil.getLanguage());
        assertEquals(Locale.KOREA, main.getApplicationContext().getResources().getConfiguration().getLocales().get(0));
        controller.pause().resume();
        assertEquals("한국어", text(R.id.tv_language));
    }

    /** Picks the language in the language list, starts the main screen anew on the my tab and reads the tutorials row. */
    private String restartedIn(int language) {
        LanguageManagementActivity languages = open(R.id.rl_language_management, LanguageManagementActivity.class);
        shadowOf((ListView) languages.findViewById(R.id.lv_language)).performItemClick(language);
        // The old activity is paused and stopped before a fresh one is built, so the caption comes
        // from views created under the picked language.
        controller.pause().stop();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_my).performClick();
        return ((TextView) ((ViewGroup) main.findViewById(R.id.rl_teach)).getChildAt(0)).getText().toString();
    }

    @Test
    public void afterARestartTheTabIsInThePickedLanguageAndFollowingTheSystemBringsItBack() {
        // Picking position 1 must give the Chinese caption, and picking position 0 afterwards must
        // bring back the English one.
        assertEquals("教程", restartedIn(1));
        assertEquals("Tutorials", restartedIn(0));
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        AboutUsActivity about = open(R.id.rl_about_us, AboutUsActivity.class);
        assertEquals("Version " + BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void tutorialsShowTheTeachingPageAndTheHardwarePicture() throws Exception {
        // The tutorials URL carries the machine id, so the test first waits until one is stored.
        waitFor(() -> !SharePreUtil.getMachineId().isEmpty());
        TeachActivity teach = open(R.id.rl_teach, TeachActivity.class);
        WebView web = teach.findViewById(R.id.wv_WebView);
        String url = HttpUtil.domainName + "teaching.html?language=en&tenant=atuding&machine_id=1";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The same URL is fetched with OkHttp and must return a page with the usage-tips heading;
        // the try block closes the response.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(page.body().string().contains("<h1>Usage tips</h1>"));
        }
        teach.findViewById(R.id.tab_hardware_instructions).performClick();
        ImageView picture = teach.findViewById(R.id.iv_img);
        // The hardware tab must show a 160-pixel-wide picture and hide the web view.
        waitFor(() -> picture.isShown() && width(picture.getDrawable()) == 160);
        assertFalse(web.isShown());
    }
}
