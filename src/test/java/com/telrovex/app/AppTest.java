package com.telrovex.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.dialog.SelectFontDialog;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.stubserver.StubServer;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the replacement server runs in-process with fresh data for each test. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click guard is static; a test that ends right after a tap leaves it shut,
        // its reopening dropped with that test's looper.
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        // FileProvider keeps the folders it resolved in a static cache; each test has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // A font dialog a test leaves open marks the font rows as the dialog's.
        SelectFontDialog.isEnterFromWindow = false;
        StubServer.start();
        StubServer.reset();
    }

    /** Signs in through the replacement server and keeps the session as the app does. */
    public static void signIn() {
        Map<String, String> login = new HashMap<>();
        login.put("method", "user.login");
        login.put("phone", "13800000000");
        login.put("password", "123456");
        HttpUtil.post(RuntimeEnvironment.getApplication(), login, new HttpCallBack<Map<String, String>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<Map<String, String>> response) {
                SharePreUtil.putString("session_id", response.getData().get("session_id"));
                SharePreUtil.putString("user_id", response.getData().get("user_id"));
            }

            @Override
            public void callBackWhenFail(String msg) {
            }
        });
        waitFor(() -> !SharePreUtil.getSessionId().isEmpty());
    }

    /** The replacement server's API; while its lock is held, the server's answers wait. */
    static Object server() throws Exception {
        Field api = StubServer.class.getDeclaredField("api");
        api.setAccessible(true);
        return api.get(null);
    }

    /** One of the replacement server's data fields, for a test to change. */
    @SuppressWarnings("unchecked")
    static <T> T serverData(String name) throws Exception {
        Field field = server().getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(server());
    }

    /** Runs the main looper until no request is on its way and the answers are handled. */
    static void settle() {
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        waitFor(() -> true);
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds (network
     * answers arrive from other threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
