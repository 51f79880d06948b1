/*
 * Binds each Font into a list row, showing either a preview image loaded from the server or the
 * font name as text, and deciding which of the selection tick, delete button, download button,
 * progress ring and resume-download text are visible. Visibility is set in passes that overwrite
 * each other for the same view: first the selected-font state, then management mode, then the
 * downloaded or not-downloaded list type, then an empty stored font name, and last the override
 * for when SelectFontDialog.isEnterFromWindow is set. The public flags and that static field are
 * read on every bind, so a change to them shows only after the rows are rebound.
 */
package com.telrovex.app.module.my.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.PrintApplication;
import com.telrovex.app.dialog.SelectFontDialog;
import com.telrovex.app.module.my.bean.Font;
import com.telrovex.app.uitls.FontUtil;
import com.telrovex.app.uitls.GlideUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.view.CircleProgressBar;

import java.util.Objects;

public class FontsAdapter extends BaseQuickAdapter<Font, BaseViewHolder> {

    /**
     * Overwritten at the start of every convert with SharePreUtil.getFontUsedName(), so the stored
     * preference, not the value passed to setFontUsedName, decides which row counts as selected.
     */
    private String fontUsedName;
    public boolean isShowManagementUi = false;// 第一次默认非管理字体界面，进入管理界面需传true
    public boolean isDownloadedStatus = true; //true-已下载，false-未下载
    public boolean isSelectDefaultFont = false;//true-显示默认选中字体，false-不选中


    /**
     * resID is the row layout handed to BaseQuickAdapter.
     */
    public FontsAdapter(String tag, int resID) {
        super(resID);
    }

