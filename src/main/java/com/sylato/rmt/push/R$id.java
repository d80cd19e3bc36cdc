/*
 * Holds a flat table of named int values, one public static final field each, inside a final class
 * that cannot be instantiated. No method runs here. Other code reads a field such as toolbar and
 * passes the number on, so the only shared state is these fixed values, and no call order is
 * required. Entries are listed by name in ASCII order, uppercase names first, and the values climb
 * down the list from 2131296257 to 2131297936. All of them are positive and below
 * Integer.MAX_VALUE (2147483647), with a margin of 16185711 above the largest.
 */
package com.sylato.rmt.push;

/**
 * Being final, with the private constructor at the bottom, this class offers only its static
 * fields. Each field is a compile-time constant, so the Java compiler folds its number into any
 * class that reads it. A changed value therefore reaches only callers that are compiled again.
 * Because they are constants, the fields may also serve as case labels in a switch statement.
 */
public final class R$id {
  public static final int BOTTOM_END = 2131296257;
  
  public static final int BOTTOM_START = 2131296258;
  
  public static final int NO_DEBUG = 2131296262;
  
  public static final int SHOW_ALL = 2131296264;
  
  public static final int SHOW_PATH = 2131296265;
  
  public static final int SHOW_PROGRESS = 2131296266;
  
  public static final int TOP_END = 2131296268;
  
  public static final int TOP_START = 2131296269;
  
  /**
   * This name sorts with the uppercase block because 'U' precedes every lowercase letter in ASCII.
   * It is a separate entry from detailUploadImageItem (2131296596), so the two values must not be
   * swapped.
   */
  public static final int UploadImageItem = 2131296270;
  
  public static final int accelerate = 2131296271;
  
  public static final int accessibility_action_clickable_span = 2131296272;
  
  /**
   * The suffixes sort as text, not as numbers, so the values do not follow the suffix. _0 is
   * 2131296273 and _1 is 2131296274, but _10 through _19 come next (2131296275 to 2131296284), and
   * _2 is only 2131296285. Computing _n as _0 plus n is wrong for any n above 1.
   */
  public static final int accessibility_custom_action_0 = 2131296273;
  
  public static final int accessibility_custom_action_1 = 2131296274;
  
  public static final int accessibility_custom_action_10 = 2131296275;
  
  public static final int accessibility_custom_action_11 = 2131296276;
  
  public static final int accessibility_custom_action_12 = 2131296277;
  
  public static final int accessibility_custom_action_13 = 2131296278;
  
  public static final int accessibility_custom_action_14 = 2131296279;
  
  public static final int accessibility_custom_action_15 = 2131296280;
  
  public static final int accessibility_custom_action_16 = 2131296281;
  
  public static final int accessibility_custom_action_17 = 2131296282;
  
  public static final int accessibility_custom_action_18 = 2131296283;
  
  public static final int accessibility_custom_action_19 = 2131296284;
  
  public static final int accessibility_custom_action_2 = 2131296285;
  
  public static final int accessibility_custom_action_20 = 2131296286;
  
  public static final int accessibility_custom_action_21 = 2131296287;
  
  public static final int accessibility_custom_action_22 = 2131296288;
  
  public static final int accessibility_custom_action_23 = 2131296289;
  
  public static final int accessibility_custom_action_24 = 2131296290;
  
  public static final int accessibility_custom_action_25 = 2131296291;
  
  public static final int accessibility_custom_action_26 = 2131296292;
  
  public static final int accessibility_custom_action_27 = 2131296293;
  
  public static final int accessibility_custom_action_28 = 2131296294;
  
  public static final int accessibility_custom_action_29 = 2131296295;
  
  public static final int accessibility_custom_action_3 = 2131296296;
  
  public static final int accessibility_custom_action_30 = 2131296297;
  
  public static final int accessibility_custom_action_31 = 2131296298;
  
  public static final int accessibility_custom_action_4 = 2131296299;
  
  public static final int accessibility_custom_action_5 = 2131296300;
  
  public static final int accessibility_custom_action_6 = 2131296301;
  
  public static final int accessibility_custom_action_7 = 2131296302;
  
  public static final int accessibility_custom_action_8 = 2131296303;
  
  public static final int accessibility_custom_action_9 = 2131296304;
  
  public static final int action0 = 2131296305;
  
  public static final int actionDown = 2131296306;
  
  public static final int actionDownUp = 2131296307;
  
  public static final int actionMenuItem = 2131296308;
  
  public static final int actionUp = 2131296309;
  
  public static final int action_bar = 2131296310;
  
  public static final int action_bar_activity_content = 2131296311;
  
  public static final int action_bar_container = 2131296312;
  
  public static final int action_bar_root = 2131296313;
  
  public static final int action_bar_spinner = 2131296314;
  
  public static final int action_bar_subtitle = 2131296315;
  
  public static final int action_bar_title = 2131296316;
  
  public static final int action_container = 2131296317;
  
  public static final int action_context_bar = 2131296318;
  
  public static final int action_divider = 2131296319;
  
  public static final int action_image = 2131296320;
  
  public static final int action_menu_divider = 2131296321;
  
  public static final int action_menu_presenter = 2131296322;
  
  public static final int action_mode_bar = 2131296323;
  
  public static final int action_mode_bar_stub = 2131296324;
  
  public static final int action_mode_close_button = 2131296325;
  
  public static final int action_text = 2131296326;
  
  public static final int actions = 2131296327;
  
  public static final int activityMainLayout = 2131296328;
  
  public static final int activity_chooser_view_content = 2131296329;
  
  public static final int adAuthorTv = 2131296330;
  
  public static final int adPicIv = 2131296331;
  
  public static final int adTagLL = 2131296332;
  
  public static final int adTitleTv = 2131296333;
  
  public static final int add = 2131296334;
  
  public static final int addImage = 2131296335;
  
  public static final int addImageView = 2131296336;
  
  public static final int addVideo = 2131296337;
  
  public static final int addVideoView = 2131296338;
  
  public static final int adjacent = 2131296339;
  
  public static final int agreeCheckBtn = 2131296340;
  
  public static final int agreeTextV = 2131296341;
  
  public static final int alertTitle = 2131296342;
  
  public static final int aligned = 2131296343;
  
  public static final int allStates = 2131296345;
  
  public static final int always = 2131296346;
  
  public static final int animateToEnd = 2131296347;
  
  public static final int animateToStart = 2131296348;
  
  public static final int antiClockwise = 2131296349;
  
  public static final int anticipate = 2131296350;
  
  public static final int appNavigation = 2131296351;
  
  public static final int appNavigationHostContainer = 2131296352;
  
  public static final int appToolbar = 2131296353;
  
  public static final int appToolbarActionBtnFlow = 2131296354;
  
  public static final int appToolbarNavBtn = 2131296355;
  
  public static final int appToolbarSubTitleTv = 2131296356;
  
  public static final int appToolbarTitleTv = 2131296357;
  
  public static final int arc = 2131296358;
  
  public static final int articleCommentBg = 2131296359;
  
  public static final int articleCommentCollect = 2131296360;
  
  public static final int articleCommentContainer = 2131296361;
  
  public static final int articleCommentCount = 2131296362;
  
  public static final int articleCommentEdit = 2131296363;
  
  public static final int articleCommentEditView = 2131296364;
  
  public static final int articleCommentInput = 2131296365;
  
  public static final int articleCommentSendBtn = 2131296366;
  
  public static final int articleCommentShare = 2131296367;
  
  public static final int articleRecommendHeaderDivider = 2131296368;
  
  public static final int articleRecommendHeaderTitle = 2131296369;
  
  public static final int articleVideoErrorLayout = 2131296370;
  
  public static final int articleVideoResumeBtn = 2131296371;
  
  public static final int articleVideoResumeHintTv = 2131296372;
  
  public static final int articleVideoResumePlayingLayout = 2131296373;
  
  public static final int articleVideoView = 2131296374;
  
  public static final int articleWebContainer = 2131296375;
  
  public static final int asConfigured = 2131296376;
  
  public static final int async = 2131296377;
  
  public static final int author = 2131296378;
  
  public static final int authorIcon = 2131296379;
  
  public static final int authorizedCloseBtn = 2131296380;
  
  public static final int authorizedCodeEditDivider = 2131296381;
  
  public static final int authorizedCodeEditV = 2131296382;
  
  public static final int authorizedContainer = 2131296383;
  
  public static final int authorizedLeftDivider = 2131296384;
  
  public static final int authorizedLoginBtn = 2131296385;
  
  public static final int authorizedPhoneEditDivider = 2131296386;
  
  public static final int authorizedPhoneEditV = 2131296387;
  
  public static final int authorizedQQIcon = 2131296388;
  
  public static final int authorizedRightDivider = 2131296389;
  
  public static final int authorizedSinaIcon = 2131296390;
  
  public static final int authorizedSl = 2131296391;
  
  public static final int authorizedThreePartyLayer = 2131296392;
  
  public static final int authorizedThreePartySpace = 2131296393;
  
  public static final int authorizedThreePartyTitle = 2131296394;
  
  public static final int authorizedTipsTv = 2131296395;
  
  public static final int authorizedWeChatIcon = 2131296396;
  
  public static final int auto = 2131296397;
  
  public static final int autoComplete = 2131296398;
  
  public static final int autoCompleteToEnd = 2131296399;
  
  public static final int autoCompleteToStart = 2131296400;
  
  public static final int automatic = 2131296401;
  
  public static final int back = 2131296402;
  
  public static final int backBtn = 2131296403;
  
  public static final int bannerIcon = 2131296404;
  
  public static final int bannerImage = 2131296405;
  
  public static final int bannerImageBlurringView = 2131296406;
  
  public static final int bannerTitle = 2131296407;
  
  public static final int barrier = 2131296408;
  
  public static final int baseline = 2131296409;
  
  public static final int beginning = 2131296411;
  
  public static final int bestChoice = 2131296412;
  
  public static final int bili_socialize_shareboard_image = 2131296413;
  
  public static final int bili_socialize_shareboard_pltform_name = 2131296414;
  
  public static final int blockBackBtn = 2131296415;
  
  public static final int blockContainer = 2131296416;
  
  public static final int blockHeaderBarrier = 2131296417;
  
  public static final int blockHeaderDescribe = 2131296418;
  
  public static final int blockHeaderIcon = 2131296419;
  
  public static final int blockHeaderSubBtn = 2131296420;
  
  public static final int blockHeaderSubFlag = 2131296421;
  
  public static final int blockHeaderSubTxt = 2131296422;
  
  public static final int blockHeaderTitle = 2131296423;
  
  public static final int blockToolBar = 2131296424;
  
