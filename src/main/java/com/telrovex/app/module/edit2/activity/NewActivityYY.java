package com.telrovex.app.module.edit2.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrovex.app.R;
import com.telrovex.app.dialog.MissingFontDownloadDialog;
import com.telrovex.app.dialog.ShowConfirmDialog;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit.newlabel.DrawArea;
import com.telrovex.app.module.home.activity.SearchLabelActivity;
import com.telrovex.app.module.my.bean.Font;
import com.telrovex.app.module.my.activity.MyPrinterActivity;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.permission.PermissionUtils;
import com.telrovex.app.uitls.BitmapUtils;
import com.telrovex.app.uitls.FontUtil;
import com.telrovex.app.uitls.NumberUtil;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.uitls.TakePhotoUtil;
import com.telrovex.app.view.stv.core.Label;
import com.telrovex.app.view.stv2.HVScrollView;
import com.telrovex.sdk.PrinterInstance;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * The label editor under the other series' themes: NewActivity on the layout activity_new_yy, whose
 * controls (bound by ButterKnife) call NewActivity's own actions. Everything else (saving, printing,
 * the results it is started for, the missing-font flow) is NewActivity's.
 */
public class NewActivityYY extends NewActivity {
    /** The template handed over by the screen that starts this one. */
    public static String templateData;

    LinearLayout rootView;
    RecyclerView rvRecyclerView;
    ImageView ivPreviousPage;
    ImageView ivNextPage;
    LinearLayout llTab;
    LinearLayout llSelectTemplate;
    LinearLayout llSetTemplateWidth;
    ImageView ivDeleteElement;
    ImageView ivRotateElement;
    ImageView ivCopyElement;
    LinearLayout llTextLayoutYY;
    LinearLayout llLogoLayoutYY;
    LinearLayout llBackgroundLayoutYY;
    LinearLayout llTimeLayoutYY;
    LinearLayout lineLayout;
    LinearLayout formLayout;
    RelativeLayout buttonToHide;
    LinearLayout restLayout;
    LinearLayout imageLayoutYY;
    LinearLayout yiLayoutYY1;
    LinearLayout llQrCodeLayoutYY;
    ImageView ivDeviceList;
    TextView tvHeight;
    TextView tvWidth;
    HVScrollView hvScrollView;
    ImageView ivSwitchDirection;
    ImageView ivRevoke;
    ImageView ivRedo;

