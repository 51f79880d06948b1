/*
 * Shows the user's own logos as images loaded from the file server, with an optional delete icon
 * on each. setDelete turns the icon on or off for every row and rebinds the whole list. Tapping an
 * icon passes the row's current adapter position to the listener given at construction.
 */
package com.telrovex.app.module.edit.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.module.edit.bean.LogoGet;
import com.telrovex.app.uitls.GlideUtils;

import java.util.List;

public class MyLogoAdapter extends BaseQuickAdapter<LogoGet.DataBean, BaseViewHolder> {

    /**
     * Read on every bind; change it through setDelete so that the visible rows are redrawn.
     */
    public boolean isShowDeleteIcon;
    /**
     * May be null, in which case delete taps do nothing.
     */
    onDeleteMyLogoClickListener listener;

    public MyLogoAdapter(List<LogoGet.DataBean> data, onDeleteMyLogoClickListener listener) {
        super(R.layout.item_option_mylogo, data);
        this.listener = listener;
    }

    public void setDelete(boolean isShowDeleteIcon) {
        this.isShowDeleteIcon = isShowDeleteIcon;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, LogoGet.DataBean item) {
        ImageView LogoIcon = holder.getView(R.id.LogoIcon);
        GlideUtils.show(mContext, HttpUtil.fileUrl + item.getLogo_image(), LogoIcon);
        View view = holder.getView(R.id.my_logo_delete);
        if (isShowDeleteIcon) {
            view.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind. It reads getAdapterPosition at tap time, so
            // the reported index follows later moves and removals rather than the position at bind
            // time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteMyLogoClickListener(holder.getAdapterPosition());
                    }
                }
            });
        } else {
            // A hidden icon keeps any listener from an earlier bind, but a GONE view receives no
            // taps.
            view.setVisibility(View.GONE);
        }
    }

    public interface onDeleteMyLogoClickListener {
        /**
         * log删除点击事件
         */
        void onDeleteMyLogoClickListener(int position);
    }
}
