/*
 * Maps each name to a fixed int identifier; the class has no logic or mutable state, only these
 * constants. Most fields are literal compile-time constants, so the Java compiler copies their
 * values into any class that reads them. Eleven discussion_ fields are instead blank finals that
 * the static initializer assigns. Reading one of those goes through this class at run time and
 * triggers its initialization first. Taken together, the literals and the static-initializer
 * values form one rising integer sequence, broken by a few jumps where no field in this class uses
 * a value.
 */
package com.sylato.rmt.discussion;

/**
 * The `$` is part of this top-level class's own name, so Java source must refer to it as R$string.
 * Being final with only a private constructor, it is never subclassed or instantiated, and every
 * field is reached statically.
 */
public final class R$string {
  /**
   * Opens the lowest run in the file: the abc_ names run unbroken from 2131820544 here to
   * 2131820570 at abc_toolbar_collapse_description, which makes 27 consecutive values. Because
   * this is a constant variable, a caller compiled against it keeps 2131820544 in its own
   * bytecode; changing the literal here has no effect on such a caller until that caller is
   * recompiled.
   */
  public static final int abc_action_bar_home_description = 2131820544;

  public static final int abc_action_bar_up_description = 2131820545;

  public static final int abc_action_menu_overflow_description = 2131820546;

  public static final int abc_action_mode_done = 2131820547;

  public static final int abc_activity_chooser_view_see_all = 2131820548;

  public static final int abc_activitychooserview_choose_application = 2131820549;

  public static final int abc_capital_off = 2131820550;

  public static final int abc_capital_on = 2131820551;

  public static final int abc_menu_alt_shortcut_label = 2131820552;

  public static final int abc_menu_ctrl_shortcut_label = 2131820553;

  public static final int abc_menu_delete_shortcut_label = 2131820554;

  public static final int abc_menu_enter_shortcut_label = 2131820555;

  public static final int abc_menu_function_shortcut_label = 2131820556;

  public static final int abc_menu_meta_shortcut_label = 2131820557;

  public static final int abc_menu_shift_shortcut_label = 2131820558;

  public static final int abc_menu_space_shortcut_label = 2131820559;

  public static final int abc_menu_sym_shortcut_label = 2131820560;

  public static final int abc_prepend_shortcut_label = 2131820561;

  public static final int abc_search_hint = 2131820562;

  public static final int abc_searchview_description_clear = 2131820563;

  public static final int abc_searchview_description_query = 2131820564;

  public static final int abc_searchview_description_search = 2131820565;

  public static final int abc_searchview_description_submit = 2131820566;

  public static final int abc_searchview_description_voice = 2131820567;

  public static final int abc_shareactionprovider_share_with = 2131820568;

  public static final int abc_shareactionprovider_share_with_application = 2131820569;

  public static final int abc_toolbar_collapse_description = 2131820570;

  /**
   * Carries on the same counter with no jump: abc_toolbar_collapse_description ends at 2131820570
   * and this field is 2131820571. The abc_ prefix does not start its own numbering.
   */
  public static final int activity_hijack_warning = 2131820571;

  public static final int add_tag = 2131820572;

  public static final int all_discussion_subscription = 2131820573;

  public static final int all_news_subscription = 2131820574;

  public static final int already_downloaded = 2131820575;

  public static final int already_like_text = 2131820576;

  /**
   * The androidx_ names take 2131820577 and 2131820578. They are ordinary int constants, like
   * their neighbours, and get no special handling in this class.
   */
  public static final int androidx_camera_default_config_provider = 2131820577;

  public static final int androidx_startup = 2131820578;

  /**
   * The three apk_down_load_tip names sit on consecutive values: 2131820579 for the base name,
   * 2131820580 for the _no name, and 2131820581 for the _yes name. The suffixes only change the
   * name, so each of the three is a separate key that callers must pick explicitly.
   */
  public static final int apk_down_load_tip = 2131820579;

  public static final int apk_down_load_tip_no = 2131820580;

  public static final int apk_down_load_tip_yes = 2131820581;

  public static final int apk_not_exists = 2131820582;

  public static final int app_already_newest_tip = 2131820583;

  /**
   * app_name is 2131820584. It is a plain constant with no link to the package or class name; the
   * name is the only lookup key.
   */
  public static final int app_name = 2131820584;

  public static final int app_start_download_tip = 2131820585;

  /**
   * A field whose name ends in _key is still just an int here, 2131820586 in this case. Nothing in
   * this class ties it to a stored preference or any other value.
   */
  public static final int app_version_key = 2131820586;

  public static final int app_version_title = 2131820587;

  public static final int appbar_scrolling_view_behavior = 2131820588;

  public static final int article_collect_fail = 2131820589;

  public static final int article_collect_success = 2131820590;

  public static final int article_comment_send_text = 2131820591;

  public static final int article_list_title = 2131820592;

  public static final int authorized_bind_phone_btn_text = 2131820593;

  public static final int authorized_bind_phone_tips_text = 2131820594;

  public static final int authorized_bind_phone_title_text = 2131820595;

  public static final int authorized_code_edit_hint = 2131820596;

  public static final int authorized_confirm_title = 2131820597;

  public static final int authorized_declaration = 2131820598;

  public static final int authorized_declaration_agreement = 2131820599;

  public static final int authorized_declaration_policy = 2131820600;

  public static final int authorized_expire_tip = 2131820601;

  public static final int authorized_login_btn_text = 2131820602;

  public static final int authorized_login_title_text = 2131820603;

  public static final int authorized_phone_edit_hint = 2131820604;

  public static final int authorized_three_party_title_text = 2131820605;

  public static final int bind_phone_confirm_title = 2131820606;

  public static final int bind_phone_error = 2131820607;

  public static final int bind_phone_success = 2131820608;

  public static final int bind_phone_verify_next = 2131820609;

  public static final int bind_phone_verify_tips = 2131820610;

  public static final int bind_phone_verify_title = 2131820611;

  public static final int bottom_sheet_behavior = 2131820612;

  public static final int bottomsheet_action_expand_halfway = 2131820613;

  /**
   * cancel is 2131820614. The name recurs as a prefix in cancel_collect_success and
   * cancel_fav_success_text, and as part of longer names such as search_cancel_text. All of these
   * are unrelated integers, so a caller must use the exact field and not infer one from another.
   */
  public static final int cancel = 2131820614;

  public static final int cancel_collect_success = 2131820615;

  public static final int cancel_fav_success_text = 2131820616;

  public static final int capture_image_text = 2131820617;

  public static final int capture_video_text = 2131820618;

  public static final int character_counter_content_description = 2131820619;

  public static final int character_counter_overflowed_content_description = 2131820620;

  public static final int character_counter_pattern = 2131820621;

  public static final int chip_text = 2131820622;

  public static final int choose_picture_tip = 2131820623;

  public static final int clear_text_end_icon_content_description = 2131820624;

  /**
   * The numbered names comment_conjunction1, comment_conjunction2 and comment_conjunction3 hold
   * 2131820625, 2131820626 and 2131820627. The digit in the name lines up with the offset from
   * 2131820624. Code that builds these IDs by arithmetic would still depend on this run staying
   * unbroken, so referencing each field by name is the stable way.
   */
  public static final int comment_conjunction1 = 2131820625;