    /** True while the picture being picked becomes the label's background rather than an element. */
    private boolean pickingBackground;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_new_yy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setIntent(editorIntent(getIntent()));
        super.initView(savedInstanceState);
    }

    /**
     * Brings the extras of the screens that open this editor to the forms NewActivity reads: sizes
     * may come as float, the density as int, the series and model may be missing, the background and
     * Excel rows come as extras, and type 1 comes with the id of the template to open.
     */
    private Intent editorIntent(Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Intent editor = new Intent(intent).putExtra("type", 0)
                .putExtra("templateWidthInt", Math.round(number(extras, "templateWidthInt", 70)))
                .putExtra("templateHeightInt", Math.round(number(extras, "templateHeightInt", 50)))
                .putExtra("offsetX", number(extras, "offsetX", 0))
                .putExtra("offsetY", number(extras, "offsetY", 0));
        if (extras.get("printDestiny") != null) {
            editor.putExtra("printDestiny", String.valueOf(extras.get("printDestiny")));
        }
        if (extras.getString("series") == null) {
            editor.putExtra("series", String.valueOf(SharePreUtil.getSeriesId()));
        }
        if (!(extras.get("arrayModel") instanceof int[]) || ((int[]) extras.get("arrayModel")).length == 0) {
            editor.putExtra("arrayModel", new int[]{NumberUtil.convertInt(SharePreUtil.getMachineId())});
        }
        if (extras.containsKey("background_image")) {
            backgroundImage = extras.getString("background_image");
        }
        if (extras.containsKey("ExcelContent")) {
            tExcelContent = extras.getString("ExcelContent");
            editor.putExtra("tExcelName", extras.getString("ExcelName"));
        }
        if (templateData != null) {
            NewActivity.templateData = templateData;
            templateData = null;
        }
        return editor;
    }

    private static float number(Bundle extras, String key, float fallback) {
        Object value = extras.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : fallback;
    }

    /** The element buttons, which ButterKnife binds without a click handler. */
    @Override
    protected void initListener() {
        setOnClickListener(view -> onClickElementButton(view), llTextLayoutYY, llLogoLayoutYY, llBackgroundLayoutYY,
                llTimeLayoutYY, lineLayout, formLayout, restLayout, imageLayoutYY, yiLayoutYY1, llQrCodeLayoutYY);
    }

    @Override
    protected void initData() {
    }

    private void onClickElementButton(View view) {
        switch (view.getId()) {
            case R.id.ll_text_layout_yy:
                _drawArea.addSingleView(1, null);
                break;
            case R.id.yi_layout_yy1:
                _drawArea.addSingleView(2, null);
                break;
            case R.id.er_layout_yy1:
                _drawArea.addSingleView(3, null);
                break;
            case R.id.form_layout:
                _drawArea.addSingleView(5, null);
                break;
            case R.id.line_layout:
                _drawArea.addSingleView(6, null);
                break;
            case R.id.rectanger_layout_yy:
                _drawArea.addSingleView(7, null);
                break;
            case R.id.ll_time_layout_yy:
                _drawArea.addSingleView(9, null);
                break;
            case R.id.ll_logo_layout_yy:
                addLogoElement();
                break;
            default:
                pickingBackground = view.getId() == R.id.ll_background_layout_yy;
                addImageElement();
                break;
        }
    }

    /** A picked background is drawn under the elements and saved with the label. */
    @Override
    protected void uploadImage(String path) {
        if (!pickingBackground) {
            super.uploadImage(path);
            return;
        }
        Bitmap bitmap = TakePhotoUtil.getBitmaoFromSd(path);
        DrawArea.labelView.currentLabelImage = bitmap;
        DrawArea.labelView.getLabel().backGroundImageUrl = BitmapUtils.bitmapToBase64(bitmap);
        DrawArea.labelView.refreshImage();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topiv_revoke:
            case R.id.topiv_redo:
            case R.id.iv_delete_element:
            case R.id.iv_rotate_element:
            case R.id.iv_copy_element:
                onClickElementOperationMenu(view);
                break;
            case R.id.iv_zoom_out:
                zoom(-1);
                break;
            case R.id.iv_amplification:
                zoom(1);
                break;
            case R.id.iv_align_left:
                alignAttribute.align(0, 0);
                break;
            case R.id.iv_align_center:
                alignAttribute.align(0, 1);
                break;
            case R.id.iv_align_right:
                alignAttribute.align(0, 2);
                break;
            case R.id.iv_align_top:
                alignAttribute.align(1, 0);
                break;
            case R.id.iv_align_middle:
                alignAttribute.align(1, 1);
                break;
            case R.id.iv_align_bottom:
                alignAttribute.align(1, 2);
                break;
            case R.id.tv_width:
            case R.id.tv_height:
                setTagAttribute();
                break;
            case R.id.iv_switch_direction:
                Label.PrintInfo printInfo = DrawArea.labelView.getLabel().printInfo;
                printInfo.PrintDirect = (printInfo.PrintDirect + 1) % 4;
                TubeToast.show(getString(R.string.print_direction) + " "
                        + getResources().getStringArray(R.array.print_directions)[printInfo.PrintDirect]);
                break;
            case R.id.iv_my_template:
                startActivity(new Intent(this, SearchLabelActivity.class).putExtra("search_label_type", 0));
                break;
            case R.id.iv_device_list:
                PermissionUtils.requestBluetoothPermission(this, (permissions, all) -> {
                    if (all && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        startActivity(new Intent(this, MyPrinterActivity.class));
                    } else if (all) {
                        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
                    }
                });
                break;
            default:
                onClick(view);
                break;
        }
    }

    /** Zooms to the next of the editor's zoom steps above (1) or below (-1) the zoom now. */
    private void zoom(int step) {
        float ratio = _drawArea.scalingRatio;
        for (int i = step > 0 ? 0 : scalingRatio.length - 1; i >= 0 && i < scalingRatio.length; i += step) {
            if (step > 0 ? scalingRatio[i] > ratio : scalingRatio[i] < ratio) {
                _drawArea.zoomTo(scalingRatio[i]);
                return;
            }
        }
    }

    /** The label's size, under the width and height controls. */
    private void showSize() {
        tvWidth.setText(getString(R.string.size_value, getString(R.string.label_width), templateWidthInt));
        tvHeight.setText(getString(R.string.size_value, getString(R.string.label_height), templateHeightInt));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        showSize();
    }

    /** A label height from a 200-line printer arrives through update(); the readout follows it. */
    @Override
    public void update() {
        super.update();
        showSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ivDeviceList.setImageResource(PrinterInstance.getInstance().isConnected()
                ? R.mipmap.ic_connect_devices_true : R.mipmap.ic_connect_devices_false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, MyPrinterActivity.class));
        }
        showSize();
    }

    /** The missing-font confirm dialog's buttons are MissingFontConfirmListener. */
    @Override
    protected ShowConfirmDialog.OnClickListener missingFontListener(ShowConfirmDialog.OnClickListener listener) {
        return new MissingFontConfirmListener(this);
    }

    void pushToPrintActvity() {
        jumpToPrintActivity();
    }

    /**
     * Handles the two buttons of the missing-font confirm dialog for NewActivityYY. Confirm builds a
     * progress dialog sized to the missing-font count and starts the downloads. Cancelling that
     * progress dialog stops every download, refreshes fonts and goes on to printing. The cancel button
     * skips downloading and goes straight to printing.
     */
    private static class MissingFontConfirmListener extends ShowConfirmDialog.OnClickListener {
        final NewActivityYY outer;

        MissingFontConfirmListener(NewActivityYY outer) {
            this.outer = outer;
        }

        @Override
        public void onClickListener() {
            // The third argument is the number of missing fonts, read before any download starts.
            outer.missingFontDownloadDialog = new MissingFontDownloadDialog(outer.getActivity(), outer.getString(R.string.font_downloading), outer.missingFontList.size());
            outer.missingFontDownloadDialog.setOnCancelListener(() -> {
                // 取消下载任务
                for (Font font : outer.missingFontList) {
                    // Downloads are cancelled by tag, so only requests tagged with this font's name
                    // are stopped.
                    OkHttpUtils.getInstance().cancelTag(font.getName());
                    FontUtil.setFontDownloadPauseOnDialog(font);
                }
                // The flag is cleared before the label refresh and the move to printing, so both see
                // that no download is in progress.
                outer.isDownloadFont = false;
                outer.updateFontsAndRefreshLabel();
                outer.pushToPrintActvity();
            });
            // The cancel listener is attached before the downloads begin.
            outer.downloadMissingFonts();
        }

        @Override
        public void onClickCancelListener() {
            // No download is started on this path, so the flag is reset and printing goes ahead with
            // the current fonts.
            outer.isDownloadFont = false;
            outer.pushToPrintActvity();
        }
    }
}
