/*
 * Drives the app's start-up in Robolectric. Each test builds activities, taps their views and runs
 * the paused main looper with idle. It then turns the intent an activity started into the next
 * activity with next. Consent, series id and theme live in SharePreUtil: a test either sets them
 * first to act as a later launch or checks them after a tap. Steps that depend on loaded data use
 * waitFor from AppTest, and idle(1100) carries the splash screen past the wait after which it
 * starts its next screen.
 */
package com.telrovex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.home.SplashActivity;
import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.home.activity.SelectSeriesActivity2;
import com.telrovex.app.module.home.fragment.NewHomeFragment;
import com.telrovex.app.module.login.activity.ServiceAgreementActivity;
import com.telrovex.app.module.my.fragment.MyFragment;
import com.telrovex.app.module.template.fragment.TemplateFragment;
import com.telrovex.app.uitls.SharePreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: consent, series choice, the later launches and the main screen's tabs. */
public class StartTest extends AppTest {

    /**
     * Moves the main looper's clock on by ms and runs every task that falls due in that time; with
     * 0 it runs only the tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
     * next start. The class check fails the test on a wrong screen, and reusing the same intent
     * carries its extras into the new activity.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstLaunchAsksConsentAndShowsTheTerms() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pass 1 taps the user agreement link and pass 2 the privacy policy. Each must open
        // ServiceAgreementActivity with the matching text.
        for (int type = 1; type <= 2; type++) {
            dialog.findViewById(type == 1 ? R.id.tv_user_agreement : R.id.tv_privacy_policy).performClick();
            ServiceAgreementActivity terms = next(splash, ServiceAgreementActivity.class);
            assertEquals(terms.getString(type == 1 ? R.string.user_agreement_text : R.string.privacy_policy_text),
                    ((TextView) terms.findViewById(R.id.tv_content)).getText().toString());
        }

        // Declining makes the splash finish without starting any screen, and the agree flag stays
        // 0.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1100);
        assertTrue(splash.isFinishing());
        assertEquals(0, SharePreUtil.getUserAgree());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A fresh splash shows a new consent dialog, so a refusal is not stored as consent.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreeingLeadsToTheSeriesOfTheServerAndThePickOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the tap posted, so the agree flag is written before it is read.
        idle(0);
        assertEquals(1, SharePreUtil.getUserAgree());
        // Waits until the machine type data is present, so the series screen has its list before
        // the splash delay runs out.
        waitFor(() -> !StaticVariable.MachineTypeDataIsNull());
        idle(1100);
        SelectSeriesActivity2 select = next(splash, SelectSeriesActivity2.class);
        // Type 0 marks the first-start selection; the home screen's series info sends 1 instead.
        assertEquals(0, select.getIntent().getIntExtra("type", -1));
        RecyclerView list = select.findViewById(R.id.rv_recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 3, the fourth, is the YY series. Picking it must store series id 4 and YYTheme.
        View yy = list.getChildAt(3);
        assertEquals(select.getString(R.string.series_yy), ((TextView) yy.findViewById(R.id.tv_series_name)).getText().toString());

        yy.performClick();
        assertEquals(4, SharePreUtil.getSeriesId());
        assertEquals(R.style.YYTheme, SharePreUtil.getTheme());
        MainActivity main = next(select, MainActivity.class);
        TypedValue primary = new TypedValue();
        // With resolveRefs true, primary.data holds the colour itself, so the assert proves the
        // main screen took the stored theme.
        main.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(main.getColor(R.color.theme_yy), primary.data);
    }

    @Test
    public void offlineTheBuiltInSeriesAreOffered() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app offline; the list still offers four series, and row
        // 0 gives series id 1 with AppTheme.
        shadowOf(cm).setActiveNetworkInfo(null);
        SelectSeriesActivity2 select = Robolectric.buildActivity(SelectSeriesActivity2.class,
                new Intent().putExtra("type", 0)).setup().get();
        RecyclerView list = select.findViewById(R.id.rv_recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals(1, SharePreUtil.getSeriesId());
        assertEquals(R.style.AppTheme, SharePreUtil.getTheme());
    }

    @Test
    public void laterLaunchesGoStraightToTheMainScreenWhoseTabsOpen() {
        // Stored consent, series 2 and Q1Theme act as a later launch: no dialog, and MainActivity
        // starts with type_data 0.
        SharePreUtil.setUserAgree(1);
        SharePreUtil.setSeriesId(2);
        SharePreUtil.setTheme(R.style.Q1Theme);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        idle(1100);
        // peekNextStartedActivity leaves the intent queued, so next can still take it.
        Intent intent = shadowOf(splash).peekNextStartedActivity();
        assertEquals(0, intent.getIntExtra("type_data", -1));
        MainActivity main = next(splash, MainActivity.class);
        // The series name is filled in after start-up, so the test waits for the Q1 text.
        waitFor(() -> main.getString(R.string.series_q1).equals(
                ((TextView) main.findViewById(R.id.tv_select_series)).getText().toString()));
        assertTrue(visible(main, NewHomeFragment.class));

        main.findViewById(R.id.tab_template).performClick();
        assertTrue(visible(main, TemplateFragment.class));
        assertFalse(visible(main, NewHomeFragment.class));
        main.findViewById(R.id.tab_my).performClick();
        assertTrue(visible(main, MyFragment.class));
        // Without a session the My tab shows the click-to-login text.
        assertEquals(main.getString(R.string.click_to_login), ((TextView) main.findViewById(R.id.tv_login_type)).getText().toString());
        main.findViewById(R.id.tab_home).performClick();
        assertTrue(visible(main, NewHomeFragment.class));
    }

    @Test
    public void theHomeSeriesInfoChangesTheSeries() {
        SharePreUtil.setUserAgree(1);
        SharePreUtil.setSeriesId(2);
        SharePreUtil.setTheme(R.style.Q1Theme);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_series_info).performClick();
        // The series info starts the selection for a result, with type 1.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(1, intent.getIntExtra("type", -1));
        SelectSeriesActivity2 select = Robolectric.buildActivity(SelectSeriesActivity2.class, intent).setup().get();
        ((RecyclerView) select.findViewById(R.id.rv_recycler_view)).getChildAt(0).performClick();
        // Picking row 0 finishes the old main screen and starts a new one, which shows the
        // industry series.
        assertTrue(main.isFinishing());
        MainActivity again = next(select, MainActivity.class);
        waitFor(() -> again.getString(R.string.series_industry).equals(
                ((TextView) again.findViewById(R.id.tv_select_series)).getText().toString()));
    }

    /**
     * Checks only the first attached fragment of the type and returns its isVisible. It returns
     * false when no such fragment exists yet, so a tab never opened counts as hidden.
     */
    private static boolean visible(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.isVisible();
            }
        }
        return false;
    }
}
