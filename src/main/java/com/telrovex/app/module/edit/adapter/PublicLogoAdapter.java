/*
 * Displays shared logos as a plain image list. Each row loads the item's logo path, appended to
 * the file server base URL, into its icon view; there is no click handling or selection state
 * here.
 */
package com.telrovex.app.module.edit.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.module.edit.bean.LogoGet;
import com.telrovex.app.uitls.GlideUtils;

import java.util.List;

public class PublicLogoAdapter extends BaseQuickAdapter<LogoGet.DataBean, BaseViewHolder> {

    public PublicLogoAdapter(List<LogoGet.DataBean> data) {
        super(R.layout.item_option_public_logo, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, LogoGet.DataBean item) {
        ImageView LogoIcon = holder.getView(R.id.LogoIcon);
        GlideUtils.show(mContext, HttpUtil.fileUrl + item.getLogo_image(), LogoIcon);
    }
}
