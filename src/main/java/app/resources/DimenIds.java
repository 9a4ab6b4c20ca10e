/*
 * Holds a table of named int constants and nothing else: no methods, no instance state and no call
 * order to follow, so any code can read a field directly, for example DimenIds.tooltip_margin
 * yields 2131166126. Each field is a static final int set to a literal, which makes it a
 * compile-time constant that javac copies into every class reading it. Changing a value here
 * therefore does not reach callers that were compiled earlier until they are rebuilt too. The
 * values rise strictly in the same order as the names sort in ASCII, so no two fields share a
 * value.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed. Every field is a constant expression, so each can serve as a
 * case label in a switch over an int. Two labels with equal values would fail to compile, and that
 * cannot happen here because every value differs.
 */
public final class DimenIds {
	/**
	 * The 78 abc_ fields form one unbroken run from 2131165844 to 2131165921, each one more than
	 * the field before it: 2131165921 - 2131165844 = 77, which matches 78 entries. Within the run,
	 * ASCII order puts abc_config_prefDialogWidth between abc_cascading_menus_min_smallest_width
	 * and abc_control_corner_material, because "conf" sorts before "cont".
	 */
	public final static int abc_action_bar_content_inset_material = 2131165844;
	public final static int abc_action_bar_content_inset_with_nav = 2131165845;
	public final static int abc_action_bar_default_height_material = 2131165846;
	public final static int abc_action_bar_default_padding_end_material = 2131165847;
	public final static int abc_action_bar_default_padding_start_material = 2131165848;
	public final static int abc_action_bar_elevation_material = 2131165849;
	public final static int abc_action_bar_icon_vertical_padding_material = 2131165850;
	public final static int abc_action_bar_overflow_padding_end_material = 2131165851;
	public final static int abc_action_bar_overflow_padding_start_material = 2131165852;
	public final static int abc_action_bar_stacked_max_height = 2131165853;
	public final static int abc_action_bar_stacked_tab_max_width = 2131165854;
	public final static int abc_action_bar_subtitle_bottom_margin_material = 2131165855;
	public final static int abc_action_bar_subtitle_top_margin_material = 2131165856;
	public final static int abc_action_button_min_height_material = 2131165857;
	public final static int abc_action_button_min_width_material = 2131165858;
	public final static int abc_action_button_min_width_overflow_material = 2131165859;
	public final static int abc_alert_dialog_button_bar_height = 2131165860;
	public final static int abc_alert_dialog_button_dimen = 2131165861;
	public final static int abc_button_inset_horizontal_material = 2131165862;
	public final static int abc_button_inset_vertical_material = 2131165863;
	public final static int abc_button_padding_horizontal_material = 2131165864;
	public final static int abc_button_padding_vertical_material = 2131165865;
	public final static int abc_cascading_menus_min_smallest_width = 2131165866;
	public final static int abc_config_prefDialogWidth = 2131165867;
	public final static int abc_control_corner_material = 2131165868;
	public final static int abc_control_inset_material = 2131165869;
	public final static int abc_control_padding_material = 2131165870;
	public final static int abc_dialog_corner_radius_material = 2131165871;
	public final static int abc_dialog_fixed_height_major = 2131165872;
	public final static int abc_dialog_fixed_height_minor = 2131165873;
	public final static int abc_dialog_fixed_width_major = 2131165874;
	public final static int abc_dialog_fixed_width_minor = 2131165875;
	public final static int abc_dialog_list_padding_bottom_no_buttons = 2131165876;
	public final static int abc_dialog_list_padding_top_no_title = 2131165877;
	public final static int abc_dialog_min_width_major = 2131165878;
	public final static int abc_dialog_min_width_minor = 2131165879;
	public final static int abc_dialog_padding_material = 2131165880;
	public final static int abc_dialog_padding_top_material = 2131165881;
	public final static int abc_dialog_title_divider_material = 2131165882;
	public final static int abc_disabled_alpha_material_dark = 2131165883;
	public final static int abc_disabled_alpha_material_light = 2131165884;
	public final static int abc_dropdownitem_icon_width = 2131165885;
	public final static int abc_dropdownitem_text_padding_left = 2131165886;
	public final static int abc_dropdownitem_text_padding_right = 2131165887;
	public final static int abc_edit_text_inset_bottom_material = 2131165888;
	public final static int abc_edit_text_inset_horizontal_material = 2131165889;
	public final static int abc_edit_text_inset_top_material = 2131165890;
	public final static int abc_floating_window_z = 2131165891;
	public final static int abc_list_item_height_large_material = 2131165892;
	public final static int abc_list_item_height_material = 2131165893;
	public final static int abc_list_item_height_small_material = 2131165894;
	public final static int abc_list_item_padding_horizontal_material = 2131165895;
	public final static int abc_panel_menu_list_width = 2131165896;
	public final static int abc_progress_bar_height_material = 2131165897;
	public final static int abc_search_view_preferred_height = 2131165898;
	public final static int abc_search_view_preferred_width = 2131165899;
	public final static int abc_seekbar_track_background_height_material = 2131165900;
	public final static int abc_seekbar_track_progress_height_material = 2131165901;
	public final static int abc_select_dialog_padding_start_material = 2131165902;
	public final static int abc_switch_padding = 2131165903;
	public final static int abc_text_size_body_1_material = 2131165904;
	public final static int abc_text_size_body_2_material = 2131165905;
	public final static int abc_text_size_button_material = 2131165906;
	public final static int abc_text_size_caption_material = 2131165907;
	public final static int abc_text_size_display_1_material = 2131165908;
	public final static int abc_text_size_display_2_material = 2131165909;
	public final static int abc_text_size_display_3_material = 2131165910;
	public final static int abc_text_size_display_4_material = 2131165911;
	public final static int abc_text_size_headline_material = 2131165912;
	public final static int abc_text_size_large_material = 2131165913;
	public final static int abc_text_size_medium_material = 2131165914;
	public final static int abc_text_size_menu_header_material = 2131165915;
	public final static int abc_text_size_menu_material = 2131165916;
	public final static int abc_text_size_small_material = 2131165917;
	public final static int abc_text_size_subhead_material = 2131165918;
	public final static int abc_text_size_subtitle_material_toolbar = 2131165919;
	public final static int abc_text_size_title_material = 2131165920;
	public final static int abc_text_size_title_material_toolbar = 2131165921;
	/**
	 * The numbering breaks here, jumping from 2131165921 to 2131165935, and no field in this class
	 * uses the 13 values 2131165922 through 2131165934. Code must not assume that names next to
	 * each other always differ by exactly one across such a break.
	 */
	public final static int compat_button_inset_horizontal_material = 2131165935;
	public final static int compat_button_inset_vertical_material = 2131165936;
	public final static int compat_button_padding_horizontal_material = 2131165937;
	public final static int compat_button_padding_vertical_material = 2131165938;
	public final static int compat_control_corner_material = 2131165939;
	public final static int compat_notification_large_icon_max_height = 2131165940;
	public final static int compat_notification_large_icon_max_width = 2131165941;
	/**
	 * Another break, from 2131165941 to 2131165986. The two disabled_ fields that follow are
	 * adjacent to each other, at 2131165986 and 2131165987.
	 */
	public final static int disabled_alpha_material_dark = 2131165986;
	public final static int disabled_alpha_material_light = 2131165987;
	/**
	 * The values jump again, from 2131165987 to 2131166000. From there the three highlight_ fields
	 * and the four hint_ fields run on without a break up to 2131166006. highlight_ sorts before
	 * hint_ because 'g' comes before 'n' at the third character.
	 */
	public final static int highlight_alpha_material_colored = 2131166000;
	public final static int highlight_alpha_material_dark = 2131166001;
	public final static int highlight_alpha_material_light = 2131166002;
	public final static int hint_alpha_material_dark = 2131166003;
	public final static int hint_alpha_material_light = 2131166004;
	public final static int hint_pressed_alpha_material_dark = 2131166005;
	public final static int hint_pressed_alpha_material_light = 2131166006;
	/**
	 * The 15 notification_ fields take 2131166062 through 2131166076 with no break.
	 * notification_top_pad comes before notification_top_pad_large_text because a name sorts ahead
	 * of any longer name that starts with it.
	 */
	public final static int notification_action_icon_size = 2131166062;
	public final static int notification_action_text_size = 2131166063;
	public final static int notification_big_circle_margin = 2131166064;
	public final static int notification_content_margin_start = 2131166065;
	public final static int notification_large_icon_height = 2131166066;
	public final static int notification_large_icon_width = 2131166067;
	public final static int notification_main_column_padding_top = 2131166068;
	public final static int notification_media_narrow_margin = 2131166069;
	public final static int notification_right_icon_size = 2131166070;
	public final static int notification_right_side_padding_top = 2131166071;
	public final static int notification_small_icon_background_padding = 2131166072;
	public final static int notification_small_icon_size_as_large = 2131166073;
	public final static int notification_subtext_size = 2131166074;
	public final static int notification_top_pad = 2131166075;
	public final static int notification_top_pad_large_text = 2131166076;
	/**
	 * The last run, 2131166124 through 2131166131, ends at tooltip_y_offset_touch, the largest
	 * value in this class. That value is still below Integer.MAX_VALUE (2147483647), so every
	 * field here is a positive int.
	 */
	public final static int tooltip_corner_radius = 2131166124;
	public final static int tooltip_horizontal_padding = 2131166125;
	public final static int tooltip_margin = 2131166126;
	public final static int tooltip_precise_anchor_extra_offset = 2131166127;
	public final static int tooltip_precise_anchor_threshold = 2131166128;
	public final static int tooltip_vertical_padding = 2131166129;
	public final static int tooltip_y_offset_non_touch = 2131166130;
	public final static int tooltip_y_offset_touch = 2131166131;
}
