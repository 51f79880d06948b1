/*
 * Binds template cards. Each row loads its preview from the file server base URL joined to the
 * item's relative image path, and shows the template name and its size as width*height. The layout
 * id comes from the caller, so that layout must contain imgTemplate, tvTemplateName and
 * tvTemplateSpec.
 */
package com.telrovex.app.module.edit.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.module.home.bean.TubeTemplateInfoBean;
import com.telrovex.app.uitls.GlideUtils;

import java.util.List;

public class HomeTemplateAdapter extends BaseQuickAdapter<TubeTemplateInfoBean, BaseViewHolder> {

    public HomeTemplateAdapter(int layoutResId, List<TubeTemplateInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TubeTemplateInfoBean item) {
        ImageView imgTemplate = holder.getView(R.id.imgTemplate);
        // The two drawable resources are passed straight to GlideUtils.show along with the target
        // view.
        GlideUtils.show(mContext, HttpUtil.fileUrl + item.getPreview_image(), R.drawable.bg_template_placeholder, R.mipmap.floorplan_bg, imgTemplate);
        holder.setText(R.id.tvTemplateName, item.getTemplate_name());
        // A width of 50 and a height of 30 show as 50*30, with no units.
        holder.setText(R.id.tvTemplateSpec, item.getWidth() + "*" + item.getHeight());
    }

}