  public static final int comment_conjunction2 = 2131820626;

  public static final int comment_conjunction3 = 2131820627;

  public static final int comment_count_text = 2131820628;

  public static final int comment_default_hint_text = 2131820629;

  public static final int comment_delete_error_tip = 2131820630;

  public static final int comment_detail_reply_title_text = 2131820631;

  public static final int comment_detail_title_text = 2131820632;

  public static final int comment_empty_hint_text = 2131820633;

  public static final int comment_error_tip = 2131820634;

  public static final int comment_header_title = 2131820635;

  public static final int comment_item_info_article_deleted_text = 2131820636;

  public static final int comment_item_info_reply_deleted_text = 2131820637;

  public static final int comment_limit_tip_text = 2131820638;

  public static final int comment_list_empty_tip = 2131820639;

  public static final int comment_list_no_more_tip = 2131820640;

  public static final int comment_more = 2131820641;

  public static final int comment_reply_hint_text = 2131820642;

  public static final int comment_sending_text = 2131820643;

  public static final int contextmenu_save_image = 2131820644;

  public static final int contextmenu_share_image = 2131820645;

  public static final int copy_comment_text = 2131820646;

  public static final int copy_comment_tip = 2131820647;

  public static final int cover_api_pic_info = 2131820648;

  public static final int cover_close = 2131820649;

  public static final int cover_close_ad = 2131820650;

  public static final int cover_drawable_plan_describe = 2131820651;

  public static final int cover_incurable_for_long = 2131820652;

  public static final int cover_incurable_for_short = 2131820653;

  public static final int cover_show_area_longest = 2131820654;

  public static final int cover_show_area_perfect = 2131820655;

  public static final int cover_show_area_short = 2131820656;

  public static final int cover_video_source_tip = 2131820657;

  /**
   * The debug_ run holds 2131820658 through 2131820666. It is compiled in like every other field,
   * and nothing here hides or strips it.
   */
  public static final int debug_api_host_key = 2131820658;

  public static final int debug_api_schema_key = 2131820659;

  public static final int debug_app_id_key = 2131820660;

  public static final int debug_app_id_summary = 2131820661;

  public static final int debug_app_id_title = 2131820662;

  public static final int debug_share_content = 2131820663;

  public static final int debug_share_sncontent = 2131820664;

  public static final int debug_share_title = 2131820665;

  public static final int debug_share_url = 2131820666;

  /**
   * From here through the next entries, the names with default_ and delete_ prefixes keep climbing
   * by one, 2131820667 to 2131820673. That shows the values follow the alphabetical order of names
   * over this stretch.
   */
  public static final int default_detail_album_title = 2131820667;

  public static final int default_detail_subscription_title = 2131820668;

  public static final int default_filedownloader_notification_content = 2131820669;

  public static final int default_filedownloader_notification_title = 2131820670;

  public static final int delete_comment_text = 2131820671;

  public static final int delete_comment_tip = 2131820672;

  public static final int delete_sub = 2131820673;

  public static final int demo_tips = 2131820674;

  public static final int detail_album_describe = 2131820675;

  public static final int detail_already_subscription = 2131820676;

  public static final int detail_open_type_un_support_error = 2131820677;

  public static final int detail_recommend_title_text = 2131820678;

  public static final int detail_subscription = 2131820679;

  public static final int detail_tag_format_text = 2131820680;

  /**
   * device_nosupport is 2131820681. The matching manufacturer_nosupport further down is
   * 2131820913, so the two share a suffix but their values are far apart.
   */
  public static final int device_nosupport = 2131820681;

  public static final int discuss_join_tips = 2131820682;

  /**
   * discuss_move is 2131820683, and the next literal jumps to 2131820685. The missing 2131820684
   * is not lost: the static initializer at the bottom assigns it to discussion_collapse.
   * Alphabetically, discussion_collapse falls between this name and discussion_empty_text.
   */
  public static final int discuss_move = 2131820683;

  /**
   * Takes 2131820685. The static block fills the next three values: 2131820686 for
   * discussion_error_text, 2131820687 for discussion_exit_tips and 2131820688 for
   * discussion_expand. That keeps the discussion_ names in alphabetical order by value even though
   * they are declared in two places.
   */
  public static final int discussion_empty_text = 2131820685;

  /**
   * 2131820689 continues right after discussion_expand's 2131820688, which the static initializer
   * sets, and the next line takes 2131820690.
   */
  public static final int discussion_intro_sub_btn_text = 2131820689;

  public static final int discussion_joined_sub_title_text = 2131820690;

  /**
   * Jumps from 2131820690 to 2131820693. The two values in between go to discussion_joined_tips
   * (2131820691) and discussion_joined_title_text (2131820692), both of which the static block
   * assigns.
   */
  public static final int discussion_nologin_empty_text = 2131820693;

  /**
   * Jumps from 2131820693 to 2131820697. The three quit-dialog fields take 2131820694 (cancel
   * button), 2131820695 (message) and 2131820696 (quit button). All three are set at the bottom.
   */
  public static final int discussion_square_title_text = 2131820697;

  /**
   * 2131820699 sits between discussion_sub_btn_text (2131820698) and discussion_un_sub_btn_text
   * (2131820700), which are both set in the static initializer.
   */
  public static final int discussion_subscription_title = 2131820699;

  /**
   * download_apk_fail at 2131820701 closes the discussion_ stretch. The stretch covers 2131820683
   * to 2131820700 with no value skipped once the static-block fields are counted.
   */
  public static final int download_apk_fail = 2131820701;

  public static final int download_click_install = 2131820702;

  public static final int download_close = 2131820703;

  /**
   * download_completed and download_failed are 2131820704 and 2131820705. The
   * exo_download_completed and exo_download_failed names later in the file are different values
   * (2131820734 and 2131820737), so which one a caller reads depends only on which field it names.
   */
  public static final int download_completed = 2131820704;

  public static final int download_failed = 2131820705;

  public static final int download_get_file_source = 2131820706;

  public static final int download_ing = 2131820707;

  public static final int download_pause = 2131820708;

  public static final int download_pausing = 2131820709;

  public static final int download_progress = 2131820710;

  public static final int download_start = 2131820711;

  public static final int enter_edit_model_tip = 2131820712;

  public static final int error_icon_content_description = 2131820713;

  /**
   * The error_msg_ trio holds 2131820714 to 2131820716. These are identifiers, not error codes;
   * they carry no meaning as numbers.
   */
  public static final int error_msg_api_exception = 2131820714;

  public static final int error_msg_network_exception = 2131820715;

  public static final int error_msg_network_timeout = 2131820716;

  public static final int exit_app = 2131820717;

  /**
   * The exo_ run spans 2131820718 to 2131820757 without a break. It mixes controls_, download_ and
   * track_ names purely in alphabetical order.
   */
  public static final int exo_controls_fastforward_description = 2131820718;

  public static final int exo_controls_fullscreen_description = 2131820719;

  public static final int exo_controls_hide = 2131820720;

  public static final int exo_controls_next_description = 2131820721;

  public static final int exo_controls_pause_description = 2131820722;

