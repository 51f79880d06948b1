package com.telrovex.app;

import static com.telrovex.app.EditorTest.label;
import static com.telrovex.app.EditorTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.edit.newlabel.DrawArea;
import com.telrovex.app.module.edit2.activity.NewActivityYY;
import com.telrovex.app.module.edit2.activity.TemplateAttributeActivityYY;
import com.telrovex.app.uitls.SharePreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The label editor under the other series' themes, started the way the app starts it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YyEditorTest extends AppTest {

    /** From the home tab's new label through the label settings; null when they start no editor. */
    static NewActivityYY newLabel(String name, String width, String height) {
        SharePreUtil.setUserAgree(1);
        SharePreUtil.setSeriesId(1);
        SharePreUtil.setTheme(R.style.YYTheme);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_new_label).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TemplateAttributeActivityYY.class.getName(), intent.getComponent().getClassName());
        TemplateAttributeActivityYY attributes = Robolectric.buildActivity(TemplateAttributeActivityYY.class, intent).setup().get();
        ((EditText) attributes.findViewById(R.id.et_name)).setText(name);
        ((EditText) attributes.findViewById(R.id.et_width)).setText(width);
        ((EditText) attributes.findViewById(R.id.et_height)).setText(height);
        attributes.findViewById(R.id.tv_confirm).performClick();
        Intent editor = shadowOf(attributes).getNextStartedActivity();
        return editor == null ? null : open(editor);
    }

    static NewActivityYY open(Intent intent) {
        ActivityController<NewActivityYY> controller = Robolectric.buildActivity(NewActivityYY.class, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    @Test
    public void newLabelOpensTheYyEditorOnAnEmptyLabelAfterTheChecks() {
        assertNull(newLabel("", "40", "30"));
        assertEquals(text(R.string.template_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(newLabel("Jar", "40", "x"));
        assertEquals(text(R.string.please_enter_label_size), ShadowToast.getTextOfLatestToast());
        NewActivityYY editor = newLabel("Jar", "40", "30");
        assertEquals("Jar", label().LabelName);
        assertEquals(40, label().Width, 0);
        assertTrue(label().elements.isEmpty());
        assertEquals(label().Width / label().Height, (float) DrawArea.labelView.getLayoutParams().width / DrawArea.labelView.getLayoutParams().height, 0.05);
        assertTrue(editor.findViewById(R.id.ll_tab).isShown());
        assertEquals("Width 40 mm", ((TextView) editor.findViewById(R.id.tv_width)).getText().toString());
    }
}
