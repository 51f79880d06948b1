/*
 * Parses the static templateData JSON into a template when the screen is built and shows the
 * template's name, size and preview. On Edit it opens the label editor, putting the template's
 * content, background and Excel rows in NewActivity's static fields and its size, print settings
 * and ids in extras. templateData must be set before this activity starts, since initView reads it
 * at once.
 */
package com.telrovex.app.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit2.activity.NewActivityYY;
import com.telrovex.app.module.home.bean.TemplateGet;
import com.telrovex.app.uitls.GlideUtils;
import com.telrovex.app.uitls.NumberUtil;
import com.telrovex.app.uitls.SharePreUtil;

/**
 * One template's name, size and preview, with a button to open it in the editor. The template
 * comes as JSON in templateData; the extra actionType is 1 for a public template, 0 for the
 * user's own.
 */
public class TemplateDetailsActivity extends BKBaseActivity {
    /** The template handed over by the screen that starts this one. */
    public static String templateData;

    /**
     * Set in initView and read again by openEditor, so the screen shows and opens the same parsed
     * template.
     */
    protected TemplateGet.DataBean template;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_template_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        template = gson.fromJson(templateData, TemplateGet.DataBean.class);
        ((TextView) findViewById(R.id.tv_break_title)).setText(R.string.template_details);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_template_name)).setText(template.getTemplate_name());
        ((TextView) findViewById(R.id.tv_template_size)).setText(getString(R.string.template_size,
                template.getWidth(), template.getHeight()));
        ImageView preview = findViewById(R.id.iv_preview);
        // A local template carries its preview inline and is shown as a PNG data URI; other
        // templates are fetched from the preview path appended to HttpUtil.fileUrl.
        String image = template.isLocal() ? "data:image/png;base64," + template.getBase64()
                : HttpUtil.fileUrl + template.getPreview_image();
        GlideUtils.show(this, image, R.mipmap.floorplan_bg, preview);
        findViewById(R.id.tv_edit).setOnClickListener(v -> openEditor());
    }

    /** Opens the template in the label editor of the series' theme. */
    private void openEditor() {
        // These three values travel through statics rather than the intent. NewActivityYY copies
        // its own templateData over NewActivity's only when its own is non-null, so the content
        // set here survives unless that static is set.
        NewActivity.templateData = template.getContent();
        NewActivity.backgroundImage = template.getBackground_image();
        NewActivity.tExcelContent = template.gettExcelContent();
        // AppTheme opens NewActivity and any other theme opens NewActivityYY. Numeric fields go
        // through NumberUtil, the tail length is sent as a double and the offsets as floats;
        // NewActivityYY reads the sizes and offsets as any Number.
        Intent intent = new Intent(this, SharePreUtil.getTheme() == R.style.AppTheme ? NewActivity.class : NewActivityYY.class)
                .putExtra("lid", template.getTemplate_id())
                .putExtra("templateNameString", template.getTemplate_name())
                .putExtra("templateWidthInt", NumberUtil.convertInt(template.getWidth()))
                .putExtra("templateHeightInt", NumberUtil.convertInt(template.getHeight()))
                .putExtra("arrayModel", new int[]{NumberUtil.convertInt(SharePreUtil.getMachineId())})
                .putExtra("series", String.valueOf(SharePreUtil.getSeriesId()))
                .putExtra("printDirectInt", NumberUtil.convertInt(template.getPrint_direction()))
                .putExtra("pageTypeInt", NumberUtil.convertInt(template.getPaper_type()))
                .putExtra("isCableLabelInt", template.getCableLabel())
                .putExtra("tailDirectionInt", NumberUtil.convertInt(template.getTailDirection()))
                .putExtra("tailLengthDouble", (double) NumberUtil.convertFloat(template.getTailLength()))
                .putExtra("mirrorLabelType", template.getMirrorLabelType())
                .putExtra("printDestiny", template.getPrint_concentration())
                .putExtra("printSpeed", template.getPrint_speed())
                .putExtra("templateVersion", template.getTemplateVersion())
                .putExtra("tExcelName", template.gettExcelName())
                .putExtra("offsetX", (float) template.getOffset_x())
                .putExtra("offsetY", (float) template.getOffset_y());
        startActivity(intent);
    }

    @Override
    protected void initData() {
    }
}
