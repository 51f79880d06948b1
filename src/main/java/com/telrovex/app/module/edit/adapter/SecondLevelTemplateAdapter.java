/*
 * Lists second-level template categories and marks the one whose id matches the classification id
 * stored in shared preferences. The current theme chooses both the stored id and the tick image:
 * AppTheme and WireMarkMachineTheme use one preference and a blue tick, while every other theme
 * uses the YY preference and a pink tick. A matching row shows the tick with bold, theme-coloured
 * text, and other rows are grey and normal. Because the selection lives in preferences, the list
 * must be rebound after a new id is saved.
 */
package com.telrovex.app.module.edit.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrovex.app.R;
import com.telrovex.app.module.template.bean.TemplateClassificationGet;
import com.telrovex.app.uitls.SharePreUtil;

import java.util.List;

public class SecondLevelTemplateAdapter extends BaseQuickAdapter<TemplateClassificationGet.DataBean.ChildrenBeanX.ChildrenBean, BaseViewHolder> {

    public SecondLevelTemplateAdapter(List<TemplateClassificationGet.DataBean.ChildrenBeanX.ChildrenBean> data) {
        super(R.layout.item_secondary_title_template, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TemplateClassificationGet.DataBean.ChildrenBeanX.ChildrenBean item) {
        holder.setText(R.id.TvSecondaryTitle, item.getClassification_name());
        TextView tvSecondaryTitle = holder.getView(R.id.TvSecondaryTitle);
        ImageView imgSelectedStatus = holder.getView(R.id.imgSelectedStatus);
        String id = null;
        // default shares the Q1Theme and YYTheme branch, so any theme that is not listed reads the
        // YY preference and shows the pink tick.
        switch (SharePreUtil.getTheme()) {
            case R.style.AppTheme:
            case R.style.WireMarkMachineTheme:
                id = SharePreUtil.getClassificationId();
                imgSelectedStatus.setImageResource(R.mipmap.blue_tick_icon);
                break;
            case R.style.Q1Theme:
            case R.style.YYTheme:
            default:
                id = SharePreUtil.getClassificationIdYY();
                imgSelectedStatus.setImageResource(R.mipmap.pick_tick_icon);
                break;
        }
        // equals is called on the stored value, so the preference getter must return a non-null
        // string; a null item id simply fails to match.
        if (id.equals(item.getClassification_id())) {
            imgSelectedStatus.setVisibility(View.VISIBLE);
            // Unlike the first switch, this one has no default. A theme outside the four listed
            // shows the tick but keeps the text colour and weight left by the layout or a previous
            // bind.
            switch (SharePreUtil.getTheme()) {
                case R.style.AppTheme:
                case R.style.WireMarkMachineTheme:
                    tvSecondaryTitle.setTextColor(Color.parseColor("#FF408BFC"));
                    tvSecondaryTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case R.style.Q1Theme:
                case R.style.YYTheme:
                    tvSecondaryTitle.setTextColor(Color.parseColor("#FFFB888B"));
                    tvSecondaryTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
            }

        } else {
            // Every non-matching row is reset explicitly, because a recycled holder may still show
            // the bold coloured style of a selected row.
            imgSelectedStatus.setVisibility(View.GONE);
            tvSecondaryTitle.setTextColor(Color.parseColor("#FF333333"));
            tvSecondaryTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