  public static final int blocking = 2131296425;
  
  public static final int bottom = 2131296426;
  
  public static final int bottomDivider = 2131296427;
  
  /**
   * This is a different entry from bottom_line further down (2131296432 against 2131296428 here).
   * The names differ only by an underscore and casing, so the right one must be picked at each
   * use.
   */
  public static final int bottomLine = 2131296428;
  
  public static final int bottomTabDot = 2131296429;
  
  public static final int bottomTabIcon = 2131296430;
  
  public static final int bottomTabTitle = 2131296431;
  
  public static final int bottom_line = 2131296432;
  
  public static final int bounce = 2131296433;
  
  public static final int browserFullVideoPlaceholder = 2131296437;
  
  public static final int browserLoadingBar = 2131296438;
  
  public static final int browserTitle = 2131296439;
  
  public static final int browserToolbar = 2131296440;
  
  public static final int browserWebView = 2131296441;
  
  public static final int btnCheck = 2131296442;
  
  public static final int btnOk = 2131296443;
  
  public static final int btn_cancel = 2131296444;
  
  public static final int btn_commit = 2131296445;
  
  public static final int btn_delete = 2131296446;
  
  public static final int buttonPanel = 2131296447;
  
  public static final int callMeasure = 2131296449;
  
  public static final int cameraView = 2131296450;
  
  public static final int cancelMenuItem = 2131296451;
  
  public static final int cancel_action = 2131296452;
  
  public static final int cancel_button = 2131296453;
  
  public static final int capture_layout = 2131296454;
  
  public static final int carryVelocity = 2131296455;
  
  public static final int cb_original = 2131296456;
  
  public static final int center = 2131296457;
  
  public static final int centerCrop = 2131296458;
  
  public static final int centerInside = 2131296459;
  
  public static final int chain = 2131296462;
  
  public static final int chain2 = 2131296463;
  
  public static final int check = 2131296465;
  
  public static final int checkbox = 2131296466;
  
  public static final int checked = 2131296467;
  
  public static final int childMainLayout = 2131296468;
  
  public static final int childTabArrowIv = 2131296469;
  
  public static final int childTabBgV = 2131296470;
  
  public static final int childTabLayout = 2131296471;
  
  public static final int childToolbarBgView = 2131296472;
  
  public static final int childViewPager2 = 2131296473;
  
  public static final int child_image = 2131296474;
  
  public static final int chip = 2131296475;
  
  public static final int chip1 = 2131296476;
  
  public static final int chip2 = 2131296477;
  
  public static final int chip3 = 2131296478;
  
  public static final int chip_group = 2131296479;
  
  public static final int chronometer = 2131296480;
  
  public static final int circle = 2131296481;
  
  public static final int circle_center = 2131296482;
  
  public static final int clear_text = 2131296483;
  
  public static final int clockwise = 2131296486;
  
  public static final int closest = 2131296487;
  
  public static final int collapseActionView = 2131296488;
  
  public static final int color = 2131296489;
  
  public static final int columnsItemPic = 2131296490;
  
  public static final int columnsItemTitle = 2131296491;
  
  public static final int commentDate = 2131296492;
  
  public static final int commentDeleteBtn = 2131296493;
  
  public static final int commentDeleteLoading = 2131296494;
  
  public static final int commentDetailBottomBarBg = 2131296495;
  
  public static final int commentDetailBottomEt = 2131296496;
  
  public static final int commentDetailContainer = 2131296497;
  
  public static final int commentDetailList = 2131296498;
  
  public static final int commentDialogBtn = 2131296499;
  
  public static final int commentDialogET = 2131296500;
  
  public static final int commentHeaderDivider = 2131296501;
  
  public static final int commentHeaderEmptyIcon = 2131296502;
  
  public static final int commentHeaderLoading = 2131296503;
  
  public static final int commentHeaderTitle = 2131296504;
  
  public static final int commentItemDivider = 2131296505;
  
  public static final int commentItemGLEnd = 2131296506;
  
  public static final int commentItemGLStart = 2131296507;
  
  public static final int commentItemInfoArticleDeletedText = 2131296508;
  
  public static final int commentItemInfoArticleText = 2131296509;
  
  public static final int commentItemInfoDeletedLayout = 2131296510;
  
  public static final int commentItemInfoLayout = 2131296511;
  
  public static final int commentItemInfoReplyDeletedText = 2131296512;
  
  public static final int commentItemInfoReplyText = 2131296513;
  
  public static final int commentLikeBtn = 2131296514;
  
  public static final int commentLikeIv = 2131296515;
  
  public static final int commentLikeNum = 2131296516;
  
  public static final int commentMenuBtn = 2131296517;
  
  public static final int commentMenuFlag = 2131296518;
  
  public static final int commentReplyLayout = 2131296519;
  
  public static final int commentReplyMoreLayout = 2131296520;
  
  public static final int commentReplyMoreTv = 2131296521;
  
  public static final int commentText = 2131296522;
  
  public static final int compatible = 2131296523;
  
  public static final int confirm_button = 2131296524;
  
  public static final int constraint = 2131296525;
  
  public static final int container = 2131296526;
  
  public static final int content = 2131296527;
  
  public static final int contentBackBtn = 2131296528;
  
  public static final int contentBackIcon = 2131296529;
  
  public static final int contentCommentView = 2131296530;
  
  public static final int contentContainer = 2131296531;
  
  public static final int contentFragment = 2131296532;
  
  public static final int contentListToolBar = 2131296533;
  
  public static final int contentMenuBtn = 2131296534;
  
  public static final int contentMenuIcon = 2131296535;
  
  public static final int contentPanel = 2131296536;
  
  public static final int contentRv = 2131296537;
  
  public static final int contentToolbarBg = 2131296538;
  
  public static final int contextmenu_group_image = 2131296539;
  
  public static final int contextmenu_save_image = 2131296540;
  
  public static final int contiguous = 2131296541;
  
  public static final int continuousVelocity = 2131296542;
  
  public static final int controllerBackBtn = 2131296543;
  
  public static final int controllerFullscreenAction = 2131296544;
  
  public static final int controllerFullscreenIcon = 2131296545;
  
  public static final int controllerPauseIcon = 2131296546;
  
  public static final int controllerPlayIcon = 2131296547;
  
  public static final int controllerSounds = 2131296548;
  
  public static final int controllerStrip = 2131296549;
  
  public static final int controllerToolbarGroup = 2131296550;
  
  public static final int controls_shadow = 2131296551;
  
  public static final int controls_wrapper = 2131296552;
  
  public static final int coordinator = 2131296553;
  
  public static final int cos = 2131296554;
  
  public static final int counterclockwise = 2131296555;
  
  public static final int coverGifPlayer = 2131296556;
  
  public static final int coverRootView = 2131296557;
  
  public static final int coverTagLL = 2131296558;
  
  public static final int coverVideoLogo = 2131296559;
  
  public static final int coverVideoMuteBtn = 2131296560;
  
  public static final int coverVideoPlayer = 2131296561;
  
  public static final int coverVideoSeparator = 2131296562;
  
  public static final int coverVideoShutter = 2131296563;
  
  public static final int coverVideoSkipBtn = 2131296564;
  
  public static final int coverVideoSourceTip = 2131296565;
  
  public static final int currentState = 2131296566;
  
  public static final int current_date = 2131296567;
  
  public static final int current_month = 2131296568;
  
  public static final int current_year = 2131296569;
  
  public static final int custom = 2131296570;
  
  public static final int customPanel = 2131296571;
  
  public static final int cut = 2131296572;
  
  public static final int dash = 2131296573;
  
  public static final int dashLine = 2131296574;
  
  public static final int dateTimePickerPager = 2131296575;
  
  public static final int date_picker_actions = 2131296576;
  
  public static final int datetimeDatePicker = 2131296577;
  
  public static final int datetimePickerPagerDots = 2131296578;
  
  public static final int datetimeTimePicker = 2131296579;
  
  public static final int day_list = 2131296580;
  
  public static final int decelerate = 2131296581;
  
  public static final int decelerateAndComplete = 2131296582;
  
  public static final int decor_content_parent = 2131296583;
  
  public static final int default_activity_button = 2131296584;
  
  public static final int deletePhoneNumBtn = 2131296585;
  
  public static final int deleteSubBtn = 2131296586;
  
  public static final int deleteSubFlag = 2131296587;
  
  public static final int deleteSubTxt = 2131296588;
  
  public static final int deltaRelative = 2131296589;
  
  public static final int design_bottom_sheet = 2131296591;
  
  public static final int design_menu_item_action_area = 2131296592;
  
  public static final int design_menu_item_action_area_stub = 2131296593;
  
  public static final int design_menu_item_text = 2131296594;
  
  public static final int design_navigation_view = 2131296595;
  
  public static final int detailUploadImageItem = 2131296596;
  
  public static final int dialogBtn = 2131296597;
  
  public static final int dialogCancelBtn = 2131296598;
  
  public static final int dialogCancelTopDivider = 2131296599;
  
  public static final int dialogContent = 2131296600;
  
  public static final int dialogFlagIv = 2131296601;
  
  public static final int dialogItemListLayout = 2131296602;
  
  public static final int dialogItemView = 2131296603;
  
  public static final int dialogSpace = 2131296604;
  
  public static final int dialogTitle = 2131296605;
  
  public static final int dialog_button = 2131296606;
  
  public static final int disableHome = 2131296610;
  
  public static final int disjoint = 2131296663;
  
  public static final int dragAnticlockwise = 2131296664;
  
  public static final int dragClockwise = 2131296665;
  
  public static final int dragDown = 2131296666;
  
  public static final int dragEnd = 2131296667;
  
  public static final int dragLeft = 2131296668;
  
  public static final int dragRight = 2131296669;
  
  public static final int dragStart = 2131296670;
  
  public static final int dragUp = 2131296671;
  
  public static final int dropdown_menu = 2131296672;
  
  public static final int easeIn = 2131296673;
  
  public static final int easeInOut = 2131296674;
  
  public static final int easeOut = 2131296675;
  
  public static final int east = 2131296676;
  
  public static final int editContentContainer = 2131296677;
  
  public static final int edit_query = 2131296678;
  
  public static final int elastic = 2131296679;
  
  public static final int enable_service_text = 2131296680;
  
  public static final int end = 2131296681;
  
  public static final int endToStart = 2131296682;
  
  public static final int end_padder = 2131296683;
  
  public static final int exo_ad_overlay = 2131296687;
  
  public static final int exo_artwork = 2131296688;
  
  public static final int exo_buffering = 2131296689;
  
  public static final int exo_content_frame = 2131296690;
  
  public static final int exo_controller = 2131296691;
  
