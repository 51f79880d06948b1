/*
 * Renders the top-level template categories as side tabs and highlights the row at index position.
 * The selected row gets a white background, bold text and a marker image chosen by the current
 * theme. The rows directly above and below it round one right corner on the grey background, and
 * every other row is plain grey. Changing position does not refresh anything by itself, so callers
 * must notify the adapter afterwards.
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
import com.telrovex.app.module.template.bean.TemplateClassificationGet;
import com.telrovex.app.uitls.SharePreUtil;

import java.util.List;

public class FirstLevelTemplateAdapter extends BaseQuickAdapter<TemplateClassificationGet.DataBean, BaseViewHolder> {
    /**
     * Index of the selected row, compared with holder.getPosition() on each bind; 0 selects the
     * first row until a caller changes it.
     */
    public int position = 0;

    public FirstLevelTemplateAdapter(List<TemplateClassificationGet.DataBean> data) {
        super(R.layout.item_home_template_two_class, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TemplateClassificationGet.DataBean item) {
        // Shows the name of the first child; an item without children shows its own name.
        List<TemplateClassificationGet.DataBean.ChildrenBeanX> children = item.getChildren();

        TextView textView = holder.getView(R.id.tvTitle);
        textView.setText(children == null || children.isEmpty() ? item.getClassification_name() : children.get(0).getClassification_name());
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // Reset to square grey first, because a recycled holder may still carry the white or
        // rounded background of another row.
        ShapeFrameLayout layoutRoot = holder.getView(R.id.layoutRoot);
        layoutRoot.getShapeDrawableBuilder()
                .setRadius(0.0f)
                .setSolidColor(Color.parseColor("#F3F3F3"))
                .intoBackground();

        // Hidden by default so that recycled rows drop the marker; only the selected row makes it
        // visible again.
        holder.getView(R.id.imgSelectedStatus).setVisibility(View.GONE);
        if (position == holder.getPosition()) {
            // A theme outside the four listed sets no image, so the marker keeps whatever the
            // layout or a previous bind left, yet it is still made visible.
            switch (SharePreUtil.getTheme()) {
                case R.style.AppTheme:
                case R.style.WireMarkMachineTheme:
                    holder.setImageResource(R.id.imgSelectedStatus, R.mipmap.bg_template_selected);
                    break;
                case R.style.Q1Theme:
                case R.style.YYTheme:
                    holder.setImageResource(R.id.imgSelectedStatus, R.mipmap.bg_template_red_selected);
                    break;
            }
            holder.getView(R.id.imgSelectedStatus).setVisibility(View.VISIBLE);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            layoutRoot.getShapeDrawableBuilder()
                    .setRadius(0.0f)
                    .setSolidColor(Color.WHITE)
                    .intoBackground();
        } else if (holder.getPosition() == position - 1) {
            // Row just above the selection: with position 3 this is row 2, which rounds its
            // bottom-right corner by 10 dp.
            layoutRoot.getShapeDrawableBuilder()
                    .setBottomRightRadius(ConvertUtils.dp2px(10))
                    .setSolidColor(Color.parseColor("#F3F3F3"))
                    .intoBackground();
        } else if (holder.getPosition() == position + 1) {
            // Row just below: with position 3 this is row 4, which rounds its top-right corner.
            // With position 0 there is no row -1, so only row 1 gets a corner.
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
