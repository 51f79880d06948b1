/*
 * Shows the text handed in under the extra imageContent in an editable field. The settings button
 * returns the edited text under the same key with RESULT_OK, and back closes without a result.
 */
package com.telrovex.app.module.edit2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrovex.app.R;
import com.telrovex.app.base.activity.BKBaseActivity;

/**
 * The text read from a picture (extra imageContent), shown for editing. Confirm hands the edited
 * text back in the same extra; back leaves it.
 */
public class IdentificationResultActivity extends BKBaseActivity {

    @BindView(R.id.tv_break_settings)
    TextView tvSettings;
    @BindView(R.id.tv_break_title)
    TextView tvBreakTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.view_title)
    View viewTitle;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_identification_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra leaves the field empty.
        etContent.setText(getIntent().getStringExtra("imageContent"));
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_break_settings, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_break_settings:
                setResult(RESULT_OK, new Intent().putExtra("imageContent", etContent.getText().toString()));
                finish();
                break;
            case R.id.iv_back:
                // There is no setResult on this path, so the caller receives RESULT_CANCELED and
                // no data.
                finish();
                break;
        }
    }
}