  public static final int exo_controller_placeholder = 2131296692;
  
  public static final int exo_duration = 2131296693;
  
  public static final int exo_error_message = 2131296694;
  
  public static final int exo_ffwd = 2131296695;
  
  public static final int exo_next = 2131296696;
  
  public static final int exo_overlay = 2131296697;
  
  public static final int exo_pause = 2131296698;
  
  public static final int exo_play = 2131296699;
  
  public static final int exo_position = 2131296700;
  
  public static final int exo_prev = 2131296701;
  
  public static final int exo_progress = 2131296702;
  
  public static final int exo_progress_placeholder = 2131296703;
  
  public static final int exo_repeat_toggle = 2131296704;
  
  public static final int exo_rew = 2131296705;
  
  public static final int exo_shuffle = 2131296706;
  
  public static final int exo_shutter = 2131296707;
  
  public static final int exo_subtitles = 2131296708;
  
  public static final int exo_track_selection_view = 2131296709;
  
  public static final int exo_vr = 2131296710;
  
  public static final int expand_activities_button = 2131296711;
  
  public static final int expanded_menu = 2131296712;
  
  public static final int fade = 2131296713;
  
  public static final int fast_scroller_bar = 2131296714;
  
  public static final int fast_scroller_bubble = 2131296715;
  
  public static final int fast_scroller_handle = 2131296716;
  
  public static final int favHBackBtn = 2131296717;
  
  public static final int favHDataList = 2131296718;
  
  public static final int favHEditBtn = 2131296719;
  
  public static final int favHMenuBar = 2131296720;
  
  public static final int favHPager = 2131296721;
  
  public static final int favHRefreshLL = 2131296722;
  
  public static final int favHSearchBar = 2131296723;
  
  public static final int favHTopTab = 2131296724;
  
  public static final int feedbackBackBtn = 2131296725;
  
  public static final int feedbackBackLayout = 2131296726;
  
  public static final int feedbackBackground = 2131296727;
  
  public static final int feedbackContactInfo = 2131296728;
  
  public static final int feedbackContent = 2131296729;
  
  public static final int feedbackDivider = 2131296730;
  
  public static final int feedbackImageUploaderUI = 2131296731;
  
  public static final int feedbackReplyItemLayout = 2131296732;
  
  public static final int feedbackSubmitAreaBackground = 2131296733;
  
  public static final int feedbackSubmitBtn = 2131296734;
  
  public static final int feedbackSubmitItemLayout = 2131296735;
  
  public static final int feedbackTabLayout = 2131296736;
  
  public static final int feedbackTitle = 2131296737;
  
  public static final int feedbackViewPager2 = 2131296738;
  
  public static final int fill = 2131296739;
  
  public static final int fillCenter = 2131296740;
  
  public static final int fillEnd = 2131296741;
  
  public static final int fillStart = 2131296742;
  
  public static final int filled = 2131296745;
  
  public static final int first_image = 2131296746;
  
  public static final int fit = 2131296747;
  
  public static final int fitCenter = 2131296748;
  
  public static final int fitEnd = 2131296749;
  
  public static final int fitStart = 2131296750;
  
  public static final int fitXY = 2131296752;
  
  public static final int fixed = 2131296753;
  
  public static final int fixed_height = 2131296754;
  
  public static final int fixed_width = 2131296755;
  
  public static final int flip = 2131296756;
  
  public static final int floating = 2131296757;
  
  public static final int focusCrop = 2131296758;
  
  public static final int folder_list = 2131296759;
  
  public static final int forever = 2131296760;
  
  public static final int fragment_container_view_tag = 2131296761;
  
  public static final int front = 2131296762;
  
  public static final int frost = 2131296763;
  
  public static final int getCodeBtn = 2131296764;
  
  public static final int ghost_view = 2131296765;
  
  public static final int ghost_view_holder = 2131296766;
  
  public static final int gif_select_tag_view = 2131296767;
  
  public static final int glide_custom_view_target_tag = 2131296768;
  
  public static final int gone = 2131296769;
  
  public static final int group_divider = 2131296772;
  
  public static final int guideline = 2131296775;
  
  public static final int hardware = 2131296794;
  
  public static final int header_title = 2131296795;
  
  public static final int historyClearBtn = 2131296797;
  
  public static final int historyContainer = 2131296798;
  
  public static final int historyTitle = 2131296799;
  
  public static final int home = 2131296800;
  
  public static final int homeAsUp = 2131296801;
  
  public static final int homeCarouselBannerView = 2131296802;
  
  public static final int honorRequest = 2131296803;
  
  public static final int horizontal = 2131296804;
  
  public static final int horizontal_only = 2131296805;
  
  public static final int hotSearchContainer = 2131296806;
  
  public static final int hotSearchTitle = 2131296807;
  
  public static final int hot_daily_focus_banner_rcv = 2131296808;
  
  public static final int ib_delete = 2131296809;
  
  public static final int icon = 2131296810;
  
  public static final int icon_group = 2131296811;
  
  public static final int id_recycler = 2131296812;
  
  public static final int ifRoom = 2131296813;
  
  public static final int ignore = 2131296814;
  
  public static final int ignoreRequest = 2131296815;
  
  public static final int image = 2131296816;
  
  public static final int imageUploaderUI = 2131296817;
  
  public static final int image_flash = 2131296818;
  
  public static final int image_preview = 2131296819;
  
  public static final int image_switch = 2131296820;
  
  public static final int image_view_crop = 2131296821;
  
  public static final int image_view_logo = 2131296822;
  
  public static final int image_view_state_aspect_ratio = 2131296823;
  
  public static final int image_view_state_rotate = 2131296824;
  
  public static final int image_view_state_scale = 2131296825;
  
  public static final int immediateStop = 2131296826;
  
  public static final int included = 2131296827;
  
  public static final int indicator_container = 2131296828;
  
  public static final int info = 2131296829;
  
  public static final int invisible = 2131296836;
  
  public static final int inward = 2131296837;
  
  public static final int italic = 2131296838;
  
  public static final int item_photoview = 2131296839;
  
  public static final int item_scaleimage = 2131296840;
  
  public static final int item_touch_helper_previous_elevation = 2131296841;
  
  public static final int ivArrow = 2131296842;
  
  public static final int ivImage = 2131296843;
  
  public static final int ivPicture = 2131296844;
  
  /**
   * This is distinct from iv_play (2131296848). A lookup with one where the other was meant
   * matches a different value.
   */
  public static final int ivPlay = 2131296845;
  
  public static final int iv_dot = 2131296846;
  
  public static final int iv_photo = 2131296847;
  
  public static final int iv_play = 2131296848;
  
  public static final int iv_video = 2131296849;
  
  public static final int jumpTipGroup = 2131296850;
  
  public static final int jumpTipIv = 2131296851;
  
  public static final int jumpTipTv = 2131296852;
  
  public static final int jumpToEnd = 2131296853;
  
  public static final int jumpToStart = 2131296854;
  
  public static final int labeled = 2131296855;
  
  public static final int layer_design_cupertino_alert_action = 2131296856;
  
  public static final int layer_design_cupertino_alert_actions = 2131296857;
  
  public static final int layer_design_cupertino_alert_desc = 2131296858;
  
  public static final int layer_design_cupertino_alert_divider = 2131296859;
  
  public static final int layer_design_cupertino_alert_title = 2131296860;
  
  public static final int layer_design_cupertino_notification_desc = 2131296861;
  
  public static final int layer_design_cupertino_notification_icon = 2131296862;
  
  public static final int layer_design_cupertino_notification_label = 2131296863;
  
  public static final int layer_design_cupertino_notification_time = 2131296864;
  
  public static final int layer_design_cupertino_notification_title = 2131296865;
  
  public static final int layer_design_cupertino_notification_top = 2131296866;
  
  public static final int layer_design_cupertino_toast_content_icon = 2131296867;
  
  public static final int layer_design_cupertino_toast_content_msg = 2131296868;
  
  public static final int layer_design_cupertino_view_clip_to_outline_backup = 2131296869;
  
  public static final int layer_design_cupertino_view_outline_provider_backup = 2131296870;
  
  public static final int layer_design_material_dialog_action = 2131296871;
  
  public static final int layer_design_material_dialog_actions = 2131296872;
  
  public static final int layer_design_material_dialog_desc = 2131296873;
  
  public static final int layer_design_material_dialog_title = 2131296874;
  
  public static final int layer_design_material_notification_desc = 2131296875;
  
  public static final int layer_design_material_notification_icon = 2131296876;
  
  public static final int layer_design_material_notification_label = 2131296877;
  
  public static final int layer_design_material_notification_time = 2131296878;
  
  public static final int layer_design_material_notification_title = 2131296879;
  
  public static final int layer_design_material_notification_top = 2131296880;
  
  public static final int layer_design_material_toast_content_icon = 2131296881;
  
  public static final int layer_design_material_toast_content_msg = 2131296882;
  
  /**
   * Digits 0 to 9 hold consecutive values 2131296883 through 2131296892, so _0 plus the digit
   * gives that digit's entry. The letters interleave with named keys in text order: _a is
   * 2131296893, _add is 2131296894, _and is 2131296895, _at is 2131296896 and _b is 2131296897. An
   * offset from _a therefore does not reach a later letter.
   */
  public static final int layer_keyboard_keycode_0 = 2131296883;
  
  public static final int layer_keyboard_keycode_1 = 2131296884;
  
  public static final int layer_keyboard_keycode_2 = 2131296885;
  
  public static final int layer_keyboard_keycode_3 = 2131296886;
  
  public static final int layer_keyboard_keycode_4 = 2131296887;
  
  public static final int layer_keyboard_keycode_5 = 2131296888;
  
  public static final int layer_keyboard_keycode_6 = 2131296889;
  
  public static final int layer_keyboard_keycode_7 = 2131296890;
  
  public static final int layer_keyboard_keycode_8 = 2131296891;
  
  public static final int layer_keyboard_keycode_9 = 2131296892;
  
  public static final int layer_keyboard_keycode_a = 2131296893;
  
  public static final int layer_keyboard_keycode_add = 2131296894;
  
  public static final int layer_keyboard_keycode_and = 2131296895;
  
  public static final int layer_keyboard_keycode_at = 2131296896;
  
  public static final int layer_keyboard_keycode_b = 2131296897;
  
  public static final int layer_keyboard_keycode_back_quote = 2131296898;
  
  public static final int layer_keyboard_keycode_backslash = 2131296899;
  
  public static final int layer_keyboard_keycode_bar = 2131296900;
  
  public static final int layer_keyboard_keycode_c = 2131296901;
  
  public static final int layer_keyboard_keycode_caps = 2131296902;
  