  public static final int exo_controls_play_description = 2131820723;

  public static final int exo_controls_previous_description = 2131820724;

  public static final int exo_controls_repeat_all_description = 2131820725;

  public static final int exo_controls_repeat_off_description = 2131820726;

  public static final int exo_controls_repeat_one_description = 2131820727;

  public static final int exo_controls_rewind_description = 2131820728;

  public static final int exo_controls_show = 2131820729;

  public static final int exo_controls_shuffle_off_description = 2131820730;

  public static final int exo_controls_shuffle_on_description = 2131820731;

  public static final int exo_controls_stop_description = 2131820732;

  public static final int exo_controls_vr_description = 2131820733;

  /**
   * exo_download_completed is 2131820734, a different value from download_completed at 2131820704
   * above. The two must not be swapped, because a caller that uses one gets a different key.
   */
  public static final int exo_download_completed = 2131820734;

  public static final int exo_download_description = 2131820735;

  public static final int exo_download_downloading = 2131820736;

  public static final int exo_download_failed = 2131820737;

  public static final int exo_download_notification_channel_name = 2131820738;

  public static final int exo_download_removing = 2131820739;

  public static final int exo_item_list = 2131820740;

  /**
   * The exo_track_ entries from 2131820741 to 2131820757 interleave role_, selection_ and
   * surround_ names by alphabetical position, so their values carry no grouping by kind.
   */
  public static final int exo_track_bitrate = 2131820741;

  public static final int exo_track_mono = 2131820742;

  public static final int exo_track_resolution = 2131820743;

  public static final int exo_track_role_alternate = 2131820744;

  public static final int exo_track_role_closed_captions = 2131820745;

  public static final int exo_track_role_commentary = 2131820746;

  public static final int exo_track_role_supplementary = 2131820747;

  public static final int exo_track_selection_auto = 2131820748;

  public static final int exo_track_selection_none = 2131820749;

  public static final int exo_track_selection_title_audio = 2131820750;

  public static final int exo_track_selection_title_text = 2131820751;

  public static final int exo_track_selection_title_video = 2131820752;

  public static final int exo_track_stereo = 2131820753;

  public static final int exo_track_surround = 2131820754;

  /**
   * The surround names with digit-words in them take 2131820755 and 2131820756. The digits in a
   * name have no bearing on its value.
   */
  public static final int exo_track_surround_5_point_1 = 2131820755;

  public static final int exo_track_surround_7_point_1 = 2131820756;

  public static final int exo_track_unknown = 2131820757;

  public static final int exposed_dropdown_menu_content_description = 2131820758;

  public static final int fab_transformation_scrim_behavior = 2131820759;

  public static final int fab_transformation_sheet_behavior = 2131820760;

  /**
   * The fav_ names run 2131820761 to 2131820766. fav_fail_text2 follows fav_fail_text as the next
   * integer, and the trailing 2 is only a name difference.
   */
  public static final int fav_fail_text = 2131820761;

  public static final int fav_fail_text2 = 2131820762;

  public static final int fav_h_cancel_text = 2131820763;

  public static final int fav_h_edit_text = 2131820764;

  public static final int fav_success_text = 2131820765;

  public static final int fav_title = 2131820766;

  public static final int feedback_content_hint_text = 2131820767;

  public static final int feedback_contract_hint_text = 2131820768;

  public static final int feedback_input_tip1 = 2131820769;

  public static final int feedback_input_tip2 = 2131820770;

  public static final int feedback_reply_tab_text = 2131820771;

  public static final int feedback_submit_loading_text = 2131820772;

  public static final int feedback_submit_tab_text = 2131820773;

  public static final int feedback_title_text = 2131820774;

  public static final int first_setting_group_key = 2131820775;

  public static final int gallery_capture_option_title = 2131820776;

  /**
   * get_code_btn_text and get_code_countdown_text are adjacent at 2131820777 and 2131820778. The
   * names share a prefix, but this class records no link between them.
   */
  public static final int get_code_btn_text = 2131820777;

  public static final int get_code_countdown_text = 2131820778;

  public static final int get_content_text = 2131820779;

  public static final int get_mdid_success = 2131820780;

  public static final int gif_flag_txt = 2131820781;

  public static final int give_up_apk_download = 2131820782;

  public static final int give_up_apk_download_no = 2131820783;

  public static final int give_up_apk_download_yes = 2131820784;

  public static final int helper_call_error = 2131820785;

  public static final int hide_bottom_view_on_scroll_behavior = 2131820786;

  public static final int hint_data_local = 2131820787;

  public static final int hint_publishpostTile = 2131820788;

  public static final int hint_publishpost_content = 2131820789;

  /**
   * history_title is 2131820790, and the next field jumps to 2131820800. No field in this class
   * holds 2131820791 through 2131820799, so values here are unique but not contiguous across the
   * whole file.
   */
  public static final int history_title = 2131820790;

  /**
   * Resumes at 2131820800 after the jump. Any offset computed from a field before the jump, such
   * as history_title plus 10, would only land here by coincidence of the current numbering.
   */
  public static final int home_mss_more_text = 2131820800;

  public static final int home_text_carousel_title_text = 2131820801;

  public static final int icon_content_description = 2131820802;

  public static final int init_error = 2131820803;

  public static final int install_update = 2131820804;

  public static final int interest_bottom_tab_title = 2131820805;

  public static final int item_view_role_description = 2131820806;

  /**
   * The layer_keyboard_keyname_ run spans 2131820807 to 2131820885. The ten digit names 0 to 9 are
   * contiguous (2131820807 to 2131820816), so keyname_0 plus a digit d gives keyname_d only while
   * that run stays intact.
   */
  public static final int layer_keyboard_keyname_0 = 2131820807;

  public static final int layer_keyboard_keyname_1 = 2131820808;

  public static final int layer_keyboard_keyname_2 = 2131820809;

  public static final int layer_keyboard_keyname_3 = 2131820810;

  public static final int layer_keyboard_keyname_4 = 2131820811;

  public static final int layer_keyboard_keyname_5 = 2131820812;

  public static final int layer_keyboard_keyname_6 = 2131820813;

  public static final int layer_keyboard_keyname_7 = 2131820814;

  public static final int layer_keyboard_keyname_8 = 2131820815;

  public static final int layer_keyboard_keyname_9 = 2131820816;

  /**
   * Letters are not contiguous like the digits: a is 2131820817 but b is 2131820821, because add,
   * and, at and back_quote... sort between them. A letter's field cannot be found by adding its
   * alphabet position to this one; each must be named.
   */
  public static final int layer_keyboard_keyname_a = 2131820817;

  public static final int layer_keyboard_keyname_add = 2131820818;

  public static final int layer_keyboard_keyname_and = 2131820819;

  public static final int layer_keyboard_keyname_at = 2131820820;

  public static final int layer_keyboard_keyname_b = 2131820821;

  public static final int layer_keyboard_keyname_back_quote = 2131820822;

  public static final int layer_keyboard_keyname_backslash = 2131820823;

  public static final int layer_keyboard_keyname_bar = 2131820824;

  public static final int layer_keyboard_keyname_c = 2131820825;

