/*
 * Handles the two buttons of the missing-font confirm dialog for NewActivityYY. Confirm builds a
 * progress dialog sized to the missing-font count and starts the downloads. Cancelling that
 * progress dialog stops every download, refreshes fonts and goes on to printing. The cancel button
 * skips downloading and goes straight to printing.
 */
package com.telrovex.app.module.edit2.activity;

import com.telrovex.app.R;
import com.telrovex.app.dialog.MissingFontDownloadDialog;
import com.telrovex.app.dialog.ShowConfirmDialog;
import com.telrovex.app.module.my.bean.Font;
import com.telrovex.app.uitls.FontUtil;
import com.zhy.http.okhttp.OkHttpUtils;

class NewActivityYY9 extends ShowConfirmDialog.OnClickListener {
    final NewActivityYY outer;

    NewActivityYY9(NewActivityYY outer) {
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