  public static final int layer_keyboard_keycode_caret = 2131296903;
  
  public static final int layer_keyboard_keycode_colon = 2131296904;
  
  public static final int layer_keyboard_keycode_comma = 2131296905;
  
  public static final int layer_keyboard_keycode_d = 2131296906;
  
  public static final int layer_keyboard_keycode_del = 2131296907;
  
  public static final int layer_keyboard_keycode_dollar = 2131296908;
  
  public static final int layer_keyboard_keycode_dot = 2131296909;
  
  public static final int layer_keyboard_keycode_double_quote = 2131296910;
  
  public static final int layer_keyboard_keycode_e = 2131296911;
  
  public static final int layer_keyboard_keycode_ellipsis = 2131296912;
  
  public static final int layer_keyboard_keycode_enter = 2131296913;
  
  public static final int layer_keyboard_keycode_equal = 2131296914;
  
  public static final int layer_keyboard_keycode_exclamation = 2131296915;
  
  public static final int layer_keyboard_keycode_f = 2131296916;
  
  public static final int layer_keyboard_keycode_g = 2131296917;
  
  public static final int layer_keyboard_keycode_greater_than = 2131296918;
  
  public static final int layer_keyboard_keycode_h = 2131296919;
  
  public static final int layer_keyboard_keycode_hide = 2131296920;
  
  public static final int layer_keyboard_keycode_i = 2131296921;
  
  public static final int layer_keyboard_keycode_input_type_letter = 2131296922;
  
  public static final int layer_keyboard_keycode_input_type_number = 2131296923;
  
  public static final int layer_keyboard_keycode_input_type_symbol = 2131296924;
  
  public static final int layer_keyboard_keycode_j = 2131296925;
  
  public static final int layer_keyboard_keycode_k = 2131296926;
  
  public static final int layer_keyboard_keycode_l = 2131296927;
  
  public static final int layer_keyboard_keycode_left_braces = 2131296928;
  
  public static final int layer_keyboard_keycode_left_brackets = 2131296929;
  
  public static final int layer_keyboard_keycode_left_parentheses = 2131296930;
  
  public static final int layer_keyboard_keycode_less_than = 2131296931;
  
  public static final int layer_keyboard_keycode_line_feed = 2131296932;
  
  public static final int layer_keyboard_keycode_m = 2131296933;
  
  public static final int layer_keyboard_keycode_n = 2131296934;
  
  public static final int layer_keyboard_keycode_o = 2131296935;
  
  public static final int layer_keyboard_keycode_p = 2131296936;
  
  public static final int layer_keyboard_keycode_percent = 2131296937;
  
  public static final int layer_keyboard_keycode_pound = 2131296938;
  
  public static final int layer_keyboard_keycode_q = 2131296939;
  
  public static final int layer_keyboard_keycode_question = 2131296940;
  
  public static final int layer_keyboard_keycode_r = 2131296941;
  
  public static final int layer_keyboard_keycode_right_braces = 2131296942;
  
  public static final int layer_keyboard_keycode_right_brackets = 2131296943;
  
  public static final int layer_keyboard_keycode_right_parentheses = 2131296944;
  
  public static final int layer_keyboard_keycode_rmb = 2131296945;
  
  public static final int layer_keyboard_keycode_s = 2131296946;
  
  public static final int layer_keyboard_keycode_semicolon = 2131296947;
  
  public static final int layer_keyboard_keycode_single_quote = 2131296948;
  
  public static final int layer_keyboard_keycode_slash = 2131296949;
  
  public static final int layer_keyboard_keycode_space = 2131296950;
  
  public static final int layer_keyboard_keycode_star = 2131296951;
  
  public static final int layer_keyboard_keycode_subtract = 2131296952;
  
  public static final int layer_keyboard_keycode_t = 2131296953;
  
  public static final int layer_keyboard_keycode_tilde = 2131296954;
  
  public static final int layer_keyboard_keycode_u = 2131296955;
  
  public static final int layer_keyboard_keycode_underline = 2131296956;
  
  public static final int layer_keyboard_keycode_v = 2131296957;
  
  public static final int layer_keyboard_keycode_w = 2131296958;
  
  public static final int layer_keyboard_keycode_x = 2131296959;
  
  public static final int layer_keyboard_keycode_y = 2131296960;
  
  public static final int layer_keyboard_keycode_z = 2131296961;
  
  public static final int layer_keyboard_pad_latter = 2131296962;
  
  public static final int layer_keyboard_pad_number = 2131296963;
  
  public static final int layer_keyboard_pad_symbol = 2131296964;
  
  public static final int layer_notification = 2131296965;
  
  public static final int layer_overlay_position = 2131296966;
  
  public static final int layer_tag = 2131296967;
  
  public static final int layer_toast_content = 2131296968;
  
  public static final int layer_toast_tag = 2131296969;
  
  public static final int layout = 2131296970;
  
  public static final int layout_aspect_ratio = 2131296971;
  
  public static final int layout_rotate_wheel = 2131296972;
  
  public static final int layout_scale_wheel = 2131296973;
  
  public static final int left = 2131296974;
  
  public static final int leftToRight = 2131296975;
  
  public static final int left_back = 2131296976;
  
  public static final int left_chevron = 2131296977;
  
  public static final int lemon_recycler_view = 2131296979;
  
  public static final int lemon_refresh_layout = 2131296980;
  
  public static final int line1 = 2131296981;
  
  public static final int line3 = 2131296982;
  
  public static final int lineDivider = 2131296983;
  
  public static final int linear = 2131296984;
  
  public static final int listContentContainer = 2131296985;
  
  public static final int listMode = 2131296986;
  
  public static final int listRootView = 2131296987;
  
  public static final int listSwipeLayout = 2131296988;
  
  public static final int list_item = 2131296989;
  
  public static final int literal = 2131296990;
  
  public static final int load_more_Layout = 2131296995;
  
  public static final int load_more_error = 2131296996;
  
  public static final int load_more_loading = 2131296997;
  
  public static final int loading = 2131296998;
  
  public static final int loadingContainer = 2131296999;
  
  public static final int loadingCycleV = 2131297000;
  
  public static final int loadingDel = 2131297001;
  
  public static final int loadingEndGroup = 2131297002;
  
  public static final int loadingErrorIcon = 2131297003;
  
  public static final int loadingFail = 2131297004;
  
  public static final int loadingLayout = 2131297005;
  
  public static final int loadingMessage = 2131297006;
  
  public static final int loadingProgressBar = 2131297007;
  
  public static final int loadingSuccess = 2131297008;
  
  public static final int loadingTipText = 2131297009;
  
  public static final int localContent = 2131297010;
  
  public static final int localItem = 2131297011;
  
  public static final int localTitle = 2131297012;
  
  public static final int locationItemDivider = 2131297013;
  
  public static final int longImg = 2131297014;
  
  public static final int lottie_layer_name = 2131297015;
  
  public static final int mainBottomTabLayout = 2131297016;
  
  public static final int mainChildFragmentContainer = 2131297017;
  
  public static final int mainCommentArea = 2131297018;
  
  public static final int mainFragment = 2131297019;
  
  public static final int mainInsetTopView = 2131297020;
  
  public static final int mainNavigation = 2131297021;
  
  public static final int mainTabActionIcon = 2131297022;
  
  public static final int mainTabSearch = 2131297023;
  
  public static final int mainTabSearchBarGroup = 2131297024;
  
  public static final int mainTabSearchBarIconIv = 2131297025;
  
  public static final int mainTabSearchBarTxtTv = 2131297026;
  
  public static final int mainTabTitleIcon = 2131297027;
  
  public static final int mainTabTitleTv = 2131297028;
  
  public static final int mainToolbar = 2131297029;
  
  /**
   * The five tab names sort as text, not by position: first is 2131297030, five 2131297031, four
   * 2131297032, second 2131297033, third 2131297034. A value's rank among these does not match the
   * tab's place in the row.
   */
  public static final int main_first_bottom_tab = 2131297030;
  
  public static final int main_five_bottom_tab = 2131297031;
  
  public static final int main_four_bottom_tab = 2131297032;
  
  public static final int main_second_bottom_tab = 2131297033;
  
  public static final int main_third_bottom_tab = 2131297034;
  
  public static final int masked = 2131297035;
  
  public static final int match_constraint = 2131297036;
  
  public static final int match_parent = 2131297037;
  
  public static final int material_clock_display = 2131297038;
  
  public static final int material_clock_face = 2131297039;
  
  public static final int material_clock_hand = 2131297040;
  
  public static final int material_clock_period_am_button = 2131297041;
  
  public static final int material_clock_period_pm_button = 2131297042;
  
  public static final int material_clock_period_toggle = 2131297043;
  
  public static final int material_hour_text_input = 2131297044;
  
  public static final int material_hour_tv = 2131297045;
  
  public static final int material_label = 2131297046;
  
  public static final int material_minute_text_input = 2131297047;
  
  public static final int material_minute_tv = 2131297048;
  
  public static final int material_textinput_timepicker = 2131297049;
  
  public static final int material_timepicker_cancel_button = 2131297050;
  
  public static final int material_timepicker_container = 2131297051;
  
  public static final int material_timepicker_edit_text = 2131297052;
  
  public static final int material_timepicker_mode_button = 2131297053;
  
  public static final int material_timepicker_ok_button = 2131297054;
  
  public static final int material_timepicker_view = 2131297055;
  
  public static final int material_value_index = 2131297056;
  
  public static final int md_button_layout = 2131297057;
  
  public static final int md_button_negative = 2131297058;
  
  public static final int md_button_neutral = 2131297059;
  
  public static final int md_button_positive = 2131297060;
  
  public static final int md_checkbox_prompt = 2131297061;
  
  public static final int md_content_layout = 2131297062;
  
  public static final int md_control = 2131297063;
  
  public static final int md_icon_title = 2131297064;
  
  public static final int md_input_layout = 2131297065;
  
  public static final int md_input_message = 2131297066;
  
  public static final int md_recyclerview_content = 2131297067;
  
  public static final int md_root = 2131297068;
  
  public static final int md_scrollview_content = 2131297069;
  
  public static final int md_scrollview_frame_content = 2131297070;
  
  public static final int md_text_message = 2131297071;
  
  public static final int md_text_title = 2131297072;
  
  public static final int md_title = 2131297073;
  
  public static final int md_title_layout = 2131297074;
  
  public static final int media_actions = 2131297075;
  
  public static final int memberListAvatarIv = 2131297076;
  
  public static final int memberListDescTv = 2131297077;
  
  public static final int memberListNameTv = 2131297078;
  
  public static final int memberListSubBtn = 2131297079;
  