  /**
   * Symbol and control names such as caps, del, enter and hide share this run with the
   * single-letter names. Their values come only from alphabetical position, for example caps at
   * 2131820826 right after c.
   */
  public static final int layer_keyboard_keyname_caps = 2131820826;

  public static final int layer_keyboard_keyname_caret = 2131820827;

  public static final int layer_keyboard_keyname_colon = 2131820828;

  public static final int layer_keyboard_keyname_comma = 2131820829;

  public static final int layer_keyboard_keyname_d = 2131820830;

  public static final int layer_keyboard_keyname_del = 2131820831;

  public static final int layer_keyboard_keyname_dollar = 2131820832;

  public static final int layer_keyboard_keyname_dot = 2131820833;

  public static final int layer_keyboard_keyname_double_quote = 2131820834;

  public static final int layer_keyboard_keyname_e = 2131820835;

  public static final int layer_keyboard_keyname_ellipsis = 2131820836;

  public static final int layer_keyboard_keyname_enter = 2131820837;

  public static final int layer_keyboard_keyname_equal = 2131820838;

  public static final int layer_keyboard_keyname_exclamation = 2131820839;

  public static final int layer_keyboard_keyname_f = 2131820840;

  public static final int layer_keyboard_keyname_g = 2131820841;

  public static final int layer_keyboard_keyname_greater_than = 2131820842;

  public static final int layer_keyboard_keyname_h = 2131820843;

  public static final int layer_keyboard_keyname_hide = 2131820844;

  public static final int layer_keyboard_keyname_i = 2131820845;

  /**
   * The three input_type_ names take 2131820846 to 2131820848, between hide's i neighbour and j.
   * Their place comes from alphabetical sorting, not from any grouping by type.
   */
  public static final int layer_keyboard_keyname_input_type_latter = 2131820846;

  public static final int layer_keyboard_keyname_input_type_number = 2131820847;

  public static final int layer_keyboard_keyname_input_type_symbol = 2131820848;

  public static final int layer_keyboard_keyname_j = 2131820849;

  public static final int layer_keyboard_keyname_k = 2131820850;

  public static final int layer_keyboard_keyname_l = 2131820851;

  public static final int layer_keyboard_keyname_left_braces = 2131820852;

  public static final int layer_keyboard_keyname_left_brackets = 2131820853;

  public static final int layer_keyboard_keyname_left_parentheses = 2131820854;

  public static final int layer_keyboard_keyname_less_than = 2131820855;

  public static final int layer_keyboard_keyname_line_feed = 2131820856;

  public static final int layer_keyboard_keyname_m = 2131820857;

  public static final int layer_keyboard_keyname_n = 2131820858;

  public static final int layer_keyboard_keyname_o = 2131820859;

  public static final int layer_keyboard_keyname_p = 2131820860;

  public static final int layer_keyboard_keyname_percent = 2131820861;

  public static final int layer_keyboard_keyname_pound = 2131820862;

  public static final int layer_keyboard_keyname_q = 2131820863;

  public static final int layer_keyboard_keyname_question = 2131820864;

  public static final int layer_keyboard_keyname_r = 2131820865;

  public static final int layer_keyboard_keyname_right_braces = 2131820866;

  public static final int layer_keyboard_keyname_right_brackets = 2131820867;

  public static final int layer_keyboard_keyname_right_parentheses = 2131820868;

  public static final int layer_keyboard_keyname_rmb = 2131820869;

  public static final int layer_keyboard_keyname_s = 2131820870;

  public static final int layer_keyboard_keyname_semicolon = 2131820871;

  public static final int layer_keyboard_keyname_single_quote = 2131820872;

  public static final int layer_keyboard_keyname_slash = 2131820873;

  public static final int layer_keyboard_keyname_space = 2131820874;

  public static final int layer_keyboard_keyname_star = 2131820875;

  public static final int layer_keyboard_keyname_subtract = 2131820876;

  public static final int layer_keyboard_keyname_t = 2131820877;

  public static final int layer_keyboard_keyname_tilde = 2131820878;

  public static final int layer_keyboard_keyname_u = 2131820879;

  public static final int layer_keyboard_keyname_underline = 2131820880;

  public static final int layer_keyboard_keyname_v = 2131820881;

  public static final int layer_keyboard_keyname_w = 2131820882;

  public static final int layer_keyboard_keyname_x = 2131820883;

  public static final int layer_keyboard_keyname_y = 2131820884;

  /**
   * keyname_z ends the keyboard run at 2131820885. The run covers 2131820885 minus 2131820807,
   * plus 1, which is 79 values.
   */
  public static final int layer_keyboard_keyname_z = 2131820885;

  /**
   * like_text is 2131820886, and the next field jumps to 2131820904. The 17 values from 2131820887
   * to 2131820903 are not held by any field in this class.
   */
  public static final int like_text = 2131820886;

  /**
   * Resumes at 2131820904 after the 17-value jump that follows like_text.
   */
  public static final int load_configfile_error = 2131820904;

  public static final int loading_error_format_text = 2131820905;

  public static final int loading_error_not_fount = 2131820906;

  public static final int loading_error_text = 2131820907;

  public static final int local_of_incident = 2131820908;

  public static final int login_error = 2131820909;

  public static final int login_setting_group_key = 2131820910;

  public static final int login_success = 2131820911;

  /**
   * man is 2131820912. Its counterpart woman is 2131821342 near the end of the file. The two are
   * independent keys whose values reflect only alphabetical position.
   */
  public static final int man = 2131820912;

  public static final int manufacturer_nosupport = 2131820913;

  /**
   * The material_ run spans 2131820914 to 2131820933. It includes clock, motion, slider and
   * timepicker names, ordered only by spelling.
   */
  public static final int material_clock_display_divider = 2131820914;

  public static final int material_clock_toggle_content_description = 2131820915;

  public static final int material_hour_selection = 2131820916;

  public static final int material_hour_suffix = 2131820917;

  public static final int material_minute_selection = 2131820918;

  public static final int material_minute_suffix = 2131820919;

  public static final int material_motion_easing_accelerated = 2131820920;

  public static final int material_motion_easing_decelerated = 2131820921;

  public static final int material_motion_easing_emphasized = 2131820922;

  public static final int material_motion_easing_linear = 2131820923;

  public static final int material_motion_easing_standard = 2131820924;

  public static final int material_slider_range_end = 2131820925;

  public static final int material_slider_range_start = 2131820926;

  public static final int material_timepicker_am = 2131820927;

  public static final int material_timepicker_clock_mode_description = 2131820928;

  public static final int material_timepicker_hour = 2131820929;

  public static final int material_timepicker_minute = 2131820930;

  public static final int material_timepicker_pm = 2131820931;

  public static final int material_timepicker_select_time = 2131820932;

  public static final int material_timepicker_text_input_mode_description = 2131820933;

  public static final int member_list_error_text = 2131820934;

  public static final int mine_bottom_tab_title = 2131820935;

  public static final int mine_info_un_login_text = 2131820936;

  public static final int mine_setting_logout_text = 2131820937;

  public static final int more_share = 2131820938;

  public static final int more_title = 2131820939;

  public static final int msg_center_me = 2131820940;

  public static final int msg_center_sys = 2131820941;

