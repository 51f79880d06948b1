package com.apkfuns.xprogressdialog;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int padding_dialog_bg = 2131165744;
        public static final int spot_progress_margin = 2131165751;
        public static final int spot_progress_spot_size = 2131165752;
        public static final int spot_progress_width = 2131165753;

        private dimen() {
        }
    }

    public static final class id {
        public static final int message = 2131297374;
        public static final int progress = 2131297507;

        private id() {
        }
    }

    public static final class layout {
        public static final int view_xprogressdialog_circle_progress = 2131493289;
        public static final int view_xprogressdialog_heart_progress = 2131493290;
        public static final int view_xprogressdialog_spot = 2131493291;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int bg_dialog = 2131230837;
        public static final int spot = 2131231473;

        private drawable() {
        }
    }

    public static final class style {
        public static final int dialog_msg_text = 2131886832;

        private style() {
        }
    }

    public static final class attr {
        public static final int heartColor = 2130969075;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int HeartProgressView_heartColor = 0;
        public static final int[] HeartProgressView = {R.attr.heartColor};

        private styleable() {
        }
    }
}