  public static final int memberListToolbarBackBtn = 2131297080;
  
  public static final int memberListToolbarLayer = 2131297081;
  
  public static final int memberListToolbarTitleTv = 2131297082;
  
  public static final int memberPager = 2131297083;
  
  public static final int menuDivider = 2131297084;
  
  public static final int menu_crop = 2131297085;
  
  public static final int menu_loader = 2131297086;
  
  public static final int message = 2131297087;
  
  public static final int messageText = 2131297088;
  
  public static final int middle = 2131297089;
  
  public static final int mineFragment = 2131297090;
  
  public static final int mineInfoLayer = 2131297091;
  
  public static final int mineListContainer = 2131297092;
  
  public static final int mineLoginLayer = 2131297093;
  
  public static final int minePhoneIcon = 2131297094;
  
  public static final int mineQQIcon = 2131297095;
  
  public static final int mineRootLayout = 2131297096;
  
  public static final int mineSinaIcon = 2131297097;
  
  public static final int mineTitleTv = 2131297098;
  
  public static final int mineUserAvatar = 2131297099;
  
  public static final int mineUserNickName = 2131297100;
  
  public static final int mineWeChatIcon = 2131297101;
  
  public static final int mini = 2131297102;
  
  public static final int mixed = 2131297103;
  
  public static final int mode_default = 2131297104;
  
  public static final int mode_scale = 2131297105;
  
  public static final int month_grid = 2131297106;
  
  public static final int month_list = 2131297107;
  
  public static final int month_navigation_bar = 2131297108;
  
  public static final int month_navigation_fragment_toggle = 2131297109;
  
  public static final int month_navigation_next = 2131297110;
  
  public static final int month_navigation_previous = 2131297111;
  
  public static final int month_title = 2131297112;
  
  public static final int moreIcon = 2131297113;
  
  public static final int moreItem = 2131297114;
  
  public static final int moreSpace = 2131297115;
  
  public static final int moreText = 2131297116;
  
  public static final int motion_base = 2131297117;
  
  public static final int msgCenterBackBtn = 2131297118;
  
  public static final int msgCenterPager = 2131297119;
  
  public static final int msgCenterTopTab = 2131297120;
  
  public static final int mssIndicator = 2131297121;
  
  public static final int mssItemIcon = 2131297122;
  
  public static final int mssItemSubBtn = 2131297123;
  
  public static final int mssItemTitle = 2131297124;
  
  public static final int mssListView = 2131297125;
  
  public static final int mssMore = 2131297126;
  
  public static final int mssTitle = 2131297127;
  
  public static final int mtrl_anchor_parent = 2131297128;
  
  public static final int mtrl_calendar_day_selector_frame = 2131297129;
  
  public static final int mtrl_calendar_days_of_week = 2131297130;
  
  public static final int mtrl_calendar_frame = 2131297131;
  
  public static final int mtrl_calendar_main_pane = 2131297132;
  
  public static final int mtrl_calendar_months = 2131297133;
  
  public static final int mtrl_calendar_selection_frame = 2131297134;
  
  public static final int mtrl_calendar_text_input_frame = 2131297135;
  
  public static final int mtrl_calendar_year_selector_frame = 2131297136;
  
  public static final int mtrl_card_checked_layer_id = 2131297137;
  
  public static final int mtrl_child_content_container = 2131297138;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297139;
  
  public static final int mtrl_motion_snapshot_view = 2131297140;
  
  public static final int mtrl_picker_fullscreen = 2131297141;
  
  public static final int mtrl_picker_header = 2131297142;
  
  public static final int mtrl_picker_header_selection_text = 2131297143;
  
  public static final int mtrl_picker_header_title_and_selection = 2131297144;
  
  public static final int mtrl_picker_header_toggle = 2131297145;
  
  public static final int mtrl_picker_text_input_date = 2131297146;
  
  public static final int mtrl_picker_text_input_range_end = 2131297147;
  
  public static final int mtrl_picker_text_input_range_start = 2131297148;
  
  public static final int mtrl_picker_title_text = 2131297149;
  
  public static final int mtrl_view_tag_bottom_padding = 2131297150;
  
  public static final int multiply = 2131297151;
  
  public static final int musicSeekBar = 2131297152;
  
  public static final int myInteractiveBackBtn = 2131297153;
  
  public static final int myInteractiveDataList = 2131297154;
  
  public static final int myInteractiveMenuBar = 2131297155;
  
  public static final int myInteractivePager = 2131297156;
  
  public static final int myInteractiveRefreshLL = 2131297157;
  
  public static final int myInteractiveSearchBar = 2131297158;
  
  public static final int myInteractiveTopTab = 2131297159;
  
  public static final int nav_controller_view_tag = 2131297160;
  
  public static final int nav_host_fragment_container = 2131297161;
  
  public static final int navigation_bar_item_icon_view = 2131297162;
  
  public static final int navigation_bar_item_labels_group = 2131297163;
  
  public static final int navigation_bar_item_large_label_view = 2131297164;
  
  public static final int navigation_bar_item_small_label_view = 2131297165;
  
  public static final int navigation_header_container = 2131297166;
  
  public static final int negativeBtn = 2131297167;
  
  public static final int negativeLayout = 2131297168;
  
  public static final int nestedScrollableFL = 2131297169;
  
  public static final int never = 2131297170;
  
  public static final int neverCompleteToEnd = 2131297171;
  
  public static final int neverCompleteToStart = 2131297172;
  
  public static final int newsBottomLikeBtn = 2131297173;
  
  public static final int newsContainerEmptyIcon = 2131297174;
  
  public static final int newsContainerEmptyTxt = 2131297175;
  
  public static final int newsContainerListView = 2131297176;
  
  public static final int newsContainerRefreshLL = 2131297177;
  
  public static final int newsContainerWebView = 2131297178;
  
  public static final int newsDetailAddSubFlag = 2131297179;
  
  public static final int newsDetailAddSubLayout = 2131297180;
  
  public static final int newsDetailAddSubTxt = 2131297181;
  
  public static final int newsDetailAlbumArrow = 2131297182;
  
  public static final int newsDetailAlbumBanner = 2131297183;
  
  public static final int newsDetailAlbumBtn = 2131297184;
  
  public static final int newsDetailAlbumDescribe = 2131297185;
  
  public static final int newsDetailAlbumTitle = 2131297186;
  
  public static final int newsDetailAudioBtn = 2131297187;
  
  public static final int newsDetailAudioIv = 2131297188;
  
  public static final int newsDetailAuthor = 2131297189;
  
  public static final int newsDetailBackBtn = 2131297190;
  
  public static final int newsDetailBottomBar = 2131297191;
  
  public static final int newsDetailContainer = 2131297192;
  
  public static final int newsDetailCycleLoading = 2131297193;
  
  public static final int newsDetailDate = 2131297194;
  
  public static final int newsDetailErrorIcon = 2131297195;
  
  public static final int newsDetailErrorTxt = 2131297196;
  
  public static final int newsDetailLikeBtn = 2131297197;
  
  public static final int newsDetailLikeImg = 2131297198;
  
  public static final int newsDetailLikeTxt = 2131297199;
  
  public static final int newsDetailListUi = 2131297200;
  
  public static final int newsDetailLoadingImg = 2131297201;
  
  public static final int newsDetailLoadingLayout = 2131297202;
  
  public static final int newsDetailMenuBgIv = 2131297203;
  
  public static final int newsDetailMenuBtn = 2131297204;
  
  public static final int newsDetailMenuIv = 2131297205;
  
  public static final int newsDetailMenuRoot = 2131297206;
  
  public static final int newsDetailMenuTv = 2131297207;
  
  public static final int newsDetailPager = 2131297208;
  
  public static final int newsDetailSubBg = 2131297209;
  
  public static final int newsDetailSubDesc = 2131297210;
  
  public static final int newsDetailSubIcon = 2131297211;
  
  public static final int newsDetailSubName = 2131297212;
  
  public static final int newsDetailSubTitle = 2131297213;
  
  public static final int newsDetailTagsFlow = 2131297214;
  
  public static final int newsDetailTitle = 2131297215;
  
  public static final int newsDetailToolBar = 2131297216;
  
  public static final int newsDetailTopVideoUi = 2131297217;
  
  public static final int newsDetailVideoLayout = 2131297218;
  
  public static final int newsDetailWeb = 2131297219;
  
  public static final int newsTopicDate = 2131297220;
  
  public static final int newsTopicFlag = 2131297221;
  
  public static final int newsTopicImage = 2131297222;
  
  public static final int newsTopicTitle = 2131297223;
  
  public static final int newsVideoAlbumDescribe = 2131297224;
  
  public static final int newsVideoAlbumImage = 2131297225;
  
  public static final int newsVideoAlbumTitle = 2131297226;
  
  public static final int nextFooterLoading = 2131297227;
  
  public static final int nineImgIv = 2131297228;
  
  public static final int nineImgTag = 2131297229;
  
  public static final int noMoreTxt = 2131297230;
  
  public static final int noState = 2131297232;
  
  public static final int no_more_view = 2131297233;
  
  public static final int none = 2131297243;
  
  public static final int normal = 2131297244;
  
  public static final int normalArticleAuthorName = 2131297245;
  
  public static final int normalArticleBannerFakeIndicator = 2131297246;
  
  public static final int normalArticleBannerImage = 2131297247;
  
  public static final int normalArticleBannerImageShade = 2131297248;
  
  public static final int normalArticleBannerSubTitle = 2131297249;
  
  public static final int normalArticleBannerTitle = 2131297250;
  
  public static final int normalArticleBannerTitleBar = 2131297251;
  
  public static final int normalArticleBannerView = 2131297252;
  
  public static final int normalArticleBottomBarrier = 2131297253;
  
  /**
   * Card1 to Card3 take consecutive values 2131297254 to 2131297256. Likewise
   * normalArticleOnePicImage1 to 3 below take 2131297264 to 2131297266, because single-digit
   * suffixes sort in numeric order.
   */
  public static final int normalArticleCard1 = 2131297254;
  
  public static final int normalArticleCard2 = 2131297255;
  
  public static final int normalArticleCard3 = 2131297256;
  
  public static final int normalArticleColumnMenu = 2131297257;
  
  public static final int normalArticleColumnMenuDivider = 2131297258;
  
  public static final int normalArticleColumnMenuIcon = 2131297259;
  
  public static final int normalArticleColumnMenuTitle = 2131297260;
  
  public static final int normalArticleContentLL = 2131297261;
  
  public static final int normalArticleDivider = 2131297262;
  
  public static final int normalArticleOnePic = 2131297263;
  
  public static final int normalArticleOnePicImage1 = 2131297264;
  