  /**
   * The mtrl_ run spans 2131820942 to 2131820976. mtrl_picker_ alone covers 2131820946 to
   * 2131820976, which is 31 values.
   */
  public static final int mtrl_badge_numberless_content_description = 2131820942;

  public static final int mtrl_chip_close_icon_content_description = 2131820943;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131820944;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131820945;

  public static final int mtrl_picker_a11y_next_month = 2131820946;

  public static final int mtrl_picker_a11y_prev_month = 2131820947;

  public static final int mtrl_picker_announce_current_selection = 2131820948;

  public static final int mtrl_picker_cancel = 2131820949;

  public static final int mtrl_picker_confirm = 2131820950;

  public static final int mtrl_picker_date_header_selected = 2131820951;

  public static final int mtrl_picker_date_header_title = 2131820952;

  public static final int mtrl_picker_date_header_unselected = 2131820953;

  public static final int mtrl_picker_day_of_week_column_header = 2131820954;

  public static final int mtrl_picker_invalid_format = 2131820955;

  public static final int mtrl_picker_invalid_format_example = 2131820956;

  public static final int mtrl_picker_invalid_format_use = 2131820957;

  public static final int mtrl_picker_invalid_range = 2131820958;

  public static final int mtrl_picker_navigate_to_year_description = 2131820959;

  public static final int mtrl_picker_out_of_range = 2131820960;

  public static final int mtrl_picker_range_header_only_end_selected = 2131820961;

  public static final int mtrl_picker_range_header_only_start_selected = 2131820962;

  public static final int mtrl_picker_range_header_selected = 2131820963;

  public static final int mtrl_picker_range_header_title = 2131820964;

  public static final int mtrl_picker_range_header_unselected = 2131820965;

  public static final int mtrl_picker_save = 2131820966;

  public static final int mtrl_picker_text_input_date_hint = 2131820967;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131820968;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131820969;

  public static final int mtrl_picker_text_input_day_abbr = 2131820970;

  public static final int mtrl_picker_text_input_month_abbr = 2131820971;

  public static final int mtrl_picker_text_input_year_abbr = 2131820972;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820973;

  public static final int mtrl_picker_toggle_to_day_selection = 2131820974;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131820975;

  public static final int mtrl_picker_toggle_to_year_selection = 2131820976;

  /**
   * From my_discussion_subscription at 2131820977 to next_month at 2131820991, the my_, nav_,
   * news_ and next_ names continue the count by one with no jump.
   */
  public static final int my_discussion_subscription = 2131820977;

  public static final int my_interactive_comment_title = 2131820978;

  public static final int my_interactive_like_title = 2131820979;

  public static final int my_interactive_reply_title = 2131820980;

  public static final int my_news_subscription = 2131820981;

  public static final int nav_app_bar_navigate_up_description = 2131820982;

  public static final int nav_app_bar_open_drawer_description = 2131820983;

  public static final int news_bottom_tab_title = 2131820984;

  public static final int news_empty_tips = 2131820985;

  public static final int news_subscription_title = 2131820986;

  /**
   * The next_footer_ quartet holds 2131820987 to 2131820990. Error, finish, loading and no_more
   * are separate keys in alphabetical order.
   */
  public static final int next_footer_error_tip = 2131820987;

  public static final int next_footer_finish = 2131820988;

  public static final int next_footer_loading = 2131820989;

  public static final int next_footer_no_more_tip = 2131820990;

  public static final int next_month = 2131820991;

  public static final int nine_img_tag_gif = 2131820992;

  public static final int nine_img_tag_largest = 2131820993;

  public static final int no_link = 2131820994;

  public static final int no_of_request_permission = 2131820995;

  public static final int nothing_selected_sub_tip = 2131820996;

  /**
   * The notificiation_ names are spelled exactly as declared, and callers must match that
   * spelling. They hold 2131820997 to 2131821002, alternating nosounds and sounds blocks of three.
   */
  public static final int notificiation_nosounds_name = 2131820997;

  public static final int notificiation_nosounds_new_id = 2131820998;

  public static final int notificiation_nosounds_old_id = 2131820999;

  public static final int notificiation_sounds_name = 2131821000;

  public static final int notificiation_sounds_new_id = 2131821001;

  public static final int notificiation_sounds_old_id = 2131821002;

  public static final int ok_link = 2131821003;

  public static final int ok_of_request_permission = 2131821004;

  public static final int open_app_text = 2131821005;

  public static final int open_app_tips = 2131821006;

  public static final int open_applet_text = 2131821007;

  public static final int password_toggle_content_description = 2131821008;

  public static final int path_password_eye = 2131821009;

  public static final int path_password_eye_mask_strike_through = 2131821010;

  public static final int path_password_eye_mask_visible = 2131821011;

  public static final int path_password_strike_through = 2131821012;

  public static final int pause_download = 2131821013;

  public static final int permission_rationale = 2131821014;

  /**
   * The permissionx_ names hold 2131821015 to 2131821019. Like the rest, they are plain ints with
   * no tie to any permission value.
   */
  public static final int permissionx_access_background_location = 2131821015;

  public static final int permissionx_manage_external_storage = 2131821016;

  public static final int permissionx_request_install_packages = 2131821017;

  public static final int permissionx_system_alert_window = 2131821018;

  public static final int permissionx_write_settings = 2131821019;

  /**
   * The personal_act_ run spans 2131821020 to 2131821029. personal_not_exist at 2131821030 follows
   * directly.
   */
  public static final int personal_act_already_sub_btn_text = 2131821020;

  public static final int personal_act_content_deleted_tips = 2131821021;

  public static final int personal_act_edit_btn_text = 2131821022;

  public static final int personal_act_error_text = 2131821023;

  public static final int personal_act_intro_act_text = 2131821024;

  public static final int personal_act_intro_empty_desc_text = 2131821025;

  public static final int personal_act_intro_focus_text = 2131821026;

  public static final int personal_act_intro_follower_text = 2131821027;

  public static final int personal_act_post_content_empty_format = 2131821028;

  public static final int personal_act_un_sub_btn_text = 2131821029;

  public static final int personal_not_exist = 2131821030;

  /**
   * The picture_ run is the longest named block after the keyboard one, spanning 2131821031 to
   * 2131821091 with no jump. That is 61 consecutive values.
   */
  public static final int picture_all_audio = 2131821031;

  public static final int picture_audio = 2131821032;

  public static final int picture_audio_empty = 2131821033;

  public static final int picture_audio_error = 2131821034;

  public static final int picture_camera = 2131821035;

  public static final int picture_camera_roll = 2131821036;

  public static final int picture_camera_roll_num = 2131821037;

  public static final int picture_cancel = 2131821038;

  public static final int picture_choose_limit_seconds = 2131821039;

  public static final int picture_choose_max_seconds = 2131821040;

  public static final int picture_choose_min_seconds = 2131821041;

  public static final int picture_completed = 2131821042;

  public static final int picture_confirm = 2131821043;

  public static final int picture_data_exception = 2131821044;

  public static final int picture_data_null = 2131821045;

  public static final int picture_done = 2131821046;

