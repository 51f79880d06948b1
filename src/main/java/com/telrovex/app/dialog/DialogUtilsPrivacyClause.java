package com.telrovex.app.dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telrovex.app.R;

/**
 * The privacy consent asked at the first start: agree, decline, or read the user agreement or the
 * privacy policy first. It shows itself and stays until agree or decline is chosen.
 */
public class DialogUtilsPrivacyClause {

    public interface OnClickListener {
        void onClickListener();

        void onClickAgreement1Listener();

        void onClickAgreement2Listener();

        void onClickCancelListener();
    }

    public DialogUtilsPrivacyClause(Activity activity, OnClickListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_privacy_clause, null);
        view.findViewById(R.id.tv_user_agreement).setOnClickListener(v -> listener.onClickAgreement1Listener());
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> listener.onClickAgreement2Listener());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.agree, (dialog, which) -> listener.onClickListener())
                .setNegativeButton(R.string.disagree, (dialog, which) -> listener.onClickCancelListener())
                .show();
    }
}