  public static final int normalArticleOnePicImage2 = 2131297265;
  
  public static final int normalArticleOnePicImage3 = 2131297266;
  
  public static final int normalArticlePlayBtn = 2131297267;
  
  public static final int normalArticlePublishTime = 2131297268;
  
  public static final int normalArticleSubInfoFlow = 2131297269;
  
  public static final int normalArticleTag = 2131297270;
  
  public static final int normalArticleTitle = 2131297271;
  
  public static final int normalArticleTopBarrier = 2131297272;
  
  public static final int normalArticleTopLine = 2131297273;
  
  public static final int normalArticleTxtPicBarrier = 2131297274;
  
  public static final int normalArticleVideoDuration = 2131297275;
  
  public static final int normalBannerBgView = 2131297276;
  
  public static final int north = 2131297277;
  
  public static final int notificationContentTv = 2131297278;
  
  public static final int notificationTitleTv = 2131297279;
  
  public static final int notification_background = 2131297280;
  
  public static final int notification_main_column = 2131297281;
  
  public static final int notification_main_column_container = 2131297282;
  
  public static final int off = 2131297283;
  
  public static final int on = 2131297284;
  
  public static final int outline = 2131297287;
  
  public static final int outward = 2131297288;
  
  public static final int overshoot = 2131297289;
  
  public static final int packed = 2131297290;
  
  public static final int parallax = 2131297291;
  
  public static final int parent = 2131297292;
  
  public static final int parentPanel = 2131297293;
  
  public static final int parentRelative = 2131297294;
  
  public static final int parent_matrix = 2131297295;
  
  public static final int password_toggle = 2131297296;
  
  public static final int path = 2131297297;
  
  public static final int pathRelative = 2131297298;
  
  public static final int percent = 2131297300;
  
  public static final int performance = 2131297301;
  
  public static final int permissionIcon = 2131297302;
  
  public static final int permissionText = 2131297303;
  
  public static final int permissionsLayout = 2131297304;
  
  public static final int personalActContentAuthorTv = 2131297305;
  
  public static final int personalActContentDeletedLayer = 2131297306;
  
  public static final int personalActContentDeletedTv = 2131297307;
  
  public static final int personalActContentDividerV = 2131297308;
  
  public static final int personalActContentLayer = 2131297309;
  
  public static final int personalActContentPicIv = 2131297310;
  
  public static final int personalActContentSubTitleTv = 2131297311;
  
  public static final int personalActContentTitleTv = 2131297312;
  
  public static final int personalActIntroActNumTv = 2131297313;
  
  public static final int personalActIntroActTextTv = 2131297314;
  
  public static final int personalActIntroAvatarIv = 2131297315;
  
  public static final int personalActIntroDescTv = 2131297316;
  
  public static final int personalActIntroDividerV = 2131297317;
  
  public static final int personalActIntroFocusNumTv = 2131297318;
  
  public static final int personalActIntroFocusTextTv = 2131297319;
  
  public static final int personalActIntroFollowerNumTv = 2131297320;
  
  public static final int personalActIntroFollowerTextTv = 2131297321;
  
  public static final int personalActIntroNameTv = 2131297322;
  
  public static final int personalActIntroRoot = 2131297323;
  
  public static final int personalActIntroTabNumTv = 2131297324;
  
  public static final int personalActIntroTabTextTv = 2131297325;
  
  public static final int personalActItemActionTv = 2131297326;
  
  public static final int personalActItemCommentTv = 2131297327;
  
  public static final int personalActItemEndGL = 2131297328;
  
  public static final int personalActItemReplyCommentTv = 2131297329;
  
  public static final int personalActItemStartGL = 2131297330;
  
  public static final int personalActItemTimeTv = 2131297331;
  
  public static final int personalActPicBottomBarrier = 2131297332;
  
  public static final int personalActPicLeftBarrier = 2131297333;
  
  public static final int personalActToolbarBackBtn = 2131297334;
  
  public static final int personalActToolbarEditBtn = 2131297335;
  
  public static final int personalActToolbarSubBtn = 2131297336;
  
  public static final int personalActToolbarTitleTv = 2131297337;
  
  public static final int personalActToolbarView = 2131297338;
  
  public static final int pictureLeftBack = 2131297339;
  
  public static final int picture_id_preview = 2131297340;
  
  public static final int picture_recycler = 2131297341;
  
  public static final int picture_right = 2131297342;
  
  public static final int picture_send = 2131297343;
  
  public static final int picture_title = 2131297344;
  
  public static final int picture_tvMediaNum = 2131297345;
  
  public static final int picture_tv_cancel = 2131297346;
  
  public static final int picture_tv_ok = 2131297347;
  
  public static final int picture_tv_photo = 2131297348;
  
  public static final int picture_tv_video = 2131297349;
  
  public static final int pin = 2131297350;
  
  public static final int position = 2131297351;
  
  public static final int positiveBtn = 2131297352;
  
  public static final int positiveLayout = 2131297353;
  
  public static final int postContentCount = 2131297354;
  
  public static final int postLayout = 2131297360;
  
  public static final int pressed = 2131297361;
  
  public static final int previewBackBtn = 2131297362;
  
  public static final int previewDownloadBtn = 2131297363;
  
  public static final int previewIndicatorTv = 2131297364;
  
  public static final int previewShadeBottom = 2131297365;
  
  public static final int previewShadeTop = 2131297366;
  
  public static final int preview_image = 2131297367;
  
  public static final int preview_pager = 2131297368;
  
  public static final int privateInfoAgreeBtn = 2131297369;
  
  public static final int privateInfoDisagreeBtn = 2131297370;
  
  public static final int privateInfoTips = 2131297371;
  
  public static final int privateInfoTitle = 2131297372;
  
  public static final int progress_circular = 2131297373;
  
  public static final int progress_horizontal = 2131297374;
  
  public static final int publishBackIcon = 2131297375;
  
  public static final int publishBackLayout = 2131297376;
  
  public static final int publishBackground = 2131297377;
  
  public static final int publishpostContent = 2131297378;
  
  public static final int publishpostItem = 2131297379;
  
  public static final int publishpostLayout = 2131297380;
  
  public static final int publishpostLoading = 2131297381;
  
  public static final int publishpostSpace = 2131297382;
  
  public static final int publishpostText = 2131297383;
  
  public static final int publishpostTileContent = 2131297384;
  
  public static final int publishpostTileItem = 2131297385;
  
  public static final int pushHistoryTimeTv = 2131297386;
  
  public static final int pushHistoryTitleTv = 2131297387;
  
  public static final int quickNewsBannerView = 2131297388;
  
  public static final int quickNewsIcon = 2131297389;
  
  public static final int quickNewsItemTitle = 2131297390;
  
  public static final int quickNewsMarqueeView = 2131297391;
  
  public static final int quitEditBtn = 2131297392;
  
  public static final int quitEditFlag = 2131297393;
  
  public static final int quitEditTxt = 2131297394;
  
  public static final int radio = 2131297395;
  
  public static final int rectangles = 2131297397;
  
  public static final int restart = 2131297398;
  
  public static final int reverse = 2131297399;
  
  public static final int reverseSawtooth = 2131297400;
  
  public static final int right = 2131297401;
  
  public static final int rightToLeft = 2131297402;
  
  public static final int right_chevron = 2131297403;
  
  public static final int right_icon = 2131297404;
  
  public static final int right_side = 2131297405;
  
  public static final int ripple = 2131297406;
  
  public static final int rlAlbum = 2131297407;
  
  public static final int rlSeekBar = 2131297408;
  
  public static final int rl_bottom = 2131297409;
  
  public static final int rmtCoverBottomLogo = 2131297410;
  
  public static final int rmtCoverContainer = 2131297411;
  
  public static final int rootContainer = 2131297412;
  
  public static final int rootView = 2131297413;
  
  public static final int rootViewBg = 2131297414;
  
  public static final int rotate_scroll_wheel = 2131297415;
  
  public static final int round_rect = 2131297416;
  
  public static final int rounded = 2131297417;
  
  public static final int row_index_key = 2131297418;
  
  public static final int rtl = 2131297419;
  
  public static final int rv_gallery = 2131297420;
  
  public static final int save_non_transition_alpha = 2131297421;
  
  public static final int save_overlay_view = 2131297422;
  
  public static final int sawtooth = 2131297423;
  
  public static final int scale = 2131297424;
  
  public static final int scale_scroll_wheel = 2131297425;
  
  public static final int scannerBackBtn = 2131297426;
  
  public static final int scannerInsetTopView = 2131297427;
  
  public static final int scannerLineAreaLL = 2131297428;
  
  public static final int scannerLineIv = 2131297429;
  
  public static final int scannerStartBtn = 2131297430;
  
  public static final int scannerStartQRIv = 2131297431;
  
  public static final int scannerStartSubTitle = 2131297432;
  
  public static final int scannerStartTitle = 2131297433;
  
  public static final int scannerTipsTitle = 2131297434;
  
  public static final int scannerView = 2131297435;
  
  public static final int screen = 2131297436;
  
  public static final int scrollIndicatorDown = 2131297438;
  
  public static final int scrollIndicatorUp = 2131297439;
  
  /**
   * This is distinct from scroll_view (2131297441), though the names differ only in casing and an
   * underscore.
   */
  public static final int scrollView = 2131297440;
  
  public static final int scroll_view = 2131297441;
  
  public static final int scrollable = 2131297442;
  
  public static final int searchCancelBtn = 2131297443;
  
  public static final int searchClearFlagIv = 2131297444;
  
  public static final int searchClearTextBtn = 2131297445;
  
  public static final int searchEditText = 2131297446;
  
  public static final int searchLoading = 2131297447;
  
  public static final int searchLoadingContainer = 2131297448;
  
  public static final int searchResultWeb = 2131297449;
  
  public static final int searchTitleSpace = 2131297450;
  
  public static final int search_badge = 2131297451;
  
  public static final int search_bar = 2131297452;
  
  public static final int search_button = 2131297453;
  
  public static final int search_close_btn = 2131297454;
  
  public static final int search_edit_frame = 2131297455;
  
  public static final int search_go_btn = 2131297456;
  
  public static final int search_mag_icon = 2131297457;
  
  public static final int search_plate = 2131297458;
  
  public static final int search_src_text = 2131297459;
  
  public static final int search_voice_btn = 2131297460;
  
  public static final int secondaryContainerView = 2131297461;
  
  public static final int secondaryInsertView = 2131297462;
  
  public static final int secondaryItemTabContainer = 2131297463;
  
  public static final int secondaryItemTabTxt = 2131297464;
  
  public static final int secondaryTabLayout = 2131297465;
  