  /**
   * picture_done_front_num is 2131821047, right after picture_done at 2131821046. A shared prefix
   * gives adjacent values here, but only because of how the names sort.
   */
  public static final int picture_done_front_num = 2131821047;

  public static final int picture_empty = 2131821048;

  public static final int picture_empty_audio_title = 2131821049;

  public static final int picture_empty_title = 2131821050;

  public static final int picture_error = 2131821051;

  public static final int picture_gif_tag = 2131821052;

  public static final int picture_go_setting = 2131821053;

  public static final int picture_jurisdiction = 2131821054;

  public static final int picture_know = 2131821055;

  public static final int picture_long_chart = 2131821056;

  public static final int picture_message_audio_max_num = 2131821057;

  public static final int picture_message_max_num = 2131821058;

  public static final int picture_message_video_max_num = 2131821059;

  public static final int picture_min_img_num = 2131821060;

  public static final int picture_min_video_num = 2131821061;

  public static final int picture_not_crop_data = 2131821062;

  public static final int picture_original_image = 2131821063;

  public static final int picture_pause_audio = 2131821064;

  public static final int picture_photo_camera = 2131821065;

  public static final int picture_photo_pictures = 2131821066;

  public static final int picture_photo_recording = 2131821067;

  public static final int picture_photograph = 2131821068;

  public static final int picture_play_audio = 2131821069;

  public static final int picture_please = 2131821070;

  public static final int picture_please_select = 2131821071;

  public static final int picture_preview = 2131821072;

  public static final int picture_preview_image_num = 2131821073;

  public static final int picture_preview_num = 2131821074;

  public static final int picture_prompt = 2131821075;

  public static final int picture_prompt_content = 2131821076;

  public static final int picture_quit_audio = 2131821077;

  public static final int picture_record_video = 2131821078;

  public static final int picture_recording_time_is_short = 2131821079;

  public static final int picture_rule = 2131821080;

  public static final int picture_save_error = 2131821081;

  public static final int picture_save_success = 2131821082;

  public static final int picture_select = 2131821083;

  public static final int picture_send = 2131821084;

  public static final int picture_send_num = 2131821085;

  public static final int picture_stop_audio = 2131821086;

  public static final int picture_take_picture = 2131821087;

  public static final int picture_tape = 2131821088;

  public static final int picture_video_error = 2131821089;

  public static final int picture_video_toast = 2131821090;

  public static final int picture_warning = 2131821091;

  /**
   * please_wait through the post_ and preview_ names continue at 2131821092 onward without a jump.
   */
  public static final int please_wait = 2131821092;

  public static final int post_back_tip = 2131821093;

  public static final int post_delete_fail_msg_txt = 2131821094;

  public static final int post_delete_success_msg_txt = 2131821095;

  public static final int post_delete_tip_txt = 2131821096;

  public static final int post_empty = 2131821097;

  public static final int post_report_tip_txt = 2131821098;

  public static final int preview_indicator_format_text = 2131821099;

  public static final int preview_menu_download_text = 2131821100;

  public static final int previewdownload = 2131821101;

  public static final int previous_month = 2131821102;

  public static final int privacy_permission_info_highlight = 2131821103;

  public static final int private_info_dialog_info_agree = 2131821104;

  public static final int private_info_dialog_info_disagree = 2131821105;

  public static final int private_info_dialog_info_highlight_content = 2131821106;

  public static final int private_info_dialog_info_tips = 2131821107;

  public static final int private_info_dialog_info_title = 2131821108;

  /**
   * private_info_dialog_info_sylato_service_content is 2131821109, one above
   * private_info_dialog_info_title at 2131821108, although it would sort before title
   * alphabetically. So in this part of the file, the numeric order is not a strict alphabetical
   * order of names.
   */
  public static final int private_info_dialog_info_sylato_service_content = 2131821109;

  public static final int publish_post_title = 2131821110;

  public static final int publish_report_title = 2131821111;

  public static final int publishpost_content_text = 2131821112;

  public static final int publishpost_media_text = 2131821113;

  /**
   * publishpost_tx is 2131821114, and the next field, qq, is 2131821118. No field here holds
   * 2131821115 to 2131821117.
   */
  public static final int publishpost_tx = 2131821114;

  public static final int qq = 2131821118;

  public static final int quit_edit = 2131821119;

  public static final int recommend_news_loading_no_more = 2131821120;

  public static final int recommend_news_loading_success = 2131821121;

  public static final int report_comment_text = 2131821122;

  public static final int report_empty = 2131821123;

  public static final int result_delay_error = 2131821124;

  public static final int resume_download = 2131821125;

  public static final int save = 2131821126;

  public static final int scanner_permission_error = 2131821127;

  public static final int scanner_qr_error = 2131821128;

  public static final int scanner_view_describe_text = 2131821129;

  public static final int scanner_view_tip_text = 2131821130;

  public static final int scanner_view_title_text = 2131821131;

  public static final int search_cancel_text = 2131821132;

  public static final int search_empty_tip = 2131821133;

  public static final int search_error_tip = 2131821134;

  public static final int search_hint_text = 2131821135;

  public static final int search_history_title_text = 2131821136;

  public static final int search_hot_title_text = 2131821137;

  public static final int search_menu_title = 2131821138;

  /**
   * second_setting_group_key is 2131821139, and send_message_fail jumps to 2131821142. The values
   * 2131821140 and 2131821141 are not held by any field in this class.
   */
  public static final int second_setting_group_key = 2131821139;

  public static final int send_message_fail = 2131821142;

  public static final int server_bottom_tab_title = 2131821143;

  public static final int setting_write_off_fail_txt = 2131821144;

  public static final int setting_write_off_success_txt = 2131821145;

  /**
   * The settings_ run spans 2131821146 to 2131821212, which is 67 consecutive values. Debug,
   * account and write-off names are mixed together in alphabetical order.
   */
  public static final int settings_about_text = 2131821146;

  public static final int settings_account_text = 2131821147;

  public static final int settings_account_title_text = 2131821148;

  public static final int settings_agreement_text = 2131821149;

  public static final int settings_api_params_hint = 2131821150;

  public static final int settings_api_params_title = 2131821151;

  public static final int settings_app_version_text = 2131821152;

  public static final int settings_automatic_video_play_any_text = 2131821153;

  public static final int settings_automatic_video_play_only_wifi_text = 2131821154;

  public static final int settings_automatic_video_play_text = 2131821155;

  public static final int settings_avatar_text = 2131821156;

  public static final int settings_avatar_uploading_msg = 2131821157;

  public static final int settings_birthday_describe = 2131821158;

  public static final int settings_birthday_text = 2131821159;

  public static final int settings_cache_describe = 2131821160;

  public static final int settings_cache_text = 2131821161;

  public static final int settings_calculating_tip = 2131821162;

  public static final int settings_change_desc_text = 2131821163;

  public static final int settings_change_nickname_text = 2131821164;

  public static final int settings_change_phone_desc = 2131821165;

  public static final int settings_change_phone_text = 2131821166;

  public static final int settings_change_sex_text = 2131821167;

  public static final int settings_change_tip_text = 2131821168;

  public static final int settings_clear_app_config_text = 2131821169;

  public static final int settings_clear_app_config_tip = 2131821170;

  public static final int settings_clear_tip = 2131821171;

