/*
 * Holds a second table of named int constants in the same form as DimenIds, with no methods and no
 * state. Its values run from 2131230742 to 2131231658, all above DimenIds' largest value of
 * 2131166131, so no int appears in both classes. As in DimenIds, each field is a compile-time
 * constant inlined into the classes that read it, so editing a value requires rebuilding those
 * callers. Values again rise strictly with the ASCII order of the names.
 */
package app.resources;

/**
 * Final and made only of constant int fields, so the values can serve as switch case labels
 * alongside one another without clashing.
 */
public final class DrawableIds {
	/**
	 * The 86 abc_ fields run without a break from 2131230742 to 2131230827, since 2131230827 -
	 * 2131230742 = 85.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 2131230742;
	public final static int abc_action_bar_item_background_material = 2131230743;
	public final static int abc_btn_borderless_material = 2131230744;
	public final static int abc_btn_check_material = 2131230745;
	public final static int abc_btn_check_material_anim = 2131230746;
	/**
	 * A trailing number in a name has no tie to the value: abc_btn_check_to_on_mtrl_000 is
	 * 2131230747 and abc_btn_check_to_on_mtrl_015 is 2131230748, only one apart.
	 */
	public final static int abc_btn_check_to_on_mtrl_000 = 2131230747;
	public final static int abc_btn_check_to_on_mtrl_015 = 2131230748;
	public final static int abc_btn_colored_material = 2131230749;
	public final static int abc_btn_default_mtrl_shape = 2131230750;
	public final static int abc_btn_radio_material = 2131230751;
	public final static int abc_btn_radio_material_anim = 2131230752;
	public final static int abc_btn_radio_to_on_mtrl_000 = 2131230753;
	public final static int abc_btn_radio_to_on_mtrl_015 = 2131230754;
	public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230755;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230756;
	public final static int abc_cab_background_internal_bg = 2131230757;
	public final static int abc_cab_background_top_material = 2131230758;
	public final static int abc_cab_background_top_mtrl_alpha = 2131230759;
	public final static int abc_control_background_material = 2131230760;
	public final static int abc_dialog_material_background = 2131230761;
	public final static int abc_edit_text_material = 2131230762;
	public final static int abc_ic_ab_back_material = 2131230763;
	public final static int abc_ic_arrow_drop_right_black_24dp = 2131230764;
	public final static int abc_ic_clear_material = 2131230765;
	public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230766;
	public final static int abc_ic_go_search_api_material = 2131230767;
	public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230768;
	public final static int abc_ic_menu_cut_mtrl_alpha = 2131230769;
	public final static int abc_ic_menu_overflow_material = 2131230770;
	public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230771;
	public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230772;
	public final static int abc_ic_menu_share_mtrl_alpha = 2131230773;
	public final static int abc_ic_search_api_material = 2131230774;
	public final static int abc_ic_star_black_16dp = 2131230775;
	public final static int abc_ic_star_black_36dp = 2131230776;
	public final static int abc_ic_star_black_48dp = 2131230777;
	public final static int abc_ic_star_half_black_16dp = 2131230778;
	public final static int abc_ic_star_half_black_36dp = 2131230779;
	public final static int abc_ic_star_half_black_48dp = 2131230780;
	public final static int abc_ic_voice_search_api_material = 2131230781;
	public final static int abc_item_background_holo_dark = 2131230782;
	public final static int abc_item_background_holo_light = 2131230783;
	public final static int abc_list_divider_material = 2131230784;
	public final static int abc_list_divider_mtrl_alpha = 2131230785;
	public final static int abc_list_focused_holo = 2131230786;
	public final static int abc_list_longpressed_holo = 2131230787;
	public final static int abc_list_pressed_holo_dark = 2131230788;
	public final static int abc_list_pressed_holo_light = 2131230789;
	public final static int abc_list_selector_background_transition_holo_dark = 2131230790;
	public final static int abc_list_selector_background_transition_holo_light = 2131230791;
	public final static int abc_list_selector_disabled_holo_dark = 2131230792;
	public final static int abc_list_selector_disabled_holo_light = 2131230793;
	public final static int abc_list_selector_holo_dark = 2131230794;
	public final static int abc_list_selector_holo_light = 2131230795;
	public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230796;
	public final static int abc_popup_background_mtrl_mult = 2131230797;
	public final static int abc_ratingbar_indicator_material = 2131230798;
	public final static int abc_ratingbar_material = 2131230799;
	public final static int abc_ratingbar_small_material = 2131230800;
	public final static int abc_scrubber_control_off_mtrl_alpha = 2131230801;
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230802;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230803;
	public final static int abc_scrubber_primary_mtrl_alpha = 2131230804;
	public final static int abc_scrubber_track_mtrl_alpha = 2131230805;
	public final static int abc_seekbar_thumb_material = 2131230806;
	public final static int abc_seekbar_tick_mark_material = 2131230807;
	public final static int abc_seekbar_track_material = 2131230808;
	public final static int abc_spinner_mtrl_am_alpha = 2131230809;
	public final static int abc_spinner_textfield_background_material = 2131230810;
	public final static int abc_switch_thumb_material = 2131230811;
	public final static int abc_switch_track_mtrl_alpha = 2131230812;
	public final static int abc_tab_indicator_material = 2131230813;
	public final static int abc_tab_indicator_mtrl_alpha = 2131230814;
	public final static int abc_text_cursor_material = 2131230815;
	/**
	 * The abc_text_select_ fields come before abc_textfield_ because '_' (95) sorts below 'f'
	 * (102) in ASCII. Their values follow that order, 2131230816 against 2131230822.
	 */
	public final static int abc_text_select_handle_left_mtrl_dark = 2131230816;
	public final static int abc_text_select_handle_left_mtrl_light = 2131230817;
	public final static int abc_text_select_handle_middle_mtrl_dark = 2131230818;
	public final static int abc_text_select_handle_middle_mtrl_light = 2131230819;
	public final static int abc_text_select_handle_right_mtrl_dark = 2131230820;
	public final static int abc_text_select_handle_right_mtrl_light = 2131230821;
	public final static int abc_textfield_activated_mtrl_alpha = 2131230822;
	public final static int abc_textfield_default_mtrl_alpha = 2131230823;
	public final static int abc_textfield_search_activated_mtrl_alpha = 2131230824;
	public final static int abc_textfield_search_default_mtrl_alpha = 2131230825;
	public final static int abc_textfield_search_material = 2131230826;
	public final static int abc_vector_test = 2131230827;
	/**
	 * The numbering jumps here, from 2131230827 to 2131230884. The four btn_checkbox_ fields then
	 * take 2131230884 through 2131230887.
	 */
	public final static int btn_checkbox_checked_mtrl = 2131230884;
	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230885;
	public final static int btn_checkbox_unchecked_mtrl = 2131230886;
	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230887;
	/**
	 * The btn_radio_ fields start at 2131230891, so no field here uses 2131230888 through
	 * 2131230890.
	 */
	public final static int btn_radio_off_mtrl = 2131230891;
	public final static int btn_radio_off_to_on_mtrl_animation = 2131230892;
	public final static int btn_radio_on_mtrl = 2131230893;
	public final static int btn_radio_on_to_off_mtrl_animation = 2131230894;
	/**
	 * The largest jump in this class, from 2131230894 to 2131231513. The eleven notification_
	 * fields and notify_panel_notification_icon_bg then run on to 2131231524. notify_ sorts after
	 * notification_ because 'y' follows 'i' at the sixth character.
	 */
	public final static int notification_action_background = 2131231513;
	public final static int notification_bg = 2131231514;
	public final static int notification_bg_low = 2131231515;
	public final static int notification_bg_low_normal = 2131231516;
	public final static int notification_bg_low_pressed = 2131231517;
	public final static int notification_bg_normal = 2131231518;
	public final static int notification_bg_normal_pressed = 2131231519;
	public final static int notification_icon_background = 2131231520;
	public final static int notification_template_icon_bg = 2131231521;
	public final static int notification_template_icon_low_bg = 2131231522;
	public final static int notification_tile_bg = 2131231523;
	public final static int notify_panel_notification_icon_bg = 2131231524;
	/**
	 * The two tooltip_ fields hold the largest values here, 2131231657 and 2131231658, after a
	 * break from 2131231524.
	 */
	public final static int tooltip_frame_dark = 2131231657;
	public final static int tooltip_frame_light = 2131231658;
}