  public static final int secondaryTabTitle = 2131297466;
  
  public static final int selectDialogCancelBtn = 2131297467;
  
  public static final int selectDialogItemCB = 2131297468;
  
  public static final int selectDialogItemText = 2131297469;
  
  public static final int selectDialogList = 2131297470;
  
  public static final int selectDialogTitle = 2131297471;
  
  public static final int select_bar_layout = 2131297472;
  
  public static final int select_dialog_listview = 2131297473;
  
  public static final int selected = 2131297474;
  
  public static final int selection_type = 2131297475;
  
  public static final int serverTabSearch = 2131297476;
  
  public static final int serverTabTitle = 2131297477;
  
  public static final int settingGroup = 2131297478;
  
  public static final int settingItem = 2131297479;
  
  public static final int settingNewsFlag = 2131297480;
  
  public static final int settingSwitchBtn = 2131297481;
  
  public static final int settingsBackIcon = 2131297482;
  
  public static final int settingsBackLayout = 2131297483;
  
  public static final int settingsBackground = 2131297484;
  
  public static final int settingsBtnItem = 2131297485;
  
  public static final int settingsCommonItem = 2131297486;
  
  public static final int settingsDivider = 2131297487;
  
  public static final int settingsEditClearBtn = 2131297488;
  
  public static final int settingsEditText = 2131297489;
  
  public static final int settingsEditTipsTv = 2131297490;
  
  public static final int settingsEndGl = 2131297491;
  
  public static final int settingsItemCircleIcon = 2131297492;
  
  public static final int settingsItemDescribeTv = 2131297493;
  
  public static final int settingsItemIconIv = 2131297494;
  
  public static final int settingsItemRightArrow = 2131297495;
  
  public static final int settingsItemRightDot = 2131297496;
  
  public static final int settingsItemTitleTv = 2131297497;
  
  public static final int settingsListContent = 2131297498;
  
  public static final int settingsSaveLayout = 2131297499;
  
  public static final int settingsSaveLoading = 2131297500;
  
  public static final int settingsSaveText = 2131297501;
  
  public static final int settingsStartGl = 2131297502;
  
  public static final int settingsTextItem = 2131297503;
  
  public static final int settingsTitle = 2131297504;
  
  public static final int settingsToolbarLayer = 2131297505;
  
  public static final int shareCancelBtn = 2131297506;
  
  public static final int shareDivider = 2131297507;
  
  public static final int shareListRecyView = 2131297508;
  
  public static final int shareMoreIcon = 2131297509;
  
  public static final int shareMoreTitle = 2131297510;
  
  public static final int sharedValueSet = 2131297511;
  
  public static final int sharedValueUnset = 2131297512;
  
  public static final int shortcut = 2131297513;
  
  public static final int showCustom = 2131297514;
  
  public static final int showHome = 2131297515;
  
  public static final int showTitle = 2131297516;
  
  public static final int simpleWebToolBar = 2131297517;
  
  public static final int simpleWebView = 2131297518;
  
  public static final int sin = 2131297519;
  
  public static final int skipped = 2131297521;
  
  public static final int slide = 2131297522;
  
  public static final int smooth = 2131297523;
  
  public static final int snackbar_action = 2131297524;
  
  public static final int snackbar_text = 2131297525;
  
  public static final int software = 2131297528;
  
  public static final int south = 2131297529;
  
  public static final int spacer = 2131297530;
  
  public static final int specialDivider = 2131297531;
  
  public static final int specialReportBackBtn = 2131297532;
  
  public static final int specialReportGroupTitle = 2131297533;
  
  public static final int specialReportListContainer = 2131297534;
  
  public static final int specialReportRoot = 2131297535;
  
  public static final int specialReportTitleImg = 2131297536;
  
  public static final int specialReportTitleText = 2131297537;
  
  public static final int specialReportToolbar = 2131297538;
  
  public static final int specialReportTopTab = 2131297539;
  
  public static final int special_effects_controller_view_tag = 2131297540;
  
  public static final int spherical_gl_surface_view = 2131297541;
  
  public static final int spline = 2131297542;
  
  public static final int split_action_bar = 2131297543;
  
  public static final int spread = 2131297544;
  
  public static final int spread_inside = 2131297545;
  
  public static final int spring = 2131297546;
  
  public static final int square = 2131297547;
  
  public static final int src_atop = 2131297548;
  
  public static final int src_in = 2131297549;
  
  public static final int src_over = 2131297550;
  
  public static final int standard = 2131297551;
  
  public static final int start = 2131297552;
  
  public static final int startHorizontal = 2131297553;
  
  public static final int startToEnd = 2131297554;
  
  public static final int startVertical = 2131297555;
  
  public static final int state_aspect_ratio = 2131297556;
  
  public static final int state_rotate = 2131297557;
  
  public static final int state_scale = 2131297558;
  
  public static final int staticLayout = 2131297559;
  
  public static final int staticPostLayout = 2131297560;
  
  public static final int status_bar_latest_event_content = 2131297561;
  
  public static final int stop = 2131297562;
  
  public static final int stretch = 2131297563;
  
  public static final int style_default = 2131297564;
  
  public static final int style_followCenter = 2131297565;
  
  public static final int style_followPin = 2131297566;
  
  public static final int style_followScale = 2131297567;
  
  public static final int style_pin = 2131297568;
  
  public static final int style_scale = 2131297569;
  
  public static final int subAllLeftTab = 2131297570;
  
  public static final int subAllLeftTabLL = 2131297571;
  
  public static final int subAllTopTab = 2131297572;
  
  public static final int subBannerContainer = 2131297573;
  
  public static final int subBannerIndicator = 2131297574;
  
  public static final int subBannerItemImage = 2131297575;
  
  public static final int subBannerItemTitle = 2131297576;
  
  public static final int subBannerPager = 2131297577;
  
  public static final int subMyTab = 2131297578;
  
  public static final int subRefreshLL = 2131297579;
  
  public static final int submenuarrow = 2131297580;
  
  public static final int submit_area = 2131297581;
  
  public static final int subscribeBtn = 2131297582;
  
  public static final int subscribeBtnFlag = 2131297583;
  
  public static final int subscriptionBarrier = 2131297584;
  
  public static final int subscriptionDesc = 2131297585;
  
  public static final int subscriptionIcon = 2131297586;
  
  public static final int subscriptionLeftTab = 2131297587;
  
  public static final int subscriptionPager = 2131297588;
  
  public static final int subscriptionRootLayout = 2131297589;
  
  public static final int subscriptionTitle = 2131297590;
  
  public static final int subscriptionTopTab = 2131297591;
  
  public static final int surface_view = 2131297593;
  
  public static final int tabBg = 2131297594;
  
  public static final int tabEditAddIv = 2131297595;
  
  public static final int tabEditBgV = 2131297596;
  
  public static final int tabEditDeleteBtn = 2131297597;
  
  public static final int tabEditGroupActionBtn = 2131297598;
  
  public static final int tabEditGroupSubTitleTv = 2131297599;
  
  public static final int tabEditGroupTitleTv = 2131297600;
  
  public static final int tabEditTextTv = 2131297601;
  
  public static final int tabMode = 2131297602;
  
  public static final int tagOnScrollChangeListener = 2131297603;
  
  public static final int tag_accessibility_actions = 2131297604;
  
  public static final int tag_accessibility_clickable_spans = 2131297605;
  
  public static final int tag_accessibility_heading = 2131297606;
  
  public static final int tag_accessibility_pane_title = 2131297607;
  
  public static final int tag_on_apply_window_listener = 2131297608;
  
  public static final int tag_on_receive_content_listener = 2131297609;
  
  public static final int tag_on_receive_content_mime_types = 2131297610;
  
  public static final int tag_screen_reader_focusable = 2131297611;
  
  public static final int tag_state_description = 2131297612;
  
  public static final int tag_transition_group = 2131297613;
  
  public static final int tag_unhandled_key_event_manager = 2131297614;
  
  public static final int tag_unhandled_key_listeners = 2131297615;
  
  public static final int tag_window_insets_animation_callback = 2131297616;
  
  public static final int testBtn1 = 2131297617;
  
  public static final int test_checkbox_android_button_tint = 2131297618;
  
  public static final int test_checkbox_app_button_tint = 2131297619;
  
  public static final int test_radiobutton_android_button_tint = 2131297620;
  
  public static final int test_radiobutton_app_button_tint = 2131297621;
  
  public static final int text = 2131297622;
  
  public static final int text2 = 2131297623;
  
  public static final int textCarouselBannerView = 2131297624;
  
  public static final int textCarouselBarrier = 2131297625;
  
  public static final int textCarouselDivider = 2131297626;
  
  public static final int textCarouselItemTitle = 2131297627;
  
  public static final int textCarouselTitle = 2131297628;
  
  public static final int textSpacerNoButtons = 2131297630;
  
  public static final int textSpacerNoTitle = 2131297631;
  
  public static final int textView = 2131297634;
  
  public static final int text_input_end_icon = 2131297635;
  
  public static final int text_input_error_icon = 2131297636;
  
  public static final int text_input_start_icon = 2131297637;
  
  public static final int text_view_crop = 2131297638;
  
  public static final int text_view_rotate = 2131297639;
  
  public static final int text_view_scale = 2131297640;
  
  public static final int textinput_counter = 2131297641;
  
  public static final int textinput_error = 2131297642;
  
  public static final int textinput_helper_text = 2131297643;
  
  public static final int textinput_placeholder = 2131297644;
  
  public static final int textinput_prefix_text = 2131297645;
  
  public static final int textinput_suffix_text = 2131297646;
  
  public static final int texture_view = 2131297647;
  
  public static final int time = 2131297648;
  
  public static final int title = 2131297649;
  
  public static final int titleDividerNoCustom = 2131297650;
  
  public static final int titleViewBg = 2131297651;
  
  public static final int title_container = 2131297652;
  
  public static final int title_template = 2131297653;
  
  public static final int toastIcon = 2131297654;
  
  public static final int toastMessage = 2131297655;
  
  public static final int toastView = 2131297656;
  
  public static final int toolbar = 2131297658;
  
  public static final int toolbar_title = 2131297659;
  
  public static final int top = 2131297660;
  
  public static final int topDivider = 2131297661;
  
  public static final int topPanel = 2131297662;
  
  public static final int topTabDot = 2131297663;
  
  public static final int topTabIndicator = 2131297664;
  
  public static final int topTabTitle = 2131297665;
  
  public static final int topTitleTv = 2131297666;
  
  public static final int topToolBarBg = 2131297667;
  
  public static final int top_line = 2131297668;
  
  public static final int topicBarBg = 2131297669;
  
  public static final int topicBarBlurringView = 2131297670;
  
