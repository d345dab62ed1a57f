package com.lorbelia.ocr;

public final class R {
    public static final class style {
        public final static int AppTheme = 0x7f0c00b2;
    }

    public static final class string {
        public final static int timeout = 0x7f09050d;
        public final static int model_fail = 0x7f0903ba;
        public final static int error_wrong_state = 0x7f09026d;
        public final static int license_invalid = 0x7f09034e;
        public final static int error_sweep = 0x7f09026c;
        public final static int license_file_not_found = 0x7f09034d;
        public final static int error_server = 0x7f090269;
        public final static int scan_front_success = 0x7f0904c3;
        public final static int error_camera = 0x7f09025e;
        public final static int scan_tip_front = 0x7f0904ca;
        public final static int scan_front = 0x7f0904c2;
        public final static int net_non_available_error = 0x7f0903cf;
        public final static int app_name = 0x7f0900b3;
        public final static int version = 0x7f090531;
        public final static int error_api_key_secret = 0x7f09025d;
        public final static int model_not_found = 0x7f0903bb;
        public final static int scan_continuous = 0x7f0904c1;
        public final static int license_expire = 0x7f09034c;
        public final static int scan_only_name_number = 0x7f0904c4;
        public final static int error_package_name = 0x7f090267;
        public final static int canceled = 0x7f0901ad;
        public final static int scan_tip = 0x7f0904c6;
        public final static int scan_back = 0x7f0904c0;
        public final static int copyright = 0x7f0901e3;
        public final static int scan_success = 0x7f0904c5;
        public final static int scan_tip_bank = 0x7f0904c9;
        public final static int scan_tip_auto = 0x7f0904c7;
        public final static int scan_tip_back = 0x7f0904c8;
    }

    public static final class mipmap {
        public final static int ic_ocr_sweep = 0x7f030026;
        public final static int ic_ocr_success = 0x7f030025;
        public final static int ic_ocr_front = 0x7f030024;
        public final static int ic_ocr_back = 0x7f030023;
        public final static int nav_ic_back_white = 0x7f0300ef;
    }

    public static final class layout {
        public final static int activity_idcard = 0x7f040052;
        public final static int activity_bankcard = 0x7f04002b;
    }

    public static final class id {
        public final static int pb_loading = 0x7f100158;
        public final static int overlay = 0x7f100155;
        public final static int sweep = 0x7f100156;
        public final static int camera_preview = 0x7f100154;
        public final static int img_back = 0x7f100157;
    }

    public static final class drawable {
        public final static int btn_gb = 0x7f020072;
    }

    public static final class dimen {
        public final static int activity_vertical_margin = 0x7f0b007c;
        public final static int activity_horizontal_margin = 0x7f0b001f;
    }

    public static final class color {
        public final static int blue = 0x7f0f001c;
        public final static int divider = 0x7f0f00db;
        public final static int colorAccent = 0x7f0f002a;
        public final static int colorPrimary = 0x7f0f002b;
        public final static int colorPrimaryDark = 0x7f0f002d;
    }
}