  public static final int settings_clearing_tip = 2131821172;

  public static final int settings_content_text_size_big_text = 2131821173;

  public static final int settings_content_text_size_normal_text = 2131821174;

  public static final int settings_content_text_size_plus_text = 2131821175;

  public static final int settings_content_text_size_small_text = 2131821176;

  public static final int settings_content_text_size_text = 2131821177;

  /**
   * settings_debug_host_describe1 and describe2 are 2131821178 and 2131821179. As with other
   * numbered names, the trailing digit matches adjacency only within this run.
   */
  public static final int settings_debug_host_describe1 = 2131821178;

  public static final int settings_debug_host_describe2 = 2131821179;

  public static final int settings_debug_host_title = 2131821180;

  public static final int settings_debug_max_video_state_title = 2131821181;

  public static final int settings_debug_notification_content = 2131821182;

  public static final int settings_debug_notification_title = 2131821183;

  public static final int settings_debug_scheme_title = 2131821184;

  public static final int settings_desc_hint_text = 2131821185;

  public static final int settings_desc_text = 2131821186;

  public static final int settings_edit_tips = 2131821187;

  public static final int settings_ensure_write_off = 2131821188;

  public static final int settings_feedback_text = 2131821189;

  public static final int settings_give_up = 2131821190;

  public static final int settings_logout_ing = 2131821191;

  public static final int settings_logout_text = 2131821192;

  public static final int settings_logout_tip = 2131821193;

  public static final int settings_nickname_hint_text = 2131821194;

  public static final int settings_nickname_text = 2131821195;

  public static final int settings_night_mode_text = 2131821196;

  public static final int settings_phone_number_hint_text = 2131821197;

  public static final int settings_phone_number_text = 2131821198;

  public static final int settings_policy_text = 2131821199;

  public static final int settings_push_text = 2131821200;

  public static final int settings_sex_text = 2131821201;

  public static final int settings_submit_fail = 2131821202;

  public static final int settings_submit_fail_contains_blank = 2131821203;

  public static final int settings_submit_success = 2131821204;

  public static final int settings_submitting_tip = 2131821205;

  public static final int settings_test_text = 2131821206;

  public static final int settings_title_text = 2131821207;

  public static final int settings_unselected = 2131821208;

  public static final int settings_write_off = 2131821209;

  public static final int settings_write_off_dialog_content = 2131821210;

  public static final int settings_write_offing = 2131821211;

  public static final int settings_written_off = 2131821212;

  /**
   * The share_sdk_ run holds 2131821213 to 2131821225. sharetitle continues at 2131821226 because
   * it sorts right after.
   */
  public static final int share_sdk_compress_image_failed = 2131821213;

  public static final int share_sdk_errcode_deny = 2131821214;

  public static final int share_sdk_image_lost = 2131821215;

  public static final int share_sdk_not_install_qq = 2131821216;

  public static final int share_sdk_not_install_wechat = 2131821217;

  public static final int share_sdk_others = 2131821218;

  public static final int share_sdk_pic_empty = 2131821219;

  public static final int share_sdk_progress_compress_image = 2131821220;

  public static final int share_sdk_share_cancel = 2131821221;

  public static final int share_sdk_share_copy = 2131821222;

  public static final int share_sdk_share_failed = 2131821223;

  public static final int share_sdk_share_start = 2131821224;

  public static final int share_sdk_share_success = 2131821225;

  public static final int sharetitle = 2131821226;

  public static final int show_video_select_video_not_exsit = 2131821227;

  public static final int sina = 2131821228;

  public static final int sina_state = 2131821229;

  public static final int socialize_text_copy_url = 2131821230;

  /**
   * The socialize_text_*_key names hold 2131821231 to 2131821235. The _key suffix is part of the
   * name only; each value is just another int in the sequence.
   */
  public static final int socialize_text_qq_key = 2131821231;

  public static final int socialize_text_qq_zone_key = 2131821232;

  public static final int socialize_text_sina_key = 2131821233;

  public static final int socialize_text_weixin_circle_key = 2131821234;

  public static final int socialize_text_weixin_key = 2131821235;

  public static final int status_bar_notification_info_overflow = 2131821236;

  public static final int submit = 2131821237;

  public static final int submit_loading_fail = 2131821238;

  public static final int submit_loading_str = 2131821239;

  public static final int submit_loading_success = 2131821240;

  public static final int subscribe_fail_tip = 2131821241;

  public static final int subscribe_success_tip = 2131821242;

  public static final int subscription_bottom_tab_title = 2131821243;

  /**
   * sure is 2131821244, and the next field jumps to 2131821246. The value 2131821245 is not held
   * by any field in this class.
   */
  public static final int sure = 2131821244;

  /**
   * The tab_edit_ run holds 2131821246 to 2131821255. Editing and non-editing subtitle names are
   * adjacent at 2131821251 and 2131821252.
   */
  public static final int tab_edit_action_complete_text = 2131821246;

  public static final int tab_edit_action_text = 2131821247;

  public static final int tab_edit_more_channel_sub_title = 2131821248;

  public static final int tab_edit_more_channel_title = 2131821249;

  public static final int tab_edit_my_channel_empty = 2131821250;

  public static final int tab_edit_my_channel_sub_title = 2131821251;

  public static final int tab_edit_my_channel_sub_title_editing = 2131821252;

  public static final int tab_edit_my_channel_title = 2131821253;

  public static final int tab_edit_save_empty_tips = 2131821254;

  public static final int tab_edit_title = 2131821255;

  public static final int test_app_id_des = 2131821256;

  public static final int third_setting_group_key = 2131821257;

  public static final int tip_of_authorized_code = 2131821258;

  public static final int tip_of_authorized_declaration = 2131821259;

  public static final int tip_of_phone_number = 2131821260;

  /**
   * The title_ run holds 2131821261 to 2131821271. After title_suggestion the sequence skips
   * 2131821272, resuming at toast_fail.
   */
  public static final int title_activity_center = 2131821261;

  public static final int title_debug = 2131821262;

  public static final int title_discussion = 2131821263;

  public static final int title_favor_and_history = 2131821264;

  public static final int title_interaction = 2131821265;

  public static final int title_message_center = 2131821266;

  public static final int title_news_media_center = 2131821267;

  public static final int title_push_msg = 2131821268;

  public static final int title_revelation_center = 2131821269;

  public static final int title_subscribe = 2131821270;

  public static final int title_suggestion = 2131821271;

  /**
   * toast_fail is 2131821273 and toast_network_fail is 2131821274. After that, 2131821275 is
   * skipped before ucrop_crop.
   */
  public static final int toast_fail = 2131821273;

  public static final int toast_network_fail = 2131821274;

  /**
   * The ucrop_ run holds 2131821276 to 2131821284 without a break.
   */
  public static final int ucrop_crop = 2131821276;

  public static final int ucrop_error_input_data_is_absent = 2131821277;

  public static final int ucrop_gif_tag = 2131821278;

  public static final int ucrop_label_edit_photo = 2131821279;

  public static final int ucrop_label_original = 2131821280;

  public static final int ucrop_menu_crop = 2131821281;

  public static final int ucrop_mutate_exception_hint = 2131821282;

