package com.huawei.hms.baselegacyapi;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131100099;
        public static final int emui_color_gray_10 = 2131100100;
        public static final int emui_color_gray_7 = 2131100101;

        private color() {
        }
    }

    public static final class id {
        public static final int enable_service_text = 2131296788;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131492966;

        private layout() {
        }
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 2131821668;
        public static final int hms_bindfaildlg_message = 2131821669;
        public static final int hms_bindfaildlg_title = 2131821670;
        public static final int hms_confirm = 2131821671;
        public static final int hms_is_spoof = 2131821672;
        public static final int hms_spoof_hints = 2131821674;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2131886318;

        private style() {
        }
    }
}
