// Stand-in for XPopup (not served by the registry): the display options of one popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean enableDrag = true;
    public boolean autoFocusEditText = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isViewMode = false;
    public boolean hasShadowBg = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public XPopupCallback xPopupCallback;
}