  public static final int touch_outside = 2131297671;
  
  public static final int transition_current_scene = 2131297674;
  
  public static final int transition_layout_save = 2131297675;
  
  public static final int transition_position = 2131297676;
  
  public static final int transition_scene_layoutid_cache = 2131297677;
  
  public static final int transition_transform = 2131297678;
  
  public static final int triangle = 2131297679;
  
  public static final int tvCamera = 2131297680;
  
  public static final int tvCheck = 2131297681;
  
  public static final int tvMediaNum = 2131297682;
  
  public static final int tvTitle = 2131297683;
  
  public static final int tv_PlayPause = 2131297684;
  
  public static final int tv_Quit = 2131297685;
  
  public static final int tv_Stop = 2131297686;
  
  public static final int tv_confirm = 2131297687;
  
  public static final int tv_content = 2131297688;
  
  public static final int tv_duration = 2131297689;
  
  public static final int tv_empty = 2131297690;
  
  public static final int tv_folder_name = 2131297691;
  
  public static final int tv_gif = 2131297692;
  
  public static final int tv_isGif = 2131297693;
  
  public static final int tv_long_chart = 2131297694;
  
  public static final int tv_musicStatus = 2131297695;
  
  public static final int tv_musicTime = 2131297696;
  
  public static final int tv_musicTotal = 2131297697;
  
  public static final int tv_ok = 2131297698;
  
  public static final int tv_selected = 2131297699;
  
  public static final int tv_sign = 2131297700;
  
  public static final int ucrop = 2131297701;
  
  public static final int ucrop_frame = 2131297702;
  
  public static final int ucrop_photobox = 2131297703;
  
  public static final int unauthorizedImageTitle = 2131297704;
  
  public static final int unchecked = 2131297705;
  
  public static final int uniform = 2131297706;
  
  public static final int universalListLayout = 2131297707;
  
  public static final int universalRecyclerView = 2131297708;
  
  public static final int unlabeled = 2131297709;
  
  public static final int up = 2131297710;
  
  public static final int updateDialogNegativeBtn = 2131297711;
  
  public static final int updateDialogPositiveBtn = 2131297712;
  
  public static final int updateDialogProgress = 2131297713;
  
  public static final int uploadAddIcon = 2131297714;
  
  public static final int uploadClose = 2131297715;
  
  public static final int uploadErrorIcon = 2131297716;
  
  public static final int uploadErrorText = 2131297717;
  
  public static final int uploadImage = 2131297718;
  
  public static final int uploadItemTitle = 2131297719;
  
  public static final int uploadLoading = 2131297720;
  
  public static final int uploadMask = 2131297721;
  
  public static final int uploadMediaContainer = 2131297722;
  
  public static final int uploadMediaDeleteBtn = 2131297723;
  
  public static final int uploadMediaDeleteFlag = 2131297724;
  
  public static final int uploadMediaEditBtn = 2131297725;
  
  public static final int uploadMediaMask = 2131297726;
  
  public static final int uploadMediaPreview = 2131297727;
  
  public static final int uploadMediaTxt = 2131297728;
  
  public static final int uploadVideoBottomMask = 2131297729;
  
  public static final int uploadVideoTimeTv = 2131297730;
  
  public static final int upper = 2131297731;
  
  public static final int useLogo = 2131297732;
  
  public static final int userSubBottomLine = 2131297733;
  
  public static final int userSubEndLine = 2131297734;
  
  public static final int userSubIcon = 2131297735;
  
  public static final int userSubIconGuide = 2131297736;
  
  public static final int userSubItemContainer = 2131297737;
  
  public static final int userSubSelectionFlag = 2131297738;
  
  public static final int userSubStartLine = 2131297739;
  
  public static final int userSubTitle = 2131297740;
  
  public static final int userSubTitleGuide = 2131297741;
  
  public static final int userSubTopLine = 2131297742;
  
  public static final int userSubscribeContainer = 2131297743;
  
  public static final int vertical = 2131297820;
  
  public static final int verticalItemTabIndicator = 2131297821;
  
  public static final int verticalItemTabText = 2131297822;
  
  public static final int vertical_only = 2131297827;
  
  public static final int video = 2131297828;
  
  public static final int videoAlbumImg = 2131297829;
  
  public static final int videoAlbumItemTitle = 2131297830;
  
  public static final int videoAlbumListCloseBtn = 2131297831;
  
  public static final int videoAlbumListContent = 2131297832;
  
  public static final int videoAlbumListCount = 2131297833;
  
  public static final int videoAlbumListTitle = 2131297834;
  
  public static final int videoAlbumMask = 2131297835;
  
  public static final int videoAlbumTime = 2131297836;
  
  public static final int videoAuthorIconIv = 2131297837;
  
  public static final int videoAuthorNameTv = 2131297838;
  
  public static final int videoControllerLL = 2131297839;
  
  public static final int videoErrorBgV = 2131297840;
  
  public static final int videoFlowAvatarBorder = 2131297841;
  
  public static final int videoFlowItemAuthorAvatar = 2131297842;
  
  public static final int videoFlowItemAuthorName = 2131297843;
  
  public static final int videoFlowItemContainer = 2131297844;
  
  public static final int videoFlowItemDuration = 2131297845;
  
  public static final int videoFlowItemMask = 2131297846;
  
  public static final int videoFlowItemPreview = 2131297847;
  
  public static final int videoFlowItemTitle = 2131297848;
  
  public static final int videoIndexText = 2131297849;
  
  public static final int videoPagerContainer = 2131297850;
  
  public static final int videoPagerFooterTitleTv = 2131297851;
  
  public static final int videoPagerItemAuthorTv = 2131297852;
  
  public static final int videoPagerItemAvatarIv = 2131297853;
  
  public static final int videoPagerItemCommentBtn = 2131297854;
  
  public static final int videoPagerItemCommentLayer = 2131297855;
  
  public static final int videoPagerItemCommentTv = 2131297856;
  
  public static final int videoPagerItemDetailV = 2131297857;
  
  public static final int videoPagerItemLikeAnimateBtn = 2131297858;
  
  public static final int videoPagerItemLikeBtn = 2131297859;
  
  public static final int videoPagerItemLikeLayer = 2131297860;
  
  public static final int videoPagerItemLikeTv = 2131297861;
  
  public static final int videoPagerItemShareBtn = 2131297862;
  
  public static final int videoPagerItemShareLayer = 2131297863;
  
  public static final int videoPagerItemShareTv = 2131297864;
  
  public static final int videoPagerItemSubBtn = 2131297865;
  
  public static final int videoPagerItemTitleTv = 2131297866;
  
  public static final int videoPagerRefreshLL = 2131297867;
  
  public static final int videoPagerUserAvatarIv = 2131297868;
  
  public static final int videoPlayerView = 2131297869;
  
  public static final int videoTimeDivisionV = 2131297870;
  
  public static final int videoTimeLayer = 2131297871;
  
  public static final int videoTimeLoadingBgV = 2131297872;
  
  public static final int videoTimeLoadingV = 2131297873;
  
  public static final int video_decoder_gl_surface_view = 2131297874;
  
  public static final int video_line = 2131297875;
  
  public static final int video_play_preview = 2131297876;
  
  public static final int video_view = 2131297877;
  
  public static final int viewBorder = 2131297878;
  
  public static final int view_count_tag = 2131297879;
  
  public static final int view_index_tag = 2131297880;
  
  public static final int view_offset_helper = 2131297881;
  
  public static final int view_overlay = 2131297882;
  
  public static final int view_tag = 2131297883;
  
  public static final int view_transition = 2131297884;
  
  public static final int view_tree_lifecycle_owner = 2131297885;
  
  public static final int view_tree_saved_state_registry_owner = 2131297886;
  
  public static final int view_tree_view_model_store_owner = 2131297887;
  
  public static final int visible = 2131297888;
  
  public static final int visible_removing_fragment_view_tag = 2131297889;
  
  public static final int vp_preview = 2131297890;
  
  public static final int webFragment = 2131297891;
  
  public static final int wechatSessionIcon = 2131297892;
  
  public static final int wechatSessionTitle = 2131297893;
  
  public static final int wechatTimelineIcon = 2131297894;
  
  public static final int wechatTimelineTitle = 2131297895;
  
  public static final int west = 2131297896;
  
  public static final int when_playing = 2131297897;
  
  public static final int withText = 2131297898;
  
  public static final int withinBounds = 2131297899;
  
  public static final int worm = 2131297900;
  
  public static final int wrap = 2131297901;
  
  public static final int wrap_content = 2131297902;
  
  public static final int wrap_content_constrained = 2131297903;
  
  public static final int wrapper_controls = 2131297904;
  
  public static final int wrapper_reset_rotate = 2131297905;
  
  public static final int wrapper_rotate_by_angle = 2131297906;
  
  public static final int wrapper_states = 2131297907;
  
  public static final int writeOffBackBtn = 2131297908;
  
  public static final int writeOffBottomArea = 2131297909;
  
  public static final int writeOffCancelBtn = 2131297910;
  
  public static final int writeOffSureBtn = 2131297911;
  
  public static final int writeOffSureLoadingV = 2131297912;
  
  public static final int writeOffSureTv = 2131297913;
  
  public static final int writeOffTitleTv = 2131297914;
  
  public static final int writeOffWebView = 2131297915;
  
  public static final int x_left = 2131297916;
  
  public static final int x_right = 2131297917;
  
  public static final int year_list = 2131297918;
  
  public static final int year_month_list_divider = 2131297919;
  
  public static final int zaItemCheckBox = 2131297920;
  
  public static final int zaItemContentFl = 2131297921;
  
  public static final int zaItemSortBtn = 2131297922;
  
  public static final int zcbBanner = 2131297923;
  
  public static final int zcbBannerContentFL = 2131297924;
  
  public static final int zcbBannerImg = 2131297925;
  
  public static final int zcbBannerImgDim = 2131297926;
  
  public static final int zcbBannerRootLayout = 2131297927;
  
  public static final int zcbBannerTitleLL = 2131297928;
  
  public static final int zcbBannerTitleMainTv = 2131297929;
  
  public static final int zcbBannerTitleSubTv = 2131297930;
  
  public static final int zcbIndicator = 2131297931;
  
  public static final int zero_corner_chip = 2131297932;
  
  public static final int zoom = 2131297933;
  
  public static final int zsaDeleteAllBtn = 2131297934;
  
  public static final int zsaSelectAllBtn = 2131297935;
  
  public static final int ztToastTv = 2131297936;
  
  /**
   * The constructor is private and never called inside the class, so no instance can exist. Only
   * the static fields are usable.
   */
  private R$id() {}
}
