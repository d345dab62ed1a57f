package com.lorbelia.interactive;

public final class R {
    public static final class attr {
        public static final int circle_color = 2130772249;
        public static final int circle_width = 2130772248;
        public static final int max_time = 2130772250;
        public static final int redus_color = 2130772253;
        public static final int text_color = 2130772252;
        public static final int text_redus = 2130772254;
        public static final int text_size = 2130772251;
    }

    public static final class color {
        public static final int common_light_gray = 2131689632;
    }

    public static final class dimen {
        public static final int common_text_size_normal = 2131427467;
    }

    public static final class drawable {
        public static final int common_background = 2130837624;
        public static final int common_background_fail = 2130837625;
        public static final int common_background_success = 2130837626;
        public static final int common_bg_motion_image = 2130837627;
        public static final int common_ic_back = 2130837628;
        public static final int common_ic_detection = 2130837629;
        public static final int common_ic_mute = 2130837630;
        public static final int common_ic_voice = 2130837631;
        public static final int common_img_blink = 2130837632;
        public static final int common_img_blink_1 = 2130837633;
        public static final int common_img_blink_2 = 2130837634;
        public static final int common_img_mouth = 2130837635;
        public static final int common_img_mouth_1 = 2130837636;
        public static final int common_img_mouth_2 = 2130837637;
        public static final int common_img_nod = 2130837638;
        public static final int common_img_nod_1 = 2130837639;
        public static final int common_img_nod_2 = 2130837640;
        public static final int common_img_nod_3 = 2130837641;
        public static final int common_img_nod_4 = 2130837642;
        public static final int common_img_nod_5 = 2130837643;
        public static final int common_img_yaw = 2130837644;
        public static final int common_img_yaw_1 = 2130837645;
        public static final int common_img_yaw_2 = 2130837646;
        public static final int common_img_yaw_3 = 2130837647;
        public static final int common_img_yaw_4 = 2130837648;
        public static final int common_img_yaw_5 = 2130837649;
        public static final int common_step_10_normal = 2130837650;
        public static final int common_step_10_selected = 2130837651;
        public static final int common_step_1_normal = 2130837652;
        public static final int common_step_1_selected = 2130837653;
        public static final int common_step_2_normal = 2130837654;
        public static final int common_step_2_selected = 2130837655;
        public static final int common_step_3_normal = 2130837656;
        public static final int common_step_3_selected = 2130837657;
        public static final int common_step_4_normal = 2130837658;
        public static final int common_step_4_selected = 2130837659;
        public static final int common_step_5_normal = 2130837660;
        public static final int common_step_5_selected = 2130837661;
        public static final int common_step_6_normal = 2130837662;
        public static final int common_step_6_selected = 2130837663;
        public static final int common_step_7_normal = 2130837664;
        public static final int common_step_7_selected = 2130837665;
        public static final int common_step_8_normal = 2130837666;
        public static final int common_step_8_selected = 2130837667;
        public static final int common_step_9_normal = 2130837668;
        public static final int common_step_9_selected = 2130837669;
        public static final int nav_ic_back_white = 2130837933;
    }

    public static final class id {
        public static final int background = 2131755764;
        public static final int btn_back = 2131755765;
        public static final int btn_voice = 2131755766;
        public static final int camera_preview = 2131755348;
        public static final int img_image = 2131755778;
        public static final int layout_detect = 2131755768;
        public static final int layout_steps = 2131755769;
        public static final int pager_action = 2131755770;
        public static final int pb_loading = 2131755352;
        public static final int time_view = 2131755771;
        public static final int txt_note = 2131755767;
        public static final int txt_title = 2131755777;
    }

    public static final class integer {
        public static final int common_animation_duration = 2131623942;
    }

    public static final class layout {
        public static final int common_activity_liveness_motion = 2130968750;
        public static final int common_item_motion_step = 2130968751;
        public static final int common_view_motion = 2130968753;
    }

    public static final class mipmap {
        public static final int ic_face_voice = 2130903066;
        public static final int ic_face_voice_none = 2130903067;
        public static final int nav_ic_back_white = 2130903279;
    }

    public static final class raw {
        public static final int common_notice_blink = 2131230721;
        public static final int common_notice_mouth = 2131230722;
        public static final int common_notice_nod = 2131230723;
        public static final int common_notice_yaw = 2131230724;
    }

    public static final class string {
        public static final int app_name = 2131296435;
        public static final int common_blink = 2131296695;
        public static final int common_covered_brow = 2131296696;
        public static final int common_covered_eye = 2131296697;
        public static final int common_covered_mouth = 2131296698;
        public static final int common_covered_nose = 2131296699;
        public static final int common_detecting = 2131296700;
        public static final int common_face_covered = 2131296701;
        public static final int common_face_too_close = 2131296702;
        public static final int common_face_too_far = 2131296703;
        public static final int common_mouth = 2131296704;
        public static final int common_nod = 2131296705;
        public static final int common_tracking_missed = 2131296706;
        public static final int common_txt_back = 2131296707;
        public static final int common_yaw = 2131296708;
    }

    public static final class style {
        public static final int AlertDialogStyle = 2131493035;
    }

    public static final class styleable {
        public static final int[] CircleTimeView = {attr.circle_width, attr.circle_color, attr.max_time, attr.text_size, attr.text_color, attr.redus_color, attr.text_redus};
        public static final int CircleTimeView_circle_color = 1;
        public static final int CircleTimeView_circle_width = 0;
        public static final int CircleTimeView_max_time = 2;
        public static final int CircleTimeView_redus_color = 5;
        public static final int CircleTimeView_text_color = 4;
        public static final int CircleTimeView_text_redus = 6;
        public static final int CircleTimeView_text_size = 3;
    }
}