  public static final int ucrop_rotate = 2131821283;

  public static final int ucrop_scale = 2131821284;

  /**
   * unit_hundred_million and unit_ten_thousand are 2131821285 and 2131821286. They are
   * identifiers, not numeric multipliers, so arithmetic on them has no meaning.
   */
  public static final int unit_hundred_million = 2131821285;

  public static final int unit_ten_thousand = 2131821286;

  public static final int unknown_error = 2131821287;

  public static final int unsubscribe_fail_tip = 2131821288;

  public static final int unsubscribe_success_tip = 2131821289;

  public static final int update_cancel = 2131821290;

  public static final int upgrade_now_text = 2131821291;

  public static final int upload_edit_text = 2131821292;

  public static final int upload_error_text = 2131821293;

  public static final int upload_exceed_max_duration_tip = 2131821294;

  public static final int upload_image = 2131821295;

  public static final int upload_repeated_media_res = 2131821296;

  public static final int upload_test_time_text = 2131821297;

  public static final int upload_video = 2131821298;

  public static final int uploadv_error_text = 2131821299;

  /**
   * user_sub_empty_tip_text2 is 2131821301, and the next field jumps to 2131821311. The nine
   * values from 2131821302 to 2131821310 are not held by any field in this class.
   */
  public static final int user_sub_empty_tip_text = 2131821300;

  public static final int user_sub_empty_tip_text2 = 2131821301;

  /**
   * Resumes at 2131821311 after the nine-value jump, starting the video_ names, which run to
   * 2131821320.
   */
  public static final int video_album_error_network = 2131821311;

  public static final int video_album_error_source = 2131821312;

  public static final int video_album_list_title = 2131821313;

  public static final int video_album_resume_playing = 2131821314;

  public static final int video_bottom_tab_title = 2131821315;

  public static final int video_pager_author_text = 2131821316;

  public static final int video_pager_comment_more = 2131821317;

  public static final int video_pager_comment_text = 2131821318;

  public static final int video_pager_like_text = 2131821319;

  public static final int video_pager_share_text = 2131821320;

  public static final int web_net_error_tip_text = 2131821321;

  public static final int web_server_error_tip_text = 2131821322;

  public static final int wechat_install_tips = 2131821323;

  public static final int wechat_session = 2131821324;

  public static final int wechat_timeline = 2131821325;

  /**
   * The white_list_ run holds 2131821326 to 2131821341. The device-specific suffixes change only
   * the name and its alphabetical place, not any grouping of values.
   */
  public static final int white_list_auto_boot = 2131821326;

  public static final int white_list_auto_boot_msg_harmony = 2131821327;

  public static final int white_list_auto_boot_msg_huawei = 2131821328;

  public static final int white_list_battery_optimization = 2131821329;

  public static final int white_list_battery_optimization_msg = 2131821330;

  public static final int white_list_request_reason = 2131821331;

  public static final int white_list_tips_msg_huawei_god = 2131821332;

  public static final int white_list_tips_msg_meizu = 2131821333;

  public static final int white_list_tips_msg_meizu_god = 2131821334;

  public static final int white_list_tips_msg_samsung_l = 2131821335;

  public static final int white_list_tips_msg_samsung_m = 2131821336;

  public static final int white_list_tips_msg_vivo = 2131821337;

  public static final int white_list_tips_msg_xiaomi = 2131821338;

  public static final int white_list_tips_title_huawei_god = 2131821339;

  public static final int white_list_tips_title_meizu = 2131821340;

  public static final int white_list_tips_title_xiaomi = 2131821341;

  public static final int woman = 2131821342;

  public static final int write_post_send_video_no_wifi_cancel = 2131821343;

  public static final int write_post_send_video_no_wifi_ok = 2131821344;

  public static final int write_post_send_video_no_wifi_tip = 2131821345;

  public static final int write_post_send_video_no_wifi_title = 2131821346;

  /**
   * The sylato_ names take 2131821347 to 2131821351, after write_post_ (ending at 2131821346) and
   * before zsa_. That does not match alphabetical order by name, so sorting names will not
   * reproduce the ID order here.
   */
  public static final int sylato_androidm_tip_content = 2131821347;

  public static final int sylato_androidm_tip_title = 2131821348;

  public static final int sylato_permission_camera_tip2 = 2131821349;

  public static final int sylato_permission_dialog_cancel = 2131821350;

  public static final int sylato_permission_dialog_ok = 2131821351;

  /**
   * The zsa_ pair ends the literal sequence at 2131821352 and 2131821353. 2131821353 is the
   * highest value assigned anywhere in this class.
   */
  public static final int zsa_delete_all_btn_text = 2131821352;

  public static final int zsa_select_all_btn_text = 2131821353;

  /**
   * The discussion_ fields below have no initializer, so they are not constant variables. Callers
   * read them from this class at run time rather than inlining them. That also means they cannot
   * be used as switch case labels or annotation element values, where Java requires a constant
   * expression.
   */
  public static final int discussion_collapse;

  public static final int discussion_error_text;

  public static final int discussion_exit_tips;

  public static final int discussion_expand;

  public static final int discussion_joined_tips;

  public static final int discussion_joined_title_text;

  public static final int discussion_quit_dialog_cancel_btn;

  public static final int discussion_quit_dialog_message;

  public static final int discussion_quit_dialog_quit_btn;

  /**
   * discussion_sub_btn_text and discussion_un_sub_btn_text are declared together but end up two
   * apart, at 2131820698 and 2131820700. discussion_subscription_title takes the 2131820699
   * between them.
   */
  public static final int discussion_sub_btn_text;

  public static final int discussion_un_sub_btn_text;

  static {
    // Each blank final above must be definitely assigned exactly once here, or the class fails to
    // compile. The order of these assignments does not matter, because every value is fixed before
    // any caller can read the class. The values fill the gaps in the discussion_ stretch, for
    // example 2131820698 lands between 2131820697 and 2131820699.
    discussion_sub_btn_text = 2131820698;
    discussion_un_sub_btn_text = 2131820700;
    discussion_error_text = 2131820686;
    discussion_quit_dialog_message = 2131820695;
    // The three quit-dialog values 2131820694, 2131820695 and 2131820696 are assigned here in a
    // different order (message first), but they are numbered as cancel_btn, message, quit_btn,
    // following alphabetical order.
    discussion_quit_dialog_cancel_btn = 2131820694;
    discussion_quit_dialog_quit_btn = 2131820696;
    discussion_expand = 2131820688;
    // discussion_collapse gets 2131820684, the value skipped between discuss_move (2131820683) and
    // discussion_empty_text (2131820685). discussion_expand above gets 2131820688.
    discussion_collapse = 2131820684;
    discussion_joined_tips = 2131820691;
    discussion_exit_tips = 2131820687;
    // discussion_joined_title_text gets 2131820692, just after discussion_joined_tips at
    // 2131820691. Together they fill the gap between 2131820690 and 2131820693 in the declared
    // literals.
    discussion_joined_title_text = 2131820692;
  }

  /**
   * The private constructor blocks instances from outside this class. Combined with final, it
   * means no object of this type is ever needed, because all members are static.
   */
  private R$string() {}
}
