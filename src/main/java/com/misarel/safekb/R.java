package com.misarel.safekb;

public final class R {

	public static final class id {
		public static final int misarel_kb_id_dialog_hide = 2131755746;

		public static final int misarel_kb_id_dialog_frame = 2131755747;

		public static final int misarel_kb_id_group_1 = 2131755748;

		public static final int misarel_kb_id_group_2 = 2131755749;

		public static final int misarel_kb_id_group_3 = 2131755750;

		public static final int misarel_kb_id_group_4 = 2131755751;

		public static final int misarel_kb_id_key_delete = 2131755752;

		public static final int misarel_kb_id_key_switch_shift = 2131755753;

		public static final int misarel_kb_id_key_switch_kb_sign = 2131755754;

		public static final int misarel_kb_id_key_ok = 2131755755;

		public static final int popup_text = 2131755756;

		public static final int misarel_kb_id_key_switch_kb_letter = 2131755757;

	}

	public static final class drawable {
		public static final int icon_edit_eye = 2130837903;

		public static final int icon_edit_delete = 2130837902;

		public static final int misarel_kb_draw_key_shift = 2130837595;

		public static final int misarel_kb_draw_key_skin0_bg0 = 2130837596;

		public static final int misarel_kb_draw_key_skin0_bg1 = 2130837597;

		public static final int misarel_kb_draw_key_skin0_bg2 = 2130837598;

		public static final int misarel_kb_draw_key_skin0_bg3 = 2130837599;

		public static final int misarel_kb_draw_key_skin1_bg0 = 2130837600;

		public static final int misarel_kb_draw_key_skin1_bg1 = 2130837601;

		public static final int misarel_kb_img_bg_pop_center = 2130837602;

		public static final int misarel_kb_img_bg_pop_left = 2130837603;

		public static final int misarel_kb_img_bg_pop_right = 2130837604;

		public static final int misarel_kb_img_dialog_icon = 2130837606;

		public static final int misarel_kb_img_dialog_hide_normal = 2130837605;

		public static final int misarel_kb_img_key_bg0_normal = 2130837607;

		public static final int misarel_kb_img_key_bg1_normal = 2130837608;

		public static final int misarel_kb_img_key_bg2_normal = 2130837609;

		public static final int misarel_kb_img_key_del_normal = 2130837610;

		public static final int misarel_kb_img_key_shift_checked = 2130837611;

		public static final int misarel_kb_img_key_shift_normal = 2130837612;

		public static final int material_edit_text = 2130837930;

		public static final int material_edit_text_n = 2130837932;

		public static final int material_edit_text_h = 2130837931;

	}

	public static final class mipmap {
		public static final int icon_edit_eye_open = 2130903123;

		public static final int icon_edit_eye_close = 2130903122;

		public static final int icon_edit_delete_p = 2130903121;

		public static final int icon_edit_delete_n = 2130903120;

		public static final int icon_delete_p = 2130903112;

		public static final int icon_delete_n = 2130903111;

	}

	public static final class layout {
		public static final int misarel_kb_layout_dialog = 2130968742;

		public static final int misarel_kb_layout_idcard = 2130968743;

		public static final int misarel_kb_layout_popup = 2130968746;

		public static final int misarel_kb_layout_letter = 2130968744;

		public static final int misarel_kb_layout_sign = 2130968747;

		public static final int misarel_kb_layout_num = 2130968745;

	}

	public static final class raw {
		public static final int misarel_kb_voice_key_press = 2131230720;

	}

	public static final class color {
		public static final int misarel_kb_color_blue = 2131689822;

	}

	public static final class string {
		public static final int app_name = 2131296435;

	}

	public static final class style {
		public static final int misarel_kb_style_key_skin0_s2 = 2131493354;

		public static final int misarel_kb_style_key_skin0 = 2131493351;

		public static final int misarel_kb_style_key_skin0_s0 = 2131493352;

		public static final int misarel_kb_style_key_skin0_s1 = 2131493353;

		public static final int misarel_kb_style_key_skin0_s3 = 2131493355;

		public static final int misarel_kb_style_key_skin1 = 2131493356;

		public static final int misarel_kb_style_key_skin1_s0 = 2131493357;

		public static final int misarel_kb_style_key_skin1_s1 = 2131493358;

	}

	public static final class dimen {
		public static final int text_font = 2131427394;
	}

}
