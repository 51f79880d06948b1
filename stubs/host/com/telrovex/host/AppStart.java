package com.telrovex.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telrovex.app.R;
import com.telrovex.app.home.SplashActivity;
import com.telrovex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command's host (Robolectric stands in for the device): starts the replacement server
 * and the app at its launcher, lets it run through the first start as a user would (agree, pick
 * the first series, open each tab, a template's details, a new label in the editor, the printer
 * list, a print on the simulated printer) and writes a
 * PNG of each screen it reaches to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private int shot;

    @Test
    public void run() throws Exception {
        System.out.println("Replacement server at " + StubServer.start());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        shoot(consent.getWindow().getDecorView(), "consent");
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1500);
        Activity select = next(splash, "select_series");
        ((RecyclerView) select.findViewById(R.id.rv_recycler_view)).getChildAt(0).performClick();
        Activity main = next(select, "home");
        for (int tab : new int[]{R.id.tab_template, R.id.tab_my, R.id.tab_home}) {
            main.findViewById(tab).performClick();
            run(1000);
            shoot(main.getWindow().getDecorView(), main.getResources().getResourceEntryName(tab));
        }
        ((RecyclerView) main.findViewById(R.id.rvTemplate)).getChildAt(0).performClick();
        run(1500);
        next(main, "template_details");
        main.findViewById(R.id.ll_new_label).performClick();
        Activity settings = next(main, "label_settings");
        ((EditText) settings.findViewById(R.id.et_name)).setText("Pantry jar");
        ((EditText) settings.findViewById(R.id.et_width)).setText("50");
        ((EditText) settings.findViewById(R.id.et_height)).setText("30");
        settings.findViewById(R.id.tv_confirm).performClick();
        Activity editor = next(settings, "editor");
        editor.onWindowFocusChanged(true);
        for (int button : new int[]{R.id.btnText, R.id.btnBarcode, R.id.btnQrcode}) {
            editor.findViewById(button).performClick();
        }
        run(500);
        shoot(editor.getWindow().getDecorView(), "editor_elements");
        // the user allows Bluetooth and it is on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        main.findViewById(R.id.iv_device_list).performClick();
        Activity printers = next(main, "printers");
        RecyclerView list = printers.findViewById(R.id.rv_printer_list);
        list.getChildAt(list.getChildCount() - 1).performClick();
        run(1500);
        editor.findViewById(R.id.topiv_print).performClick();
        Activity print = next(editor, "print");
        print.findViewById(R.id.tv_print).performClick();
        run(4000);
        shoot(print.getWindow().getDecorView(), "printed");
    }

    /** Starts the activity the previous one started, lets it load and takes its picture. */
    private Activity next(Activity from, String name) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        run(1500);
        shoot(activity.getWindow().getDecorView(), name);
        return activity;
    }

    /** Lets the main looper run for the given real time, so server answers and images arrive. */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private void shoot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++shot) + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getPath());
    }
}
