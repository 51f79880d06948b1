/*
 * Binds each template into a listview_template_list row. The preview comes from one of two
 * sources, chosen by the local flag. The name is shown as is, and the size is shown as
 * width*height text.
 */
package com.telrovex.app.module.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.module.home.bean.TemplateGet;
import com.telrovex.app.uitls.GlideUtils;

/**
 * Search results: preview, name and size of each template; templates saved only on this device
 * show their own preview and an upload mark.
 */
public class SearchTemplateAdapter extends BaseQuickAdapter<TemplateGet.DataBean, BaseViewHolder> {

    /**
     * The row layout is fixed here, and the context is stored in the base adapter's mContext,
     * which convert uses for image loading.
     */
    public SearchTemplateAdapter(Context context, int searchLabelType) {
        super(R.layout.listview_template_list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateGet.DataBean item) {
        ImageView preview = helper.getView(R.id.iv_home_my_item_img);
        if (item.isLocal()) {
            // Local templates carry their picture as base64 text, so it is wrapped in a PNG data
            // URI instead of being fetched from the server.
            GlideUtils.show(mContext, "data:image/png;base64," + item.getBase64(), R.mipmap.floorplan_bg, preview);
        } else {
            GlideUtils.show(mContext, HttpUtil.fileUrl + item.getPreview_image(), R.mipmap.floorplan_bg, preview);
        }
        helper.setText(R.id.tv_label_name, item.getTemplate_name());
        // Width and height are strings joined with an asterisk and no unit; for example, 40 and 30
        // give 40*30.
        helper.setText(R.id.tv_label_size, item.getWidth() + "*" + item.getHeight());
        // The upload mark's visibility follows the local flag, so reused rows are reset for server
        // templates too.
        helper.setGone(R.id.iv_upload, item.isLocal());
    }
}
