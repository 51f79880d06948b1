/*
 * Renders the subcategories of a public material category as side tabs. The row at position is
 * drawn on white with bold blue text and the selection marker. The rows directly above and below
 * it round one right corner by 10 dp, and all other rows are plain grey. Setting position does not
 * refresh the list, so callers must notify the adapter after changing it.
 */
package com.telrovex.app.module.edit.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.telrovex.app.R;
import com.telrovex.app.module.edit.bean.LogoClassificationGet;

import java.util.List;

/*
公共素材再分类
 */
public class PublicNavigationAdapter extends BaseQuickAdapter<LogoClassificationGet.DataBean.ChildrenBean, BaseViewHolder> {
    /**
     * Index of the selected row, checked against holder.getPosition() on each bind; 0 selects the
     * first row.
     */
    public int position = 0;

    public PublicNavigationAdapter(List<LogoClassificationGet.DataBean.ChildrenBean> data) {
        super(R.layout.item_home_template_two_class, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LogoClassificationGet.DataBean.ChildrenBean item) {
        TextView tvContent = holder.getView(R.id.tvTitle);
        tvContent.setText(item.getClassification_name());
        tvContent.setTextColor(Color.parseColor("#000000"));
        tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // Reset to square grey first, so a recycled holder loses the white or rounded background
        // of the row it last showed.
        ShapeFrameLayout layoutRoot = holder.getView(R.id.layoutRoot);
        layoutRoot.getShapeDrawableBuilder()
                .setRadius(0.0f)
                .setSolidColor(Color.parseColor("#F3F3F3"))
                .intoBackground();

        // Hidden by default; only the selected row turns the marker back on.
        holder.getView(R.id.imgSelectedStatus).setVisibility(View.GONE);

        if (position == holder.getPosition()) {
            // Unlike the template tabs, the marker image here is fixed and does not depend on the
            // theme.
            holder.setImageResource(R.id.imgSelectedStatus, R.mipmap.bg_template_selected);
            tvContent.setTextColor(Color.parseColor("#3D68E8"));
            holder.getView(R.id.imgSelectedStatus).setVisibility(View.VISIBLE);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            layoutRoot.getShapeDrawableBuilder()
                    .setRadius(0.0f)
                    .setSolidColor(Color.WHITE)
                    .intoBackground();

        } else if (holder.getPosition() == position - 1) {
            // With position 2, row 1 rounds its bottom-right corner. With position 0 no row is -1,
            // so this branch never runs.
            layoutRoot.getShapeDrawableBuilder()
                    .setBottomRightRadius(ConvertUtils.dp2px(10))
                    .setSolidColor(Color.parseColor("#F3F3F3"))
                    .intoBackground();
        } else if (holder.getPosition() == position + 1) {
            // With position 2, row 3 rounds its top-right corner.
            layoutRoot.getShapeDrawableBuilder()
                    .setTopRightRadius(ConvertUtils.dp2px(10))
                    .setSolidColor(Color.parseColor("#F3F3F3"))
                    .intoBackground();
        } else {
            layoutRoot.getShapeDrawableBuilder()
                    .setRadius(0.0f)
                    .setSolidColor(Color.parseColor("#F3F3F3"))
                    .intoBackground();
        }
    }
}