    /**
     * Rebinds every row, but convert re-reads the stored name first, so the displayed selection
     * matches this argument only when the preference already holds the same name.
     */
    public void setFontUsedName(String fontUsedName) {
        this.fontUsedName = fontUsedName;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, @NonNull Font item) {
        fontUsedName = SharePreUtil.getFontUsedName();
        TextView tvName = holder.getView(R.id.tv_font2);
        ImageView ivFontImage = holder.getView(R.id.iv_font_img);
        // The literal text "null" is rejected as well as empty, because a Font rebuilt by
        // Font.fromString from a null picture URL carries the four-letter string "null". The
        // server path is prefixed with HttpUtil.fileUrl.
        if (!TextUtils.isEmpty(item.getAfter_picture_url()) && !Objects.equals(item.getAfter_picture_url(), "null")) {
            ivFontImage.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            GlideUtils.show(mContext, HttpUtil.fileUrl + item.getAfter_picture_url(), ivFontImage);
        } else {
            Log.i(TAG, "convert111111111111: " + item);
            ivFontImage.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(item.getName());
        }

        // Routes taps on the download button, delete button and progress ring to the owner's
        // item-child click listener instead of the whole-row click.
        holder.addOnClickListener(R.id.download1, R.id.btn_delete, R.id.psv_progressBar1);

        // The tick set here is provisional, because the management and download blocks below
        // overwrite it.
        if (TextUtils.equals(fontUsedName, item.getName())) {
            holder.setVisible(R.id.iv_select_font, true);
            if (SelectFontDialog.isEnterFromWindow) {
                FrameLayout rl = holder.getView(R.id.rl_select_border);
                Drawable drawable = null;
                // Q1Theme and YYTheme get select_border_family, and every other theme gets
                // select_border.
                if (SharePreUtil.getTheme() == R.style.Q1Theme || SharePreUtil.getTheme() == R.style.YYTheme) {
                    drawable = ContextCompat.getDrawable(PrintApplication.getContext(), R.drawable.select_border_family);
                } else {
                    drawable = ContextCompat.getDrawable(PrintApplication.getContext(), R.drawable.select_border);
                }
                rl.setBackground(drawable);
            }

        } else {
            holder.setVisible(R.id.iv_select_font, false);
            if (SelectFontDialog.isEnterFromWindow) {
                FrameLayout rl = holder.getView(R.id.rl_select_border);
                // Rows are recycled, so clearing the background is needed; otherwise a reused row
                // would keep the border of an earlier selected font.
                rl.setBackground(null);

            }
        }

        if (isShowManagementUi) {
            holder.setVisible(R.id.iv_select_font, false);
            holder.setVisible(R.id.btn_delete, true);
        } else {
            holder.setVisible(R.id.iv_select_font, true);
            holder.setVisible(R.id.btn_delete, false);
        }
        // Example: on the downloaded list outside management mode, with the stored name "Arial",
        // the Arial row shows only the tick and every other row shows no download widgets and no
        // tick.
        if (isDownloadedStatus && !isShowManagementUi) {
            holder.setVisible(R.id.tv_download_progress, false);
            holder.setVisible(R.id.psv_progressBar1, false);
            holder.setVisible(R.id.download1, false);
            holder.setVisible(R.id.iv_select_font, false);
            if (TextUtils.equals(fontUsedName, item.getName())) {
                holder.setVisible(R.id.iv_select_font, true);
            }
        } else if (isDownloadedStatus && isShowManagementUi) {
            holder.setVisible(R.id.tv_download_progress, false);
            holder.setVisible(R.id.psv_progressBar1, false);
            holder.setVisible(R.id.download1, false);
            holder.setVisible(R.id.iv_select_font, false);
            holder.setVisible(R.id.btn_delete, true);
        } else if (!isDownloadedStatus) {
            holder.setVisible(R.id.tv_download_progress, false);
            holder.setVisible(R.id.psv_progressBar1, false);
            holder.setVisible(R.id.download1, true);
            holder.setVisible(R.id.iv_select_font, false);
            holder.setVisible(R.id.btn_delete, false);

            // For a running download, the ring replaces the button. Progress is a whole
            // percentage, so savedLength 512 of contentLength 2048 sets the ring to 25.
            if (FontUtil.DOWNLOAD_EXECUTE == item.getDownloadStatus() && !item.isExists()) {
                holder.setVisible(R.id.tv_download_progress, false);
                holder.setVisible(R.id.psv_progressBar1, true);
                holder.setVisible(R.id.download1, false);
                int progress = item.getDownloadProgress();
                CircleProgressBar psvProgressBar = holder.getView(R.id.psv_progressBar1);
                psvProgressBar.setProgress(progress);
            }
            // For a paused download, the button stays and the text shows the percentage reached
            // through the click_continue_download format string.
            if (FontUtil.DOWNLOAD_PAUSE == item.getDownloadStatus() && !item.isExists()) {
                if (item.getName().equals("Arial")) {
                    Log.i(TAG, "callBackWhenSuccess-> mNotDownloadFontList = " + item);
                }
                holder.setVisible(R.id.tv_download_progress, true);
                holder.setVisible(R.id.psv_progressBar1, false);
                holder.setVisible(R.id.download1, true);
                int progress = item.getDownloadProgress();
                holder.setText(R.id.tv_download_progress, String.format(mContext.getString(R.string.click_continue_download), progress));
            }
        }

        // An empty stored name hides the tick on every row, whatever the earlier passes set.
        if (SharePreUtil.getFontUsedName().equals("")) {
            holder.setVisible(R.id.iv_select_font, false);
        }

        // When entered from the window, file existence overrides the list type: any font whose
        // file is missing gets the download button, then the same running and paused rules apply.
        // Rows whose file exists keep the state set above.
        if (SelectFontDialog.isEnterFromWindow) {
            if (!item.isExists()) {
                holder.setVisible(R.id.tv_download_progress, false);
                holder.setVisible(R.id.psv_progressBar1, false);
                holder.setVisible(R.id.iv_select_font, false);
                holder.setVisible(R.id.download1, true);
            }

            if (FontUtil.DOWNLOAD_EXECUTE == item.getDownloadStatus() && !item.isExists()) {
                holder.setVisible(R.id.tv_download_progress, false);
                holder.setVisible(R.id.psv_progressBar1, true);
                holder.setVisible(R.id.download1, false);
                int progress = item.getDownloadProgress();
                CircleProgressBar psvProgressBar = holder.getView(R.id.psv_progressBar1);
                psvProgressBar.setProgress(progress);
            }
            if (FontUtil.DOWNLOAD_PAUSE == item.getDownloadStatus() && !item.isExists()) {
                holder.setVisible(R.id.tv_download_progress, true);
                holder.setVisible(R.id.psv_progressBar1, false);
                holder.setVisible(R.id.download1, true);
                int progress = item.getDownloadProgress();
                holder.setText(R.id.tv_download_progress, String.format(mContext.getString(R.string.click_continue_download), progress));
            }
        }
    }


}
