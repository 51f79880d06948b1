// Stand-in for XPopup (not served by the registry): a popup view shown in a plain Dialog, or,
// in view mode, laid over the activity's own content (so fragments inside it find their containers).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public PopupInfo popupInfo = new PopupInfo();

    private Dialog dialog;
    private FrameLayout overlay;
    private OnBackPressedCallback backCallback;
    private View implView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    /**
     * The popup appears at once with no animation, unlike XPopup, which animates it in and out;
     * onShow is posted right after and onDismiss runs inside dismiss().
     */
    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (!created && getImplLayoutId() != 0) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(implView);
        }
        Activity activity = getActivity();
        boolean viewMode = popupInfo.isViewMode && activity != null;
        if (viewMode) {
            attachToActivity(activity);
        } else if (dialog == null) {
            buildDialog();
        }
        showing = true;
        if (!created) {
            created = true;
            onCreate();
        }
        if (!viewMode) {
            Window window = dialog.getWindow();
            if (popupInfo.hasShadowBg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            dialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
            dialog.show();
        }
        // Posted, so a callback set right after show() is still told.
        MAIN.post(() -> {
            XPopupCallback callback = popupInfo.xPopupCallback;
            if (showing && callback != null) {
                callback.onShow(this);
            }
        });
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (popupInfo.isDestroyOnDismiss) {
            dialog = null;
            overlay = null;
        }
        // Only onDismiss and the posted onShow reach the callback here, whereas XPopup also calls
        // others such as beforeShow and beforeDismiss.
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) {
            callback.onDismiss(this);
        }
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    protected void onCreate() {
    }

    protected int getImplLayoutId() {
        return 0;
    }

    public View getPopupImplView() {
        if (implView != null) {
            return implView;
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int popupGravity() {
        return this instanceof BottomPopupView ? Gravity.BOTTOM : Gravity.CENTER;
    }

    private void detachFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void buildDialog() {
        detachFromParent();
        final Dialog newDialog = new Dialog(getContext()) {
            @Override
            public void onBackPressed() {
                if (popupInfo.dismissOnBackPressed) {
                    BasePopupView.this.dismiss();
                }
            }
        };
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setContentView(this);
        Window window = newDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(popupGravity());
        // Dismissed by the dialog itself (touch outside): route through dismiss(). A late message
        // from an earlier dismiss is ignored because the dialog is showing again.
        newDialog.setOnDismissListener(d -> {
            if (showing && d == dialog && !newDialog.isShowing()) {
                dismiss();
            }
        });
        dialog = newDialog;
    }

    private void attachToActivity(Activity activity) {
        if (overlay == null) {
            detachFromParent();
            overlay = new FrameLayout(activity);
            overlay.setOnClickListener(v -> {
                if (popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
            });
            // Clicks on the popup itself must not reach the overlay.
            setClickable(true);
            overlay.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, popupGravity()));
        }
        overlay.setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            content = (ViewGroup) activity.getWindow().getDecorView();
        }
        content.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
    }
}
