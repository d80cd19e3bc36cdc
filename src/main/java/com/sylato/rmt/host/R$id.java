/*
 * Holds 1681 named int constants and nothing else: no state, no methods and no instances. Each
 * value is a compile-time constant, and together they form one unbroken run from 2131296256 to
 * 2131297936 that rises by exactly one per entry. The entries are placed in character-code order
 * of their names, where digits rank below capitals, capitals below the underscore, and the
 * underscore below small letters. Because of this pairing, a constant's value minus 2131296256 is
 * its zero-based place in the list, and no two names share a value. Callers only read the fields
 * by name, so there is no call order to keep.
 */
package com.sylato.rmt.host;

/**
 * The class is final and its only constructor is private, so other code can neither subclass it
 * nor create it; it serves only as a namespace for the static fields. Each field is static final
 * with a literal initializer, which makes it a constant variable in Java. Code that reads one of
 * these names has the number copied into its own compiled form, so a value edited here does not
 * reach callers that were compiled earlier until they are rebuilt. The same property lets any of
 * these names appear as a case label in a switch, and because the values are distinct, any mix of
 * them as labels is legal.
 */
public final class R$id {

	/**
	 * ALT holds the lowest value, and position arithmetic starts here. SHOW_ALL is 2131296264, and
	 * 2131296264 minus 2131296256 is 8, so it is the ninth entry. The last entry, ztToastTv, is
	 * 2131297936, an offset of 1680, which gives 1681 entries in all.
	 */
	public final static int ALT = 2131296256;
	/**
	 * Names made of capitals and underscores come first because every capital letter ranks below
	 * every small letter. Within this block the ordinary letter order holds: BOTTOM_END precedes
	 * BOTTOM_START since 'E' ranks below 'S'. The fourteen all-capital names run from ALT at
	 * 2131296256 to TOP_START at 2131296269.
	 */
	public final static int BOTTOM_END = 2131296257;
	public final static int BOTTOM_START = 2131296258;
	public final static int CTRL = 2131296259;
	public final static int FUNCTION = 2131296260;
	public final static int META = 2131296261;
	public final static int NO_DEBUG = 2131296262;
	public final static int SHIFT = 2131296263;
	public final static int SHOW_ALL = 2131296264;
	public final static int SHOW_PATH = 2131296265;
	public final static int SHOW_PROGRESS = 2131296266;
	public final static int SYM = 2131296267;
	public final static int TOP_END = 2131296268;
	public final static int TOP_START = 2131296269;
	/**
	 * UploadImageItem sits among the all-capital names because only its first character is
	 * compared at first, and 'U' ranks below every small letter. It takes 2131296270, one above
	 * TOP_START. detailUploadImageItem, further down at 2131296596, is a separate constant with
	 * its own value even though the two names share most of their letters.
	 */
	public final static int UploadImageItem = 2131296270;
	/**
	 * accelerate, at 2131296271, is the first name that starts with a small letter. From here to
	 * the end, ordering is among lowercase-led names, and capitals, digits and underscores inside
	 * a name still decide ties as described above.
	 */
	public final static int accelerate = 2131296271;
	/**
	 * accessibility_action_clickable_span, at 2131296272, precedes the whole custom-action series
	 * because the 'a' of "action" ranks below the 'c' of "custom".
	 */
	public final static int accessibility_action_clickable_span = 2131296272;
	/**
	 * The 32 accessibility_custom_action_ entries, with suffixes 0 to 31, take 2131296273 through
	 * 2131296304, but they are ordered as text, not as numbers. _1 is followed by _10 to _19, then
	 * _2, then _20 to _29, then _3, _30, _31 and finally _4 to _9. So the value for suffix n is
	 * not the value of _0 plus n. For example, _2 is 2131296285, twelve above _0, and _9 is
	 * 2131296304, thirty-one above it.
	 */
	public final static int accessibility_custom_action_0 = 2131296273;
	public final static int accessibility_custom_action_1 = 2131296274;
	public final static int accessibility_custom_action_10 = 2131296275;
	public final static int accessibility_custom_action_11 = 2131296276;
	public final static int accessibility_custom_action_12 = 2131296277;
	public final static int accessibility_custom_action_13 = 2131296278;
	public final static int accessibility_custom_action_14 = 2131296279;
	public final static int accessibility_custom_action_15 = 2131296280;
	public final static int accessibility_custom_action_16 = 2131296281;
	public final static int accessibility_custom_action_17 = 2131296282;
	public final static int accessibility_custom_action_18 = 2131296283;
	public final static int accessibility_custom_action_19 = 2131296284;
	public final static int accessibility_custom_action_2 = 2131296285;
	public final static int accessibility_custom_action_20 = 2131296286;
	public final static int accessibility_custom_action_21 = 2131296287;
	public final static int accessibility_custom_action_22 = 2131296288;
	public final static int accessibility_custom_action_23 = 2131296289;
	public final static int accessibility_custom_action_24 = 2131296290;
	public final static int accessibility_custom_action_25 = 2131296291;
	public final static int accessibility_custom_action_26 = 2131296292;
	public final static int accessibility_custom_action_27 = 2131296293;
	public final static int accessibility_custom_action_28 = 2131296294;
	public final static int accessibility_custom_action_29 = 2131296295;
	public final static int accessibility_custom_action_3 = 2131296296;
	public final static int accessibility_custom_action_30 = 2131296297;
	public final static int accessibility_custom_action_31 = 2131296298;
	public final static int accessibility_custom_action_4 = 2131296299;
	public final static int accessibility_custom_action_5 = 2131296300;
	public final static int accessibility_custom_action_6 = 2131296301;
	public final static int accessibility_custom_action_7 = 2131296302;
	public final static int accessibility_custom_action_8 = 2131296303;
	public final static int accessibility_custom_action_9 = 2131296304;
	/**
	 * action0 precedes actionDown because the digit '0' ranks below every capital letter.
	 */
	public final static int action0 = 2131296305;
	/**
	 * actionDown, actionDownUp, actionMenuItem and actionUp (2131296306 to 2131296309) come before
	 * every action_ name, because the capital after "action" ranks below the underscore.
	 * actionDownUp follows actionDown because a name that is a prefix of another sorts first.
	 */
	public final static int actionDown = 2131296306;
	public final static int actionDownUp = 2131296307;
	public final static int actionMenuItem = 2131296308;
	public final static int actionUp = 2131296309;
	/**
	 * The seventeen action_ entries run from action_bar at 2131296310 to action_text at
	 * 2131296326. actions, at 2131296327, comes after all of them because the underscore ranks
	 * below 's'.
	 */
	public final static int action_bar = 2131296310;
	public final static int action_bar_activity_content = 2131296311;
	public final static int action_bar_container = 2131296312;
	public final static int action_bar_root = 2131296313;
	public final static int action_bar_spinner = 2131296314;
	public final static int action_bar_subtitle = 2131296315;
	public final static int action_bar_title = 2131296316;
	public final static int action_container = 2131296317;
	public final static int action_context_bar = 2131296318;
	public final static int action_divider = 2131296319;
	public final static int action_image = 2131296320;
	public final static int action_menu_divider = 2131296321;
	public final static int action_menu_presenter = 2131296322;
	public final static int action_mode_bar = 2131296323;
	public final static int action_mode_bar_stub = 2131296324;
	public final static int action_mode_close_button = 2131296325;
	public final static int action_text = 2131296326;
	public final static int actions = 2131296327;
	/**
	 * The same capital-before-underscore rule puts activityMainLayout (2131296328) directly ahead
	 * of activity_chooser_view_content (2131296329).
	 */
	public final static int activityMainLayout = 2131296328;
	public final static int activity_chooser_view_content = 2131296329;
	/**
	 * The four names with a capital right after "ad", from adAuthorTv to adTitleTv (2131296330 to
	 * 2131296333), precede add at 2131296334 because capitals rank below 'd'. The add family (add,
	 * addImage, addImageView, addVideo, addVideoView) then fills 2131296334 to 2131296338.
	 */
	public final static int adAuthorTv = 2131296330;
	public final static int adPicIv = 2131296331;
	public final static int adTagLL = 2131296332;
	public final static int adTitleTv = 2131296333;
	public final static int add = 2131296334;
	public final static int addImage = 2131296335;
	public final static int addImageView = 2131296336;
	public final static int addVideo = 2131296337;
	public final static int addVideoView = 2131296338;
	public final static int adjacent = 2131296339;
	public final static int agreeCheckBtn = 2131296340;
	public final static int agreeTextV = 2131296341;
	public final static int alertTitle = 2131296342;
	public final static int aligned = 2131296343;
	public final static int all = 2131296344;
	public final static int allStates = 2131296345;
	public final static int always = 2131296346;
	public final static int animateToEnd = 2131296347;
	public final static int animateToStart = 2131296348;
	public final static int antiClockwise = 2131296349;
	public final static int anticipate = 2131296350;
	/**
	 * appNavigation and appNavigationHostContainer take 2131296351 and 2131296352. The five
	 * appToolbar names take 2131296353 to 2131296357, with bare appToolbar first because it is a
	 * prefix of the other four.
	 */
	public final static int appNavigation = 2131296351;
	public final static int appNavigationHostContainer = 2131296352;
	public final static int appToolbar = 2131296353;
	public final static int appToolbarActionBtnFlow = 2131296354;
	public final static int appToolbarNavBtn = 2131296355;
	public final static int appToolbarSubTitleTv = 2131296356;
	public final static int appToolbarTitleTv = 2131296357;
	public final static int arc = 2131296358;
	/**
	 * Seventeen article-led names span 2131296359 to 2131296375. The nine articleComment entries,
	 * Bg through Share, are contiguous at 2131296359 to 2131296367, followed by the two
	 * articleRecommend names and the five articleVideo names, and articleWebContainer closes the
	 * family.
	 */
	public final static int articleCommentBg = 2131296359;
	public final static int articleCommentCollect = 2131296360;
	public final static int articleCommentContainer = 2131296361;
	public final static int articleCommentCount = 2131296362;
	public final static int articleCommentEdit = 2131296363;
	public final static int articleCommentEditView = 2131296364;
	public final static int articleCommentInput = 2131296365;
	public final static int articleCommentSendBtn = 2131296366;
	public final static int articleCommentShare = 2131296367;
	public final static int articleRecommendHeaderDivider = 2131296368;
	public final static int articleRecommendHeaderTitle = 2131296369;
	public final static int articleVideoErrorLayout = 2131296370;
	public final static int articleVideoResumeBtn = 2131296371;
	public final static int articleVideoResumeHintTv = 2131296372;
	public final static int articleVideoResumePlayingLayout = 2131296373;
	public final static int articleVideoView = 2131296374;
	public final static int articleWebContainer = 2131296375;
	/**
	 * asConfigured, async, author and authorIcon run from 2131296376 to 2131296379. asConfigured
	 * precedes async because 'C' ranks below 'y', and author precedes authorIcon as its prefix.
	 */
	public final static int asConfigured = 2131296376;
	public final static int async = 2131296377;
	public final static int author = 2131296378;
	public final static int authorIcon = 2131296379;
	/**
	 * Seventeen authorized-led names take 2131296380 to 2131296396. Pairs that look alike, such as
	 * authorizedCodeEditDivider and authorizedCodeEditV or authorizedLeftDivider and
	 * authorizedRightDivider, still hold different values, so mixing them up changes which id is
	 * used without any compile error.
	 */
	public final static int authorizedCloseBtn = 2131296380;
	public final static int authorizedCodeEditDivider = 2131296381;
	public final static int authorizedCodeEditV = 2131296382;
	public final static int authorizedContainer = 2131296383;
	public final static int authorizedLeftDivider = 2131296384;
	public final static int authorizedLoginBtn = 2131296385;
	public final static int authorizedPhoneEditDivider = 2131296386;
	public final static int authorizedPhoneEditV = 2131296387;
	public final static int authorizedQQIcon = 2131296388;
	public final static int authorizedRightDivider = 2131296389;
	public final static int authorizedSinaIcon = 2131296390;
	public final static int authorizedSl = 2131296391;
	public final static int authorizedThreePartyLayer = 2131296392;
	public final static int authorizedThreePartySpace = 2131296393;
	public final static int authorizedThreePartyTitle = 2131296394;
	public final static int authorizedTipsTv = 2131296395;
	public final static int authorizedWeChatIcon = 2131296396;
	/**
	 * auto, autoComplete, autoCompleteToEnd, autoCompleteToStart and automatic span 2131296397 to
	 * 2131296401. automatic comes last because the small 'm' ranks above the capital 'C' that
	 * follows "auto" in the others.
	 */
	public final static int auto = 2131296397;
	public final static int autoComplete = 2131296398;
	public final static int autoCompleteToEnd = 2131296399;
	public final static int autoCompleteToStart = 2131296400;
	public final static int automatic = 2131296401;
	/**
	 * back and backBtn take 2131296402 and 2131296403, and the four banner names follow at
	 * 2131296404 to 2131296407 in the order Icon, Image, ImageBlurringView, Title.
	 */
	public final static int back = 2131296402;
	public final static int backBtn = 2131296403;
	public final static int bannerIcon = 2131296404;
	public final static int bannerImage = 2131296405;
	public final static int bannerImageBlurringView = 2131296406;
	public final static int bannerTitle = 2131296407;
	public final static int barrier = 2131296408;
	public final static int baseline = 2131296409;
	public final static int beginOnFirstDraw = 2131296410;
	public final static int beginning = 2131296411;
	public final static int bestChoice = 2131296412;
	public final static int bili_socialize_shareboard_image = 2131296413;
	public final static int bili_socialize_shareboard_pltform_name = 2131296414;
	/**
	 * The ten block-led names with a capital after "block" run from blockBackBtn at 2131296415 to
	 * blockToolBar at 2131296424. blocking, at 2131296425, comes after them all because 'T' ranks
	 * below 'i'.
	 */
	public final static int blockBackBtn = 2131296415;
	public final static int blockContainer = 2131296416;
	public final static int blockHeaderBarrier = 2131296417;
	public final static int blockHeaderDescribe = 2131296418;
	public final static int blockHeaderIcon = 2131296419;
	public final static int blockHeaderSubBtn = 2131296420;
	public final static int blockHeaderSubFlag = 2131296421;
	public final static int blockHeaderSubTxt = 2131296422;
	public final static int blockHeaderTitle = 2131296423;
	public final static int blockToolBar = 2131296424;
	public final static int blocking = 2131296425;
	/**
	 * bottom, bottomDivider, bottomLine, bottomTabDot, bottomTabIcon, bottomTabTitle and
	 * bottom_line span 2131296426 to 2131296432. bottomLine (2131296428) and bottom_line
	 * (2131296432) differ only in case and underscore but are four apart, so the two spellings
	 * cannot stand in for each other.
	 */
	public final static int bottom = 2131296426;
	public final static int bottomDivider = 2131296427;
	public final static int bottomLine = 2131296428;
	public final static int bottomTabDot = 2131296429;
	public final static int bottomTabIcon = 2131296430;
	public final static int bottomTabTitle = 2131296431;
	public final static int bottom_line = 2131296432;
	/**
	 * bounce, bounceBoth, bounceEnd and bounceStart take 2131296433 to 2131296436, the bare name
	 * first as the shared prefix.
	 */
	public final static int bounce = 2131296433;
	public final static int bounceBoth = 2131296434;
	public final static int bounceEnd = 2131296435;
	public final static int bounceStart = 2131296436;
	/**
	 * The five browser names take 2131296437 to 2131296441, ordered FullVideoPlaceholder,
	 * LoadingBar, Title, Toolbar, WebView.
	 */
	public final static int browserFullVideoPlaceholder = 2131296437;
	public final static int browserLoadingBar = 2131296438;
	public final static int browserTitle = 2131296439;
	public final static int browserToolbar = 2131296440;
	public final static int browserWebView = 2131296441;
	/**
	 * btnCheck and btnOk (2131296442, 2131296443) precede btn_cancel, btn_commit and btn_delete
	 * (2131296444 to 2131296446) because their capitals rank below the underscore.
	 */
	public final static int btnCheck = 2131296442;
	public final static int btnOk = 2131296443;
	public final static int btn_cancel = 2131296444;
	public final static int btn_commit = 2131296445;
	public final static int btn_delete = 2131296446;
	public final static int buttonPanel = 2131296447;
	/**
	 * cache_measures precedes callMeasure because "cac" ranks below "cal"; they hold 2131296448
	 * and 2131296449.
	 */
	public final static int cache_measures = 2131296448;
	public final static int callMeasure = 2131296449;
	public final static int cameraView = 2131296450;
	public final static int cancelMenuItem = 2131296451;
	public final static int cancel_action = 2131296452;
	public final static int cancel_button = 2131296453;
	public final static int capture_layout = 2131296454;
	public final static int carryVelocity = 2131296455;
	public final static int cb_original = 2131296456;
	/**
	 * center, centerCrop, centerInside, center_horizontal and center_vertical take 2131296457 to
	 * 2131296461, with camel-case names before underscore names as elsewhere.
	 */
	public final static int center = 2131296457;
	public final static int centerCrop = 2131296458;
	public final static int centerInside = 2131296459;
	public final static int center_horizontal = 2131296460;
	public final static int center_vertical = 2131296461;
	/**
	 * chain, chain2 and chains hold 2131296462 to 2131296464. chain2 sits between the other two
	 * because '2' ranks below 's'.
	 */
	public final static int chain = 2131296462;
	public final static int chain2 = 2131296463;
	public final static int chains = 2131296464;
	public final static int check = 2131296465;
	public final static int checkbox = 2131296466;
	public final static int checked = 2131296467;
	/**
	 * childMainLayout through childViewPager2 (2131296468 to 2131296473) precede child_image at
	 * 2131296474 under the capital-before-underscore rule.
	 */
	public final static int childMainLayout = 2131296468;
	public final static int childTabArrowIv = 2131296469;
	public final static int childTabBgV = 2131296470;
	public final static int childTabLayout = 2131296471;
	public final static int childToolbarBgView = 2131296472;
	public final static int childViewPager2 = 2131296473;
	public final static int child_image = 2131296474;
	/**
	 * chip, chip1, chip2, chip3 and chip_group take 2131296475 to 2131296479. The digits precede
	 * the underscore, and here the single digits do line up with the value: chipN is 2131296475
	 * plus N for N from 1 to 3.
	 */
	public final static int chip = 2131296475;
	public final static int chip1 = 2131296476;
	public final static int chip2 = 2131296477;
	public final static int chip3 = 2131296478;
	public final static int chip_group = 2131296479;
	public final static int chronometer = 2131296480;
	public final static int circle = 2131296481;
	public final static int circle_center = 2131296482;
	public final static int clear_text = 2131296483;
	public final static int clip_horizontal = 2131296484;
	public final static int clip_vertical = 2131296485;
	public final static int clockwise = 2131296486;
	public final static int closest = 2131296487;
	public final static int collapseActionView = 2131296488;
	public final static int color = 2131296489;
	/**
	 * columnsItemPic and columnsItemTitle hold 2131296490 and 2131296491, just before the comment
	 * family.
	 */
	public final static int columnsItemPic = 2131296490;
	public final static int columnsItemTitle = 2131296491;
	/**
	 * Thirty-one comment-led names span 2131296492 (commentDate) to 2131296522 (commentText). They
	 * include the commentDetail group of four, the commentHeader group of four and nine
	 * commentItem entries from 2131296505 to 2131296513. The like, menu and reply names fill the
	 * rest.
	 */
	public final static int commentDate = 2131296492;
	public final static int commentDeleteBtn = 2131296493;
	public final static int commentDeleteLoading = 2131296494;
	public final static int commentDetailBottomBarBg = 2131296495;
	public final static int commentDetailBottomEt = 2131296496;
	public final static int commentDetailContainer = 2131296497;
	public final static int commentDetailList = 2131296498;
	public final static int commentDialogBtn = 2131296499;
	public final static int commentDialogET = 2131296500;
	public final static int commentHeaderDivider = 2131296501;
	public final static int commentHeaderEmptyIcon = 2131296502;
	public final static int commentHeaderLoading = 2131296503;
	public final static int commentHeaderTitle = 2131296504;
	public final static int commentItemDivider = 2131296505;
	public final static int commentItemGLEnd = 2131296506;
	public final static int commentItemGLStart = 2131296507;
	public final static int commentItemInfoArticleDeletedText = 2131296508;
	public final static int commentItemInfoArticleText = 2131296509;
	public final static int commentItemInfoDeletedLayout = 2131296510;
	public final static int commentItemInfoLayout = 2131296511;
	public final static int commentItemInfoReplyDeletedText = 2131296512;
	public final static int commentItemInfoReplyText = 2131296513;
	public final static int commentLikeBtn = 2131296514;
	public final static int commentLikeIv = 2131296515;
	public final static int commentLikeNum = 2131296516;
	public final static int commentMenuBtn = 2131296517;
	public final static int commentMenuFlag = 2131296518;
	public final static int commentReplyLayout = 2131296519;
	public final static int commentReplyMoreLayout = 2131296520;
	public final static int commentReplyMoreTv = 2131296521;
	public final static int commentText = 2131296522;
	public final static int compatible = 2131296523;
	public final static int confirm_button = 2131296524;
	public final static int constraint = 2131296525;
	public final static int container = 2131296526;
	/**
	 * content, at 2131296527, is followed by eleven content-led camel-case names from
	 * contentBackBtn at 2131296528 to contentToolbarBg at 2131296538.
	 */
	public final static int content = 2131296527;
	public final static int contentBackBtn = 2131296528;
	public final static int contentBackIcon = 2131296529;
	public final static int contentCommentView = 2131296530;
	public final static int contentContainer = 2131296531;
	public final static int contentFragment = 2131296532;
	public final static int contentListToolBar = 2131296533;
	public final static int contentMenuBtn = 2131296534;
	public final static int contentMenuIcon = 2131296535;
	public final static int contentPanel = 2131296536;
	public final static int contentRv = 2131296537;
	public final static int contentToolbarBg = 2131296538;
	/**
	 * contextmenu_group_image and contextmenu_save_image take 2131296539 and 2131296540.
	 * contextmenu sorts after content names because 'x' ranks above 'e'.
	 */
	public final static int contextmenu_group_image = 2131296539;
	public final static int contextmenu_save_image = 2131296540;
	public final static int contiguous = 2131296541;
	public final static int continuousVelocity = 2131296542;
	/**
	 * The eight controller names run from controllerBackBtn at 2131296543 to
	 * controllerToolbarGroup at 2131296550. controls_shadow and controls_wrapper follow at
	 * 2131296551 and 2131296552 because 'l' ranks below 's' in "controll" versus "controls".
	 */
	public final static int controllerBackBtn = 2131296543;
	public final static int controllerFullscreenAction = 2131296544;
	public final static int controllerFullscreenIcon = 2131296545;
	public final static int controllerPauseIcon = 2131296546;
	public final static int controllerPlayIcon = 2131296547;
	public final static int controllerSounds = 2131296548;
	public final static int controllerStrip = 2131296549;
	public final static int controllerToolbarGroup = 2131296550;
	public final static int controls_shadow = 2131296551;
	public final static int controls_wrapper = 2131296552;
	public final static int coordinator = 2131296553;
	public final static int cos = 2131296554;
	public final static int counterclockwise = 2131296555;
	/**
	 * The ten cover names, coverGifPlayer through coverVideoSourceTip, hold 2131296556 to
	 * 2131296565. The seven coverVideo entries among them are contiguous from 2131296559.
	 */
	public final static int coverGifPlayer = 2131296556;
	public final static int coverRootView = 2131296557;
	public final static int coverTagLL = 2131296558;
	public final static int coverVideoLogo = 2131296559;
	public final static int coverVideoMuteBtn = 2131296560;
	public final static int coverVideoPlayer = 2131296561;
	public final static int coverVideoSeparator = 2131296562;
	public final static int coverVideoShutter = 2131296563;
	public final static int coverVideoSkipBtn = 2131296564;
	public final static int coverVideoSourceTip = 2131296565;
	/**
	 * currentState (2131296566) precedes current_date, current_month and current_year (2131296567
	 * to 2131296569), capital before underscore.
	 */
	public final static int currentState = 2131296566;
	public final static int current_date = 2131296567;
	public final static int current_month = 2131296568;
	public final static int current_year = 2131296569;
	public final static int custom = 2131296570;
	public final static int customPanel = 2131296571;
	public final static int cut = 2131296572;
	public final static int dash = 2131296573;
	public final static int dashLine = 2131296574;
	/**
	 * dateTimePickerPager at 2131296575 precedes date_picker_actions at 2131296576. The datetime
	 * names then follow at 2131296577 to 2131296579, because the capital 'T' of dateTime ranks
	 * below both '_' and the small 't' of datetime.
	 */
	public final static int dateTimePickerPager = 2131296575;
	public final static int date_picker_actions = 2131296576;
	public final static int datetimeDatePicker = 2131296577;
	public final static int datetimePickerPagerDots = 2131296578;
	public final static int datetimeTimePicker = 2131296579;
	public final static int day_list = 2131296580;
	public final static int decelerate = 2131296581;
	public final static int decelerateAndComplete = 2131296582;
	public final static int decor_content_parent = 2131296583;
	public final static int default_activity_button = 2131296584;
	/**
	 * deletePhoneNumBtn and the three deleteSub names take 2131296585 to 2131296588, followed by
	 * deltaRelative because "dele" ranks below "delt".
	 */
	public final static int deletePhoneNumBtn = 2131296585;
	public final static int deleteSubBtn = 2131296586;
	public final static int deleteSubFlag = 2131296587;
	public final static int deleteSubTxt = 2131296588;
	public final static int deltaRelative = 2131296589;
	public final static int dependency_ordering = 2131296590;
	/**
	 * The five design_ names hold 2131296591 to 2131296595. design_menu_item_action_area and its
	 * _stub variant are adjacent, with the shorter name first.
	 */
	public final static int design_bottom_sheet = 2131296591;
	public final static int design_menu_item_action_area = 2131296592;
	public final static int design_menu_item_action_area_stub = 2131296593;
	public final static int design_menu_item_text = 2131296594;
	public final static int design_navigation_view = 2131296595;
	public final static int detailUploadImageItem = 2131296596;
	/**
	 * Ten dialog names span dialogBtn at 2131296597 to dialog_button at 2131296606. dialogBtn and
	 * dialog_button are separate values nine apart.
	 */
	public final static int dialogBtn = 2131296597;
	public final static int dialogCancelBtn = 2131296598;
	public final static int dialogCancelTopDivider = 2131296599;
	public final static int dialogContent = 2131296600;
	public final static int dialogFlagIv = 2131296601;
	public final static int dialogItemListLayout = 2131296602;
	public final static int dialogItemView = 2131296603;
	public final static int dialogSpace = 2131296604;
	public final static int dialogTitle = 2131296605;
	public final static int dialog_button = 2131296606;
	public final static int dimensions = 2131296607;
	public final static int direct = 2131296608;
	/**
	 * disActivityBannerView, at 2131296609, precedes the disable names (2131296610 to 2131296613)
	 * because the capital 'A' ranks below the small 'a' of "disable".
	 */
	public final static int disActivityBannerView = 2131296609;
	public final static int disableHome = 2131296610;
	public final static int disableIntraAutoTransition = 2131296611;
	public final static int disablePostScroll = 2131296612;
	public final static int disableScroll = 2131296613;
	/**
	 * Forty-nine discussion names run from discussionAdd at 2131296614 to discussionToolbarContent
	 * at 2131296662. Within them, the discussionPost entries occupy 2131296635 to 2131296652, and
	 * discussionPostingBt follows at 2131296653 because the small 'i' ranks above any capital
	 * after "discussionPost".
	 */
	public final static int discussionAdd = 2131296614;
	public final static int discussionAddTV = 2131296615;
	public final static int discussionAppBarLayout = 2131296616;
	public final static int discussionAvatar = 2131296617;
	public final static int discussionAvatarName = 2131296618;
	public final static int discussionAvatarSummary = 2131296619;
	public final static int discussionBackBtn = 2131296620;
	public final static int discussionExpand = 2131296621;
	public final static int discussionHeader = 2131296622;
	public final static int discussionIntroduction = 2131296623;
	public final static int discussionJoinBtnTx = 2131296624;
	public final static int discussionJoinEmptyGroup = 2131296625;
	public final static int discussionJoinListGroup = 2131296626;
	public final static int discussionJoinTipsTv = 2131296627;
	public final static int discussionJoinedSubTitleTv = 2131296628;
	public final static int discussionJoinedTitleTv = 2131296629;
	public final static int discussionLogo = 2131296630;
	public final static int discussionMask = 2131296631;
	public final static int discussionMoveRv = 2131296632;
	public final static int discussionMoveV = 2131296633;
	public final static int discussionPager = 2131296634;
	public final static int discussionPostActionBarView = 2131296635;
	public final static int discussionPostBackIcon = 2131296636;
	public final static int discussionPostBackLayout = 2131296637;
	public final static int discussionPostCommentTv = 2131296638;
	public final static int discussionPostContentBottom = 2131296639;
	public final static int discussionPostContentView = 2131296640;
	public final static int discussionPostLikeTv = 2131296641;
	public final static int discussionPostPicsRv = 2131296642;
	public final static int discussionPostShareTv = 2131296643;
	public final static int discussionPostSubBtn = 2131296644;
	public final static int discussionPostTagLogoIv = 2131296645;
	public final static int discussionPostTagTitleTv = 2131296646;
	public final static int discussionPostTagView = 2131296647;
	public final static int discussionPostToolbarIcon = 2131296648;
	public final static int discussionPostToolbarMoreBtn = 2131296649;
	public final static int discussionPostToolbarSubBtn = 2131296650;
	public final static int discussionPostToolbarTitle = 2131296651;
	public final static int discussionPostToolbarTitleLayout = 2131296652;
	public final static int discussionPostingBt = 2131296653;
	public final static int discussionScrollLayout = 2131296654;
	public final static int discussionSquareTitlePrefix = 2131296655;
	public final static int discussionSquareTitleTv = 2131296656;
	public final static int discussionSubscribeBtn = 2131296657;
	public final static int discussionSubscribeIv = 2131296658;
	public final static int discussionTab = 2131296659;
	public final static int discussionTitle = 2131296660;
	public final static int discussionToolbar = 2131296661;
	public final static int discussionToolbarContent = 2131296662;
	/**
	 * disjoint, at 2131296663, closes the dis names.
	 */
	public final static int disjoint = 2131296663;
	/**
	 * The eight drag names hold 2131296664 to 2131296671 in letter order: Anticlockwise,
	 * Clockwise, Down, End, Left, Right, Start, Up. Opposite directions are therefore not paired
	 * by value, as dragLeft (2131296668) and dragRight (2131296669) happen to be adjacent while
	 * dragUp and dragDown are five apart.
	 */
	public final static int dragAnticlockwise = 2131296664;
	public final static int dragClockwise = 2131296665;
	public final static int dragDown = 2131296666;
	public final static int dragEnd = 2131296667;
	public final static int dragLeft = 2131296668;
	public final static int dragRight = 2131296669;
	public final static int dragStart = 2131296670;
	public final static int dragUp = 2131296671;
	public final static int dropdown_menu = 2131296672;
	/**
	 * easeIn, easeInOut and easeOut take 2131296673 to 2131296675, with easeIn first as the prefix
	 * of easeInOut.
	 */
	public final static int easeIn = 2131296673;
	public final static int easeInOut = 2131296674;
	public final static int easeOut = 2131296675;
	/**
	 * east, at 2131296676, is far from north (2131297277), south (2131297529) and west
	 * (2131297896), since placement follows spelling, not meaning. Code that needs these four must
	 * list them by name rather than step through a range.
	 */
	public final static int east = 2131296676;
	/**
	 * editContentContainer and edit_query hold 2131296677 and 2131296678.
	 */
	public final static int editContentContainer = 2131296677;
	public final static int edit_query = 2131296678;
	public final static int elastic = 2131296679;
	public final static int enable_service_text = 2131296680;
	/**
	 * end, endToStart and end_padder take 2131296681 to 2131296683. enterAlways and
	 * enterAlwaysCollapsed follow, and exitUntilCollapsed closes at 2131296686.
	 */
	public final static int end = 2131296681;
	public final static int endToStart = 2131296682;
	public final static int end_padder = 2131296683;
	public final static int enterAlways = 2131296684;
	public final static int enterAlwaysCollapsed = 2131296685;
	public final static int exitUntilCollapsed = 2131296686;
	/**
	 * Twenty-four exo_ names occupy 2131296687 to 2131296710 in letter order, from exo_ad_overlay
	 * to exo_vr. exo_controller and exo_controller_placeholder, and exo_progress and
	 * exo_progress_placeholder, are adjacent pairs with the shorter name first.
	 */
	public final static int exo_ad_overlay = 2131296687;
	public final static int exo_artwork = 2131296688;
	public final static int exo_buffering = 2131296689;
	public final static int exo_content_frame = 2131296690;
	public final static int exo_controller = 2131296691;
	public final static int exo_controller_placeholder = 2131296692;
	public final static int exo_duration = 2131296693;
	public final static int exo_error_message = 2131296694;
	public final static int exo_ffwd = 2131296695;
	public final static int exo_next = 2131296696;
	public final static int exo_overlay = 2131296697;
	public final static int exo_pause = 2131296698;
	public final static int exo_play = 2131296699;
	public final static int exo_position = 2131296700;
	public final static int exo_prev = 2131296701;
	public final static int exo_progress = 2131296702;
	public final static int exo_progress_placeholder = 2131296703;
	public final static int exo_repeat_toggle = 2131296704;
	public final static int exo_rew = 2131296705;
	public final static int exo_shuffle = 2131296706;
	public final static int exo_shutter = 2131296707;
	public final static int exo_subtitles = 2131296708;
	public final static int exo_track_selection_view = 2131296709;
	public final static int exo_vr = 2131296710;
	/**
	 * expand_activities_button and expanded_menu take 2131296711 and 2131296712. The underscore
	 * after "expand" ranks below 'e', so the shorter stem comes first.
	 */
	public final static int expand_activities_button = 2131296711;
	public final static int expanded_menu = 2131296712;
	public final static int fade = 2131296713;
	/**
	 * The three fast_scroller_ names, bar, bubble and handle, hold 2131296714 to 2131296716.
	 */
	public final static int fast_scroller_bar = 2131296714;
	public final static int fast_scroller_bubble = 2131296715;
	public final static int fast_scroller_handle = 2131296716;
	/**
	 * The eight favH names hold 2131296717 to 2131296724: BackBtn, DataList, EditBtn, MenuBar,
	 * Pager, RefreshLL, SearchBar and TopTab. The myInteractive family further on uses the same
	 * suffixes except EditBtn, so it has seven.
	 */
	public final static int favHBackBtn = 2131296717;
	public final static int favHDataList = 2131296718;
	public final static int favHEditBtn = 2131296719;
	public final static int favHMenuBar = 2131296720;
	public final static int favHPager = 2131296721;
	public final static int favHRefreshLL = 2131296722;
	public final static int favHSearchBar = 2131296723;
	public final static int favHTopTab = 2131296724;
	/**
	 * Fourteen feedback names span feedbackBackBtn at 2131296725 to feedbackViewPager2 at
	 * 2131296738. feedbackSubmitAreaBackground, feedbackSubmitBtn and feedbackSubmitItemLayout are
	 * contiguous at 2131296733 to 2131296735.
	 */
	public final static int feedbackBackBtn = 2131296725;
	public final static int feedbackBackLayout = 2131296726;
	public final static int feedbackBackground = 2131296727;
	public final static int feedbackContactInfo = 2131296728;
	public final static int feedbackContent = 2131296729;
	public final static int feedbackDivider = 2131296730;
	public final static int feedbackImageUploaderUI = 2131296731;
	public final static int feedbackReplyItemLayout = 2131296732;
	public final static int feedbackSubmitAreaBackground = 2131296733;
	public final static int feedbackSubmitBtn = 2131296734;
	public final static int feedbackSubmitItemLayout = 2131296735;
	public final static int feedbackTabLayout = 2131296736;
	public final static int feedbackTitle = 2131296737;
	public final static int feedbackViewPager2 = 2131296738;
	/**
	 * fill, fillCenter, fillEnd, fillStart, fill_horizontal, fill_vertical and filled occupy
	 * 2131296739 to 2131296745. filled comes after the underscore names because '_' ranks below
	 * 'e'.
	 */
	public final static int fill = 2131296739;
	public final static int fillCenter = 2131296740;
	public final static int fillEnd = 2131296741;
	public final static int fillStart = 2131296742;
	public final static int fill_horizontal = 2131296743;
	public final static int fill_vertical = 2131296744;
	public final static int filled = 2131296745;
	public final static int first_image = 2131296746;
	/**
	 * The fit names run from fit at 2131296747 to fitXY at 2131296752. fitXY follows fitToContents
	 * since 'X' ranks above 'T', and the fixed group (fixed, fixed_height, fixed_width) follows at
	 * 2131296753 to 2131296755.
	 */
	public final static int fit = 2131296747;
	public final static int fitCenter = 2131296748;
	public final static int fitEnd = 2131296749;
	public final static int fitStart = 2131296750;
	public final static int fitToContents = 2131296751;
	public final static int fitXY = 2131296752;
	public final static int fixed = 2131296753;
	public final static int fixed_height = 2131296754;
	public final static int fixed_width = 2131296755;
	public final static int flip = 2131296756;
	public final static int floating = 2131296757;
	public final static int focusCrop = 2131296758;
	public final static int folder_list = 2131296759;
	public final static int forever = 2131296760;
	/**
	 * fragment_container_view_tag, front and frost take 2131296761 to 2131296763, ordered by their
	 * second letter 'r' and then by "fra" versus "fro".
	 */
	public final static int fragment_container_view_tag = 2131296761;
	public final static int front = 2131296762;
	public final static int frost = 2131296763;
	/**
	 * getCodeBtn, ghost_view and ghost_view_holder hold 2131296764 to 2131296766, then
	 * gif_select_tag_view and glide_custom_view_target_tag take 2131296767 and 2131296768.
	 */
	public final static int getCodeBtn = 2131296764;
	public final static int ghost_view = 2131296765;
	public final static int ghost_view_holder = 2131296766;
	public final static int gif_select_tag_view = 2131296767;
	public final static int glide_custom_view_target_tag = 2131296768;
	/**
	 * gone, graph, graph_wrap, group_divider, grouping, groups and guideline run from 2131296769
	 * to 2131296775. group_divider precedes grouping because '_' ranks below 'i'.
	 */
	public final static int gone = 2131296769;
	public final static int graph = 2131296770;
	public final static int graph_wrap = 2131296771;
	public final static int group_divider = 2131296772;
	public final static int grouping = 2131296773;
	public final static int groups = 2131296774;
	public final static int guideline = 2131296775;
	/**
	 * Seventeen hLive names hold 2131296776 to 2131296792, and hSendCommentEntrance follows at
	 * 2131296793 because 'L' ranks below 'S'. All of them precede hardware at 2131296794, since
	 * any capital after 'h' ranks below the small 'a'.
	 */
	public final static int hLiveBottomBarrier = 2131296776;
	public final static int hLiveCommentTabRV = 2131296777;
	public final static int hLiveHostShareBtn = 2131296778;
	public final static int hLiveListSkipUnreadBtn = 2131296779;
	public final static int hLiveShareBtn = 2131296780;
	public final static int hLiveStatusDescribeTv = 2131296781;
	public final static int hLiveTabDivider = 2131296782;
	public final static int hLiveTabLayout = 2131296783;
	public final static int hLiveTimeLineGridArea = 2131296784;
	public final static int hLiveTimelineBottomSpace = 2131296785;
	public final static int hLiveTimelineContentTv = 2131296786;
	public final static int hLiveTimelineDot = 2131296787;
	public final static int hLiveTimelineIsTopTv = 2131296788;
	public final static int hLiveTimelineSubContentTv = 2131296789;
	public final static int hLiveTimelineTimeTv = 2131296790;
	public final static int hLiveVerticalTimeline = 2131296791;
	public final static int hLiveViewPager2 = 2131296792;
	public final static int hSendCommentEntrance = 2131296793;
	public final static int hardware = 2131296794;
	public final static int header_title = 2131296795;
	public final static int hideable = 2131296796;
	/**
	 * historyClearBtn, historyContainer and historyTitle take 2131296797 to 2131296799.
	 */
	public final static int historyClearBtn = 2131296797;
	public final static int historyContainer = 2131296798;
	public final static int historyTitle = 2131296799;
	/**
	 * home, homeAsUp, homeCarouselBannerView and honorRequest hold 2131296800 to 2131296803.
	 * honorRequest comes last because "hon" ranks above "hom".
	 */
	public final static int home = 2131296800;
	public final static int homeAsUp = 2131296801;
	public final static int homeCarouselBannerView = 2131296802;
	public final static int honorRequest = 2131296803;
	public final static int horizontal = 2131296804;
	public final static int horizontal_only = 2131296805;
	/**
	 * hotSearchContainer and hotSearchTitle (2131296806, 2131296807) precede
	 * hot_daily_focus_banner_rcv at 2131296808 by the capital-before-underscore rule.
	 */
	public final static int hotSearchContainer = 2131296806;
	public final static int hotSearchTitle = 2131296807;
	public final static int hot_daily_focus_banner_rcv = 2131296808;
	/**
	 * ib_delete, icon, icon_group, id_recycler, ifRoom, ignore and ignoreRequest run from
	 * 2131296809 to 2131296815 in plain letter order of their second characters.
	 */
	public final static int ib_delete = 2131296809;
	public final static int icon = 2131296810;
	public final static int icon_group = 2131296811;
	public final static int id_recycler = 2131296812;
	public final static int ifRoom = 2131296813;
	public final static int ignore = 2131296814;
	public final static int ignoreRequest = 2131296815;
	/**
	 * image and imageUploaderUI (2131296816, 2131296817) precede the image_ names, which run to
	 * image_view_state_scale at 2131296825. The three image_view_state_ values here are separate
	 * from the three state_ names near 2131297556.
	 */
	public final static int image = 2131296816;
	public final static int imageUploaderUI = 2131296817;
	public final static int image_flash = 2131296818;
	public final static int image_preview = 2131296819;
	public final static int image_switch = 2131296820;
	public final static int image_view_crop = 2131296821;
	public final static int image_view_logo = 2131296822;
	public final static int image_view_state_aspect_ratio = 2131296823;
	public final static int image_view_state_rotate = 2131296824;
	public final static int image_view_state_scale = 2131296825;
	public final static int immediateStop = 2131296826;
	public final static int included = 2131296827;
	public final static int indicator_container = 2131296828;
	public final static int info = 2131296829;
	/**
	 * The six interest names span 2131296830 to 2131296835: Describe, ListContainer, ListRefresh,
	 * Logo, Root and Title.
	 */
	public final static int interestDescribe = 2131296830;
	public final static int interestListContainer = 2131296831;
	public final static int interestListRefresh = 2131296832;
	public final static int interestLogo = 2131296833;
	public final static int interestRoot = 2131296834;
	public final static int interestTitle = 2131296835;
	public final static int invisible = 2131296836;
	public final static int inward = 2131296837;
	public final static int italic = 2131296838;
	/**
	 * item_photoview, item_scaleimage and item_touch_helper_previous_elevation hold 2131296839 to
	 * 2131296841, ordered by the letter after "item_".
	 */
	public final static int item_photoview = 2131296839;
	public final static int item_scaleimage = 2131296840;
	public final static int item_touch_helper_previous_elevation = 2131296841;
	/**
	 * ivArrow, ivImage, ivPicture and ivPlay (2131296842 to 2131296845) come before iv_dot,
	 * iv_photo, iv_play and iv_video (2131296846 to 2131296849). ivPlay and iv_play are three
	 * apart and are not interchangeable.
	 */
	public final static int ivArrow = 2131296842;
	public final static int ivImage = 2131296843;
	public final static int ivPicture = 2131296844;
	public final static int ivPlay = 2131296845;
	public final static int iv_dot = 2131296846;
	public final static int iv_photo = 2131296847;
	public final static int iv_play = 2131296848;
	public final static int iv_video = 2131296849;
	/**
	 * The three jumpTip names (2131296850 to 2131296852) precede jumpToEnd and jumpToStart because
	 * "jumpTi" ranks below "jumpTo".
	 */
	public final static int jumpTipGroup = 2131296850;
	public final static int jumpTipIv = 2131296851;
	public final static int jumpTipTv = 2131296852;
	public final static int jumpToEnd = 2131296853;
	public final static int jumpToStart = 2131296854;
	public final static int labeled = 2131296855;
	/**
	 * Twenty-seven layer_design_ names run from 2131296856 to 2131296882. The fifteen cupertino
	 * ones come first, then the twelve material ones from 2131296871. Both sets have notification
	 * desc, icon, label, time, title and top, plus toast icon and msg names. The matching entries
	 * in the two sets always hold different values, so one set's id cannot be used where the
	 * other's is expected.
	 */
	public final static int layer_design_cupertino_alert_action = 2131296856;
	public final static int layer_design_cupertino_alert_actions = 2131296857;
	public final static int layer_design_cupertino_alert_desc = 2131296858;
	public final static int layer_design_cupertino_alert_divider = 2131296859;
	public final static int layer_design_cupertino_alert_title = 2131296860;
	public final static int layer_design_cupertino_notification_desc = 2131296861;
	public final static int layer_design_cupertino_notification_icon = 2131296862;
	public final static int layer_design_cupertino_notification_label = 2131296863;
	public final static int layer_design_cupertino_notification_time = 2131296864;
	public final static int layer_design_cupertino_notification_title = 2131296865;
	public final static int layer_design_cupertino_notification_top = 2131296866;
	public final static int layer_design_cupertino_toast_content_icon = 2131296867;
	public final static int layer_design_cupertino_toast_content_msg = 2131296868;
	public final static int layer_design_cupertino_view_clip_to_outline_backup = 2131296869;
	public final static int layer_design_cupertino_view_outline_provider_backup = 2131296870;
	public final static int layer_design_material_dialog_action = 2131296871;
	public final static int layer_design_material_dialog_actions = 2131296872;
	public final static int layer_design_material_dialog_desc = 2131296873;
	public final static int layer_design_material_dialog_title = 2131296874;
	public final static int layer_design_material_notification_desc = 2131296875;
	public final static int layer_design_material_notification_icon = 2131296876;
	public final static int layer_design_material_notification_label = 2131296877;
	public final static int layer_design_material_notification_time = 2131296878;
	public final static int layer_design_material_notification_title = 2131296879;
	public final static int layer_design_material_notification_top = 2131296880;
	public final static int layer_design_material_toast_content_icon = 2131296881;
	public final static int layer_design_material_toast_content_msg = 2131296882;
	/**
	 * Seventy-nine layer_keyboard_keycode_ names hold 2131296883 to 2131296961. The ten digit
	 * suffixes come first, and for them the value is 2131296883 plus the digit. After that, single
	 * letters are interleaved with word-named keys in text order: keycode_a is 2131296893,
	 * keycode_add, keycode_and and keycode_at follow, and keycode_b lands at 2131296897, four
	 * above keycode_a. Letter keys therefore cannot be reached by adding a letter index.
	 */
	public final static int layer_keyboard_keycode_0 = 2131296883;
	public final static int layer_keyboard_keycode_1 = 2131296884;
	public final static int layer_keyboard_keycode_2 = 2131296885;
	public final static int layer_keyboard_keycode_3 = 2131296886;
	public final static int layer_keyboard_keycode_4 = 2131296887;
	public final static int layer_keyboard_keycode_5 = 2131296888;
	public final static int layer_keyboard_keycode_6 = 2131296889;
	public final static int layer_keyboard_keycode_7 = 2131296890;
	public final static int layer_keyboard_keycode_8 = 2131296891;
	public final static int layer_keyboard_keycode_9 = 2131296892;
	public final static int layer_keyboard_keycode_a = 2131296893;
	public final static int layer_keyboard_keycode_add = 2131296894;
	public final static int layer_keyboard_keycode_and = 2131296895;
	public final static int layer_keyboard_keycode_at = 2131296896;
	public final static int layer_keyboard_keycode_b = 2131296897;
	public final static int layer_keyboard_keycode_back_quote = 2131296898;
	public final static int layer_keyboard_keycode_backslash = 2131296899;
	public final static int layer_keyboard_keycode_bar = 2131296900;
	public final static int layer_keyboard_keycode_c = 2131296901;
	public final static int layer_keyboard_keycode_caps = 2131296902;
	public final static int layer_keyboard_keycode_caret = 2131296903;
	public final static int layer_keyboard_keycode_colon = 2131296904;
	public final static int layer_keyboard_keycode_comma = 2131296905;
	public final static int layer_keyboard_keycode_d = 2131296906;
	public final static int layer_keyboard_keycode_del = 2131296907;
	public final static int layer_keyboard_keycode_dollar = 2131296908;
	public final static int layer_keyboard_keycode_dot = 2131296909;
	public final static int layer_keyboard_keycode_double_quote = 2131296910;
	public final static int layer_keyboard_keycode_e = 2131296911;
	public final static int layer_keyboard_keycode_ellipsis = 2131296912;
	public final static int layer_keyboard_keycode_enter = 2131296913;
	public final static int layer_keyboard_keycode_equal = 2131296914;
	public final static int layer_keyboard_keycode_exclamation = 2131296915;
	public final static int layer_keyboard_keycode_f = 2131296916;
	public final static int layer_keyboard_keycode_g = 2131296917;
	public final static int layer_keyboard_keycode_greater_than = 2131296918;
	public final static int layer_keyboard_keycode_h = 2131296919;
	public final static int layer_keyboard_keycode_hide = 2131296920;
	public final static int layer_keyboard_keycode_i = 2131296921;
	public final static int layer_keyboard_keycode_input_type_letter = 2131296922;
	public final static int layer_keyboard_keycode_input_type_number = 2131296923;
	public final static int layer_keyboard_keycode_input_type_symbol = 2131296924;
	public final static int layer_keyboard_keycode_j = 2131296925;
	public final static int layer_keyboard_keycode_k = 2131296926;
	public final static int layer_keyboard_keycode_l = 2131296927;
	public final static int layer_keyboard_keycode_left_braces = 2131296928;
	public final static int layer_keyboard_keycode_left_brackets = 2131296929;
	public final static int layer_keyboard_keycode_left_parentheses = 2131296930;
	public final static int layer_keyboard_keycode_less_than = 2131296931;
	public final static int layer_keyboard_keycode_line_feed = 2131296932;
	public final static int layer_keyboard_keycode_m = 2131296933;
	public final static int layer_keyboard_keycode_n = 2131296934;
	public final static int layer_keyboard_keycode_o = 2131296935;
	public final static int layer_keyboard_keycode_p = 2131296936;
	public final static int layer_keyboard_keycode_percent = 2131296937;
	public final static int layer_keyboard_keycode_pound = 2131296938;
	public final static int layer_keyboard_keycode_q = 2131296939;
	public final static int layer_keyboard_keycode_question = 2131296940;
	public final static int layer_keyboard_keycode_r = 2131296941;
	public final static int layer_keyboard_keycode_right_braces = 2131296942;
	public final static int layer_keyboard_keycode_right_brackets = 2131296943;
	public final static int layer_keyboard_keycode_right_parentheses = 2131296944;
	public final static int layer_keyboard_keycode_rmb = 2131296945;
	public final static int layer_keyboard_keycode_s = 2131296946;
	public final static int layer_keyboard_keycode_semicolon = 2131296947;
	public final static int layer_keyboard_keycode_single_quote = 2131296948;
	public final static int layer_keyboard_keycode_slash = 2131296949;
	public final static int layer_keyboard_keycode_space = 2131296950;
	public final static int layer_keyboard_keycode_star = 2131296951;
	public final static int layer_keyboard_keycode_subtract = 2131296952;
	public final static int layer_keyboard_keycode_t = 2131296953;
	public final static int layer_keyboard_keycode_tilde = 2131296954;
	public final static int layer_keyboard_keycode_u = 2131296955;
	public final static int layer_keyboard_keycode_underline = 2131296956;
	public final static int layer_keyboard_keycode_v = 2131296957;
	public final static int layer_keyboard_keycode_w = 2131296958;
	public final static int layer_keyboard_keycode_x = 2131296959;
	public final static int layer_keyboard_keycode_y = 2131296960;
	public final static int layer_keyboard_keycode_z = 2131296961;
	/**
	 * layer_keyboard_pad_latter, pad_number and pad_symbol take 2131296962 to 2131296964, after
	 * keycode_z, because "keycode" ranks below "pad".
	 */
	public final static int layer_keyboard_pad_latter = 2131296962;
	public final static int layer_keyboard_pad_number = 2131296963;
	public final static int layer_keyboard_pad_symbol = 2131296964;
	/**
	 * layer_notification, layer_overlay_position, layer_tag, layer_toast_content and
	 * layer_toast_tag hold 2131296965 to 2131296969. These names have no second word shared with
	 * the design or keyboard groups above.
	 */
	public final static int layer_notification = 2131296965;
	public final static int layer_overlay_position = 2131296966;
	public final static int layer_tag = 2131296967;
	public final static int layer_toast_content = 2131296968;
	public final static int layer_toast_tag = 2131296969;
	/**
	 * layout, layout_aspect_ratio, layout_rotate_wheel and layout_scale_wheel take 2131296970 to
	 * 2131296973.
	 */
	public final static int layout = 2131296970;
	public final static int layout_aspect_ratio = 2131296971;
	public final static int layout_rotate_wheel = 2131296972;
	public final static int layout_scale_wheel = 2131296973;
	/**
	 * left, leftToRight, left_back and left_chevron hold 2131296974 to 2131296977. Their
	 * counterparts right, rightToLeft and right_chevron sit near 2131297401, so paired directions
	 * are not a fixed distance apart.
	 */
	public final static int left = 2131296974;
	public final static int leftToRight = 2131296975;
	public final static int left_back = 2131296976;
	public final static int left_chevron = 2131296977;
	public final static int legacy = 2131296978;
	/**
	 * lemon_recycler_view and lemon_refresh_layout take 2131296979 and 2131296980, ordered by
	 * "rec" before "ref".
	 */
	public final static int lemon_recycler_view = 2131296979;
	public final static int lemon_refresh_layout = 2131296980;
	/**
	 * line1, line3, lineDivider and linear hold 2131296981 to 2131296984. There is no line2
	 * between line1 and line3, so the values are adjacent.
	 */
	public final static int line1 = 2131296981;
	public final static int line3 = 2131296982;
	public final static int lineDivider = 2131296983;
	public final static int linear = 2131296984;
	public final static int listContentContainer = 2131296985;
	public final static int listMode = 2131296986;
	public final static int listRootView = 2131296987;
	public final static int listSwipeLayout = 2131296988;
	public final static int list_item = 2131296989;
	public final static int literal = 2131296990;
	/**
	 * liveFullscreenBtn, liveFullscreenIcon and livePlayOrPauseBtn (2131296991 to 2131296993)
	 * precede live_root at 2131296994.
	 */
	public final static int liveFullscreenBtn = 2131296991;
	public final static int liveFullscreenIcon = 2131296992;
	public final static int livePlayOrPauseBtn = 2131296993;
	public final static int live_root = 2131296994;
	/**
	 * load_more_Layout, load_more_error and load_more_loading take 2131296995 to 2131296997. The
	 * capital 'L' puts Layout before error, and all three precede loading because '_' ranks below
	 * 'i'.
	 */
	public final static int load_more_Layout = 2131296995;
	public final static int load_more_error = 2131296996;
	public final static int load_more_loading = 2131296997;
	/**
	 * loading, at 2131296998, is followed by eleven loading-led camel-case names from
	 * loadingContainer to loadingTipText at 2131297009.
	 */
	public final static int loading = 2131296998;
	public final static int loadingContainer = 2131296999;
	public final static int loadingCycleV = 2131297000;
	public final static int loadingDel = 2131297001;
	public final static int loadingEndGroup = 2131297002;
	public final static int loadingErrorIcon = 2131297003;
	public final static int loadingFail = 2131297004;
	public final static int loadingLayout = 2131297005;
	public final static int loadingMessage = 2131297006;
	public final static int loadingProgressBar = 2131297007;
	public final static int loadingSuccess = 2131297008;
	public final static int loadingTipText = 2131297009;
	/**
	 * localContent, localItem and localTitle hold 2131297010 to 2131297012, followed by
	 * locationItemDivider, longImg and lottie_layer_name.
	 */
	public final static int localContent = 2131297010;
	public final static int localItem = 2131297011;
	public final static int localTitle = 2131297012;
	public final static int locationItemDivider = 2131297013;
	public final static int longImg = 2131297014;
	public final static int lottie_layer_name = 2131297015;
	/**
	 * Fourteen main names with a capital after "main" occupy 2131297016 to 2131297029. The five
	 * main_..._bottom_tab names follow at 2131297030 to 2131297034 in the word order first, five,
	 * four, second, third. The tab spelled "five" therefore has the lower value, 2131297031, and
	 * "four" has 2131297032.
	 */
	public final static int mainBottomTabLayout = 2131297016;
	public final static int mainChildFragmentContainer = 2131297017;
	public final static int mainCommentArea = 2131297018;
	public final static int mainFragment = 2131297019;
	public final static int mainInsetTopView = 2131297020;
	public final static int mainNavigation = 2131297021;
	public final static int mainTabActionIcon = 2131297022;
	public final static int mainTabSearch = 2131297023;
	public final static int mainTabSearchBarGroup = 2131297024;
	public final static int mainTabSearchBarIconIv = 2131297025;
	public final static int mainTabSearchBarTxtTv = 2131297026;
	public final static int mainTabTitleIcon = 2131297027;
	public final static int mainTabTitleTv = 2131297028;
	public final static int mainToolbar = 2131297029;
	public final static int main_first_bottom_tab = 2131297030;
	public final static int main_five_bottom_tab = 2131297031;
	public final static int main_four_bottom_tab = 2131297032;
	public final static int main_second_bottom_tab = 2131297033;
	public final static int main_third_bottom_tab = 2131297034;
	/**
	 * masked, match_constraint and match_parent take 2131297035 to 2131297037.
	 */
	public final static int masked = 2131297035;
	public final static int match_constraint = 2131297036;
	public final static int match_parent = 2131297037;
	/**
	 * Nineteen material_ names run from material_clock_display at 2131297038 to
	 * material_value_index at 2131297056. The six material_clock_ names are contiguous first, and
	 * the seven material_timepicker_ names are contiguous at 2131297049 to 2131297055.
	 */
	public final static int material_clock_display = 2131297038;
	public final static int material_clock_face = 2131297039;
	public final static int material_clock_hand = 2131297040;
	public final static int material_clock_period_am_button = 2131297041;
	public final static int material_clock_period_pm_button = 2131297042;
	public final static int material_clock_period_toggle = 2131297043;
	public final static int material_hour_text_input = 2131297044;
	public final static int material_hour_tv = 2131297045;
	public final static int material_label = 2131297046;
	public final static int material_minute_text_input = 2131297047;
	public final static int material_minute_tv = 2131297048;
	public final static int material_textinput_timepicker = 2131297049;
	public final static int material_timepicker_cancel_button = 2131297050;
	public final static int material_timepicker_container = 2131297051;
	public final static int material_timepicker_edit_text = 2131297052;
	public final static int material_timepicker_mode_button = 2131297053;
	public final static int material_timepicker_ok_button = 2131297054;
	public final static int material_timepicker_view = 2131297055;
	public final static int material_value_index = 2131297056;
	/**
	 * Eighteen md_ names take 2131297057 to 2131297074. The four md_button_ names are contiguous
	 * at the start, with md_button_layout ahead of negative, neutral and positive.
	 */
	public final static int md_button_layout = 2131297057;
	public final static int md_button_negative = 2131297058;
	public final static int md_button_neutral = 2131297059;
	public final static int md_button_positive = 2131297060;
	public final static int md_checkbox_prompt = 2131297061;
	public final static int md_content_layout = 2131297062;
	public final static int md_control = 2131297063;
	public final static int md_icon_title = 2131297064;
	public final static int md_input_layout = 2131297065;
	public final static int md_input_message = 2131297066;
	public final static int md_recyclerview_content = 2131297067;
	public final static int md_root = 2131297068;
	public final static int md_scrollview_content = 2131297069;
	public final static int md_scrollview_frame_content = 2131297070;
	public final static int md_text_message = 2131297071;
	public final static int md_text_title = 2131297072;
	public final static int md_title = 2131297073;
	public final static int md_title_layout = 2131297074;
	/**
	 * media_actions, at 2131297075, sits just before the member family.
	 */
	public final static int media_actions = 2131297075;
	/**
	 * The seven memberList names hold 2131297076 to 2131297082, and memberPager follows at
	 * 2131297083 since "memberL" ranks below "memberP".
	 */
	public final static int memberListAvatarIv = 2131297076;
	public final static int memberListDescTv = 2131297077;
	public final static int memberListNameTv = 2131297078;
	public final static int memberListSubBtn = 2131297079;
	public final static int memberListToolbarBackBtn = 2131297080;
	public final static int memberListToolbarLayer = 2131297081;
	public final static int memberListToolbarTitleTv = 2131297082;
	public final static int memberPager = 2131297083;
	/**
	 * menuDivider, menu_crop and menu_loader take 2131297084 to 2131297086, followed by message,
	 * messageText and middle.
	 */
	public final static int menuDivider = 2131297084;
	public final static int menu_crop = 2131297085;
	public final static int menu_loader = 2131297086;
	public final static int message = 2131297087;
	public final static int messageText = 2131297088;
	public final static int middle = 2131297089;
	/**
	 * Twelve mine-led names span mineFragment at 2131297090 to mineWeChatIcon at 2131297101.
	 * mineRootLayout, at 2131297096, is exactly the middle of the whole table: its offset from
	 * 2131296256 is 840, half of the 1680 span.
	 */
	public final static int mineFragment = 2131297090;
	public final static int mineInfoLayer = 2131297091;
	public final static int mineListContainer = 2131297092;
	public final static int mineLoginLayer = 2131297093;
	public final static int minePhoneIcon = 2131297094;
	public final static int mineQQIcon = 2131297095;
	public final static int mineRootLayout = 2131297096;
	public final static int mineSinaIcon = 2131297097;
	public final static int mineTitleTv = 2131297098;
	public final static int mineUserAvatar = 2131297099;
	public final static int mineUserNickName = 2131297100;
	public final static int mineWeChatIcon = 2131297101;
	/**
	 * mini and mixed hold 2131297102 and 2131297103. mode_default and mode_scale follow, then
	 * seven month_ names from month_grid at 2131297106 to month_title at 2131297112.
	 */
	public final static int mini = 2131297102;
	public final static int mixed = 2131297103;
	public final static int mode_default = 2131297104;
	public final static int mode_scale = 2131297105;
	public final static int month_grid = 2131297106;
	public final static int month_list = 2131297107;
	public final static int month_navigation_bar = 2131297108;
	public final static int month_navigation_fragment_toggle = 2131297109;
	public final static int month_navigation_next = 2131297110;
	public final static int month_navigation_previous = 2131297111;
	public final static int month_title = 2131297112;
	/**
	 * moreIcon, moreItem, moreSpace and moreText take 2131297113 to 2131297116, and motion_base
	 * follows at 2131297117.
	 */
	public final static int moreIcon = 2131297113;
	public final static int moreItem = 2131297114;
	public final static int moreSpace = 2131297115;
	public final static int moreText = 2131297116;
	public final static int motion_base = 2131297117;
	/**
	 * The three msgCenter names (2131297118 to 2131297120) precede the seven mss names (2131297121
	 * to 2131297127) because 'g' ranks below 's'.
	 */
	public final static int msgCenterBackBtn = 2131297118;
	public final static int msgCenterPager = 2131297119;
	public final static int msgCenterTopTab = 2131297120;
	public final static int mssIndicator = 2131297121;
	public final static int mssItemIcon = 2131297122;
	public final static int mssItemSubBtn = 2131297123;
	public final static int mssItemTitle = 2131297124;
	public final static int mssListView = 2131297125;
	public final static int mssMore = 2131297126;
	public final static int mssTitle = 2131297127;
	/**
	 * Twenty-three mtrl_ names hold 2131297128 to 2131297150. The eight mtrl_calendar_ entries are
	 * contiguous from 2131297129, and the nine mtrl_picker_ entries from 2131297141.
	 */
	public final static int mtrl_anchor_parent = 2131297128;
	public final static int mtrl_calendar_day_selector_frame = 2131297129;
	public final static int mtrl_calendar_days_of_week = 2131297130;
	public final static int mtrl_calendar_frame = 2131297131;
	public final static int mtrl_calendar_main_pane = 2131297132;
	public final static int mtrl_calendar_months = 2131297133;
	public final static int mtrl_calendar_selection_frame = 2131297134;
	public final static int mtrl_calendar_text_input_frame = 2131297135;
	public final static int mtrl_calendar_year_selector_frame = 2131297136;
	public final static int mtrl_card_checked_layer_id = 2131297137;
	public final static int mtrl_child_content_container = 2131297138;
	public final static int mtrl_internal_children_alpha_tag = 2131297139;
	public final static int mtrl_motion_snapshot_view = 2131297140;
	public final static int mtrl_picker_fullscreen = 2131297141;
	public final static int mtrl_picker_header = 2131297142;
	public final static int mtrl_picker_header_selection_text = 2131297143;
	public final static int mtrl_picker_header_title_and_selection = 2131297144;
	public final static int mtrl_picker_header_toggle = 2131297145;
	public final static int mtrl_picker_text_input_date = 2131297146;
	public final static int mtrl_picker_text_input_range_end = 2131297147;
	public final static int mtrl_picker_text_input_range_start = 2131297148;
	public final static int mtrl_picker_title_text = 2131297149;
	public final static int mtrl_view_tag_bottom_padding = 2131297150;
	/**
	 * multiply and musicSeekBar take 2131297151 and 2131297152.
	 */
	public final static int multiply = 2131297151;
	public final static int musicSeekBar = 2131297152;
	/**
	 * The seven myInteractive names hold 2131297153 to 2131297159 and mirror the favH family
	 * except for its EditBtn entry. Equal suffixes across the two families hold unrelated values:
	 * favHBackBtn is 2131296717, while myInteractiveBackBtn is 2131297153.
	 */
	public final static int myInteractiveBackBtn = 2131297153;
	public final static int myInteractiveDataList = 2131297154;
	public final static int myInteractiveMenuBar = 2131297155;
	public final static int myInteractivePager = 2131297156;
	public final static int myInteractiveRefreshLL = 2131297157;
	public final static int myInteractiveSearchBar = 2131297158;
	public final static int myInteractiveTopTab = 2131297159;
	/**
	 * nav_controller_view_tag and nav_host_fragment_container take 2131297160 and 2131297161, and
	 * the five navigation_ names follow at 2131297162 to 2131297166.
	 */
	public final static int nav_controller_view_tag = 2131297160;
	public final static int nav_host_fragment_container = 2131297161;
	public final static int navigation_bar_item_icon_view = 2131297162;
	public final static int navigation_bar_item_labels_group = 2131297163;
	public final static int navigation_bar_item_large_label_view = 2131297164;
	public final static int navigation_bar_item_small_label_view = 2131297165;
	public final static int navigation_header_container = 2131297166;
	/**
	 * negativeBtn and negativeLayout hold 2131297167 and 2131297168. nestedScrollableFL, never,
	 * neverCompleteToEnd and neverCompleteToStart follow up to 2131297172, with never ahead of its
	 * longer variants.
	 */
	public final static int negativeBtn = 2131297167;
	public final static int negativeLayout = 2131297168;
	public final static int nestedScrollableFL = 2131297169;
	public final static int never = 2131297170;
	public final static int neverCompleteToEnd = 2131297171;
	public final static int neverCompleteToStart = 2131297172;
	/**
	 * Fifty-four news-led names span 2131297173 to 2131297226. The forty-one newsDetail entries
	 * occupy 2131297179 to 2131297219, followed by four newsTopic names and three newsVideoAlbum
	 * names.
	 */
	public final static int newsBottomLikeBtn = 2131297173;
	public final static int newsContainerEmptyIcon = 2131297174;
	public final static int newsContainerEmptyTxt = 2131297175;
	public final static int newsContainerListView = 2131297176;
	public final static int newsContainerRefreshLL = 2131297177;
	public final static int newsContainerWebView = 2131297178;
	public final static int newsDetailAddSubFlag = 2131297179;
	public final static int newsDetailAddSubLayout = 2131297180;
	public final static int newsDetailAddSubTxt = 2131297181;
	public final static int newsDetailAlbumArrow = 2131297182;
	public final static int newsDetailAlbumBanner = 2131297183;
	public final static int newsDetailAlbumBtn = 2131297184;
	public final static int newsDetailAlbumDescribe = 2131297185;
	public final static int newsDetailAlbumTitle = 2131297186;
	public final static int newsDetailAudioBtn = 2131297187;
	public final static int newsDetailAudioIv = 2131297188;
	public final static int newsDetailAuthor = 2131297189;
	public final static int newsDetailBackBtn = 2131297190;
	public final static int newsDetailBottomBar = 2131297191;
	public final static int newsDetailContainer = 2131297192;
	public final static int newsDetailCycleLoading = 2131297193;
	public final static int newsDetailDate = 2131297194;
	public final static int newsDetailErrorIcon = 2131297195;
	public final static int newsDetailErrorTxt = 2131297196;
	public final static int newsDetailLikeBtn = 2131297197;
	public final static int newsDetailLikeImg = 2131297198;
	public final static int newsDetailLikeTxt = 2131297199;
	public final static int newsDetailListUi = 2131297200;
	public final static int newsDetailLoadingImg = 2131297201;
	public final static int newsDetailLoadingLayout = 2131297202;
	public final static int newsDetailMenuBgIv = 2131297203;
	public final static int newsDetailMenuBtn = 2131297204;
	public final static int newsDetailMenuIv = 2131297205;
	public final static int newsDetailMenuRoot = 2131297206;
	public final static int newsDetailMenuTv = 2131297207;
	public final static int newsDetailPager = 2131297208;
	public final static int newsDetailSubBg = 2131297209;
	public final static int newsDetailSubDesc = 2131297210;
	public final static int newsDetailSubIcon = 2131297211;
	public final static int newsDetailSubName = 2131297212;
	public final static int newsDetailSubTitle = 2131297213;
	public final static int newsDetailTagsFlow = 2131297214;
	public final static int newsDetailTitle = 2131297215;
	public final static int newsDetailToolBar = 2131297216;
	public final static int newsDetailTopVideoUi = 2131297217;
	public final static int newsDetailVideoLayout = 2131297218;
	public final static int newsDetailWeb = 2131297219;
	public final static int newsTopicDate = 2131297220;
	public final static int newsTopicFlag = 2131297221;
	public final static int newsTopicImage = 2131297222;
	public final static int newsTopicTitle = 2131297223;
	public final static int newsVideoAlbumDescribe = 2131297224;
	public final static int newsVideoAlbumImage = 2131297225;
	public final static int newsVideoAlbumTitle = 2131297226;
	/**
	 * nextFooterLoading, nineImgIv, nineImgTag, noMoreTxt, noScroll, noState and no_more_view hold
	 * 2131297227 to 2131297233. noMoreTxt (2131297230) and no_more_view (2131297233) are distinct
	 * despite similar wording.
	 */
	public final static int nextFooterLoading = 2131297227;
	public final static int nineImgIv = 2131297228;
	public final static int nineImgTag = 2131297229;
	public final static int noMoreTxt = 2131297230;
	public final static int noScroll = 2131297231;
	public final static int noState = 2131297232;
	public final static int no_more_view = 2131297233;
	/**
	 * The nine non_living_ names hold 2131297234 to 2131297242. none follows at 2131297243 because
	 * '_' ranks below 'e', and normal takes 2131297244.
	 */
	public final static int non_living_clock_icon = 2131297234;
	public final static int non_living_describe_txt = 2131297235;
	public final static int non_living_over_txt = 2131297236;
	public final static int non_living_replay_btn = 2131297237;
	public final static int non_living_replay_flag = 2131297238;
	public final static int non_living_replay_txt = 2131297239;
	public final static int non_living_subscribe_btn = 2131297240;
	public final static int non_living_subscribe_flag = 2131297241;
	public final static int non_living_subscribe_txt = 2131297242;
	public final static int none = 2131297243;
	public final static int normal = 2131297244;
	/**
	 * Thirty-one normalArticle names run from normalArticleAuthorName at 2131297245 to
	 * normalArticleVideoDuration at 2131297275. normalArticleCard1 to Card3 and
	 * normalArticleOnePicImage1 to Image3 each step by one with their digit. normalBannerBgView
	 * comes after at 2131297276.
	 */
	public final static int normalArticleAuthorName = 2131297245;
	public final static int normalArticleBannerFakeIndicator = 2131297246;
	public final static int normalArticleBannerImage = 2131297247;
	public final static int normalArticleBannerImageShade = 2131297248;
	public final static int normalArticleBannerSubTitle = 2131297249;
	public final static int normalArticleBannerTitle = 2131297250;
	public final static int normalArticleBannerTitleBar = 2131297251;
	public final static int normalArticleBannerView = 2131297252;
	public final static int normalArticleBottomBarrier = 2131297253;
	public final static int normalArticleCard1 = 2131297254;
	public final static int normalArticleCard2 = 2131297255;
	public final static int normalArticleCard3 = 2131297256;
	public final static int normalArticleColumnMenu = 2131297257;
	public final static int normalArticleColumnMenuDivider = 2131297258;
	public final static int normalArticleColumnMenuIcon = 2131297259;
	public final static int normalArticleColumnMenuTitle = 2131297260;
	public final static int normalArticleContentLL = 2131297261;
	public final static int normalArticleDivider = 2131297262;
	public final static int normalArticleOnePic = 2131297263;
	public final static int normalArticleOnePicImage1 = 2131297264;
	public final static int normalArticleOnePicImage2 = 2131297265;
	public final static int normalArticleOnePicImage3 = 2131297266;
	public final static int normalArticlePlayBtn = 2131297267;
	public final static int normalArticlePublishTime = 2131297268;
	public final static int normalArticleSubInfoFlow = 2131297269;
	public final static int normalArticleTag = 2131297270;
	public final static int normalArticleTitle = 2131297271;
	public final static int normalArticleTopBarrier = 2131297272;
	public final static int normalArticleTopLine = 2131297273;
	public final static int normalArticleTxtPicBarrier = 2131297274;
	public final static int normalArticleVideoDuration = 2131297275;
	public final static int normalBannerBgView = 2131297276;
	public final static int north = 2131297277;
	/**
	 * notificationContentTv and notificationTitleTv (2131297278, 2131297279) precede
	 * notification_background and the two notification_main_column names up to 2131297282.
	 */
	public final static int notificationContentTv = 2131297278;
	public final static int notificationTitleTv = 2131297279;
	public final static int notification_background = 2131297280;
	public final static int notification_main_column = 2131297281;
	public final static int notification_main_column_container = 2131297282;
	public final static int off = 2131297283;
	public final static int on = 2131297284;
	/**
	 * onInterceptTouchReturnSwipe, one, outline, outward and overshoot run from 2131297285 to
	 * 2131297289.
	 */
	public final static int onInterceptTouchReturnSwipe = 2131297285;
	public final static int one = 2131297286;
	public final static int outline = 2131297287;
	public final static int outward = 2131297288;
	public final static int overshoot = 2131297289;
	/**
	 * packed, parallax, parent, parentPanel, parentRelative and parent_matrix take 2131297290 to
	 * 2131297295. The two camel-case parent variants precede parent_matrix.
	 */
	public final static int packed = 2131297290;
	public final static int parallax = 2131297291;
	public final static int parent = 2131297292;
	public final static int parentPanel = 2131297293;
	public final static int parentRelative = 2131297294;
	public final static int parent_matrix = 2131297295;
	/**
	 * password_toggle, path, pathRelative, peekHeight, percent and performance hold 2131297296 to
	 * 2131297301.
	 */
	public final static int password_toggle = 2131297296;
	public final static int path = 2131297297;
	public final static int pathRelative = 2131297298;
	public final static int peekHeight = 2131297299;
	public final static int percent = 2131297300;
	public final static int performance = 2131297301;
	/**
	 * The three permission names take 2131297302 to 2131297304. permissionsLayout comes last
	 * because "permission" is a prefix that ranks below the 's' of "permissions" only after the
	 * capitals 'I' and 'T'.
	 */
	public final static int permissionIcon = 2131297302;
	public final static int permissionText = 2131297303;
	public final static int permissionsLayout = 2131297304;
	/**
	 * Thirty-four personalAct names span 2131297305 to 2131297338. They split into eight Content
	 * entries, thirteen Intro entries from 2131297313, six Item entries from 2131297326, two Pic
	 * barriers and five Toolbar entries from 2131297334.
	 */
	public final static int personalActContentAuthorTv = 2131297305;
	public final static int personalActContentDeletedLayer = 2131297306;
	public final static int personalActContentDeletedTv = 2131297307;
	public final static int personalActContentDividerV = 2131297308;
	public final static int personalActContentLayer = 2131297309;
	public final static int personalActContentPicIv = 2131297310;
	public final static int personalActContentSubTitleTv = 2131297311;
	public final static int personalActContentTitleTv = 2131297312;
	public final static int personalActIntroActNumTv = 2131297313;
	public final static int personalActIntroActTextTv = 2131297314;
	public final static int personalActIntroAvatarIv = 2131297315;
	public final static int personalActIntroDescTv = 2131297316;
	public final static int personalActIntroDividerV = 2131297317;
	public final static int personalActIntroFocusNumTv = 2131297318;
	public final static int personalActIntroFocusTextTv = 2131297319;
	public final static int personalActIntroFollowerNumTv = 2131297320;
	public final static int personalActIntroFollowerTextTv = 2131297321;
	public final static int personalActIntroNameTv = 2131297322;
	public final static int personalActIntroRoot = 2131297323;
	public final static int personalActIntroTabNumTv = 2131297324;
	public final static int personalActIntroTabTextTv = 2131297325;
	public final static int personalActItemActionTv = 2131297326;
	public final static int personalActItemCommentTv = 2131297327;
	public final static int personalActItemEndGL = 2131297328;
	public final static int personalActItemReplyCommentTv = 2131297329;
	public final static int personalActItemStartGL = 2131297330;
	public final static int personalActItemTimeTv = 2131297331;
	public final static int personalActPicBottomBarrier = 2131297332;
	public final static int personalActPicLeftBarrier = 2131297333;
	public final static int personalActToolbarBackBtn = 2131297334;
	public final static int personalActToolbarEditBtn = 2131297335;
	public final static int personalActToolbarSubBtn = 2131297336;
	public final static int personalActToolbarTitleTv = 2131297337;
	public final static int personalActToolbarView = 2131297338;
	/**
	 * pictureLeftBack, at 2131297339, precedes the ten picture_ names (2131297340 to 2131297349).
	 * Among those, picture_tvMediaNum comes before picture_tv_cancel because 'M' ranks below '_'.
	 */
	public final static int pictureLeftBack = 2131297339;
	public final static int picture_id_preview = 2131297340;
	public final static int picture_recycler = 2131297341;
	public final static int picture_right = 2131297342;
	public final static int picture_send = 2131297343;
	public final static int picture_title = 2131297344;
	public final static int picture_tvMediaNum = 2131297345;
	public final static int picture_tv_cancel = 2131297346;
	public final static int picture_tv_ok = 2131297347;
	public final static int picture_tv_photo = 2131297348;
	public final static int picture_tv_video = 2131297349;
	/**
	 * pin, position, positiveBtn and positiveLayout hold 2131297350 to 2131297353.
	 */
	public final static int pin = 2131297350;
	public final static int position = 2131297351;
	public final static int positiveBtn = 2131297352;
	public final static int positiveLayout = 2131297353;
	/**
	 * postContentCount, the five postItemVideo names and postLayout span 2131297354 to 2131297360.
	 */
	public final static int postContentCount = 2131297354;
	public final static int postItemVideoFlagIv = 2131297355;
	public final static int postItemVideoIv = 2131297356;
	public final static int postItemVideoIvGroup = 2131297357;
	public final static int postItemVideoMaskV = 2131297358;
	public final static int postItemVideoTimeTv = 2131297359;
	public final static int postLayout = 2131297360;
	public final static int pressed = 2131297361;
	/**
	 * The five camel-case preview names (2131297362 to 2131297366) precede preview_image and
	 * preview_pager at 2131297367 and 2131297368.
	 */
	public final static int previewBackBtn = 2131297362;
	public final static int previewDownloadBtn = 2131297363;
	public final static int previewIndicatorTv = 2131297364;
	public final static int previewShadeBottom = 2131297365;
	public final static int previewShadeTop = 2131297366;
	public final static int preview_image = 2131297367;
	public final static int preview_pager = 2131297368;
	/**
	 * The four privateInfo names take 2131297369 to 2131297372, then progress_circular and
	 * progress_horizontal hold 2131297373 and 2131297374.
	 */
	public final static int privateInfoAgreeBtn = 2131297369;
	public final static int privateInfoDisagreeBtn = 2131297370;
	public final static int privateInfoTips = 2131297371;
	public final static int privateInfoTitle = 2131297372;
	public final static int progress_circular = 2131297373;
	public final static int progress_horizontal = 2131297374;
	/**
	 * publishBackIcon, publishBackLayout and publishBackground (2131297375 to 2131297377) precede
	 * the eight publishpost names (2131297378 to 2131297385). The capital 'B' ranks below the
	 * small 'p'.
	 */
	public final static int publishBackIcon = 2131297375;
	public final static int publishBackLayout = 2131297376;
	public final static int publishBackground = 2131297377;
	public final static int publishpostContent = 2131297378;
	public final static int publishpostItem = 2131297379;
	public final static int publishpostLayout = 2131297380;
	public final static int publishpostLoading = 2131297381;
	public final static int publishpostSpace = 2131297382;
	public final static int publishpostText = 2131297383;
	public final static int publishpostTileContent = 2131297384;
	public final static int publishpostTileItem = 2131297385;
	/**
	 * pushHistoryTimeTv and pushHistoryTitleTv hold 2131297386 and 2131297387. The four quickNews
	 * names take 2131297388 to 2131297391, and the three quitEdit names take 2131297392 to
	 * 2131297394.
	 */
	public final static int pushHistoryTimeTv = 2131297386;
	public final static int pushHistoryTitleTv = 2131297387;
	public final static int quickNewsBannerView = 2131297388;
	public final static int quickNewsIcon = 2131297389;
	public final static int quickNewsItemTitle = 2131297390;
	public final static int quickNewsMarqueeView = 2131297391;
	public final static int quitEditBtn = 2131297392;
	public final static int quitEditFlag = 2131297393;
	public final static int quitEditTxt = 2131297394;
	/**
	 * radio through ripple run from 2131297395 to 2131297406. Here right and its variants
	 * (2131297401 to 2131297405) sit well away from left at 2131296974.
	 */
	public final static int radio = 2131297395;
	public final static int ratio = 2131297396;
	public final static int rectangles = 2131297397;
	public final static int restart = 2131297398;
	public final static int reverse = 2131297399;
	public final static int reverseSawtooth = 2131297400;
	public final static int right = 2131297401;
	public final static int rightToLeft = 2131297402;
	public final static int right_chevron = 2131297403;
	public final static int right_icon = 2131297404;
	public final static int right_side = 2131297405;
	public final static int ripple = 2131297406;
	/**
	 * rlAlbum and rlSeekBar (2131297407, 2131297408) precede rl_bottom at 2131297409. The two
	 * rmtCover names follow at 2131297410 and 2131297411.
	 */
	public final static int rlAlbum = 2131297407;
	public final static int rlSeekBar = 2131297408;
	public final static int rl_bottom = 2131297409;
	public final static int rmtCoverBottomLogo = 2131297410;
	public final static int rmtCoverContainer = 2131297411;
	/**
	 * rootContainer, rootView and rootViewBg hold 2131297412 to 2131297414. rotate_scroll_wheel,
	 * round_rect, rounded, row_index_key and rtl follow up to 2131297419.
	 */
	public final static int rootContainer = 2131297412;
	public final static int rootView = 2131297413;
	public final static int rootViewBg = 2131297414;
	public final static int rotate_scroll_wheel = 2131297415;
	public final static int round_rect = 2131297416;
	public final static int rounded = 2131297417;
	public final static int row_index_key = 2131297418;
	public final static int rtl = 2131297419;
	/**
	 * rv_gallery, the two save_ names, sawtooth, scale and scale_scroll_wheel span 2131297420 to
	 * 2131297425.
	 */
	public final static int rv_gallery = 2131297420;
	public final static int save_non_transition_alpha = 2131297421;
	public final static int save_overlay_view = 2131297422;
	public final static int sawtooth = 2131297423;
	public final static int scale = 2131297424;
	public final static int scale_scroll_wheel = 2131297425;
	/**
	 * The ten scanner names hold 2131297426 to 2131297435. The four scannerStart entries are
	 * contiguous from 2131297430.
	 */
	public final static int scannerBackBtn = 2131297426;
	public final static int scannerInsetTopView = 2131297427;
	public final static int scannerLineAreaLL = 2131297428;
	public final static int scannerLineIv = 2131297429;
	public final static int scannerStartBtn = 2131297430;
	public final static int scannerStartQRIv = 2131297431;
	public final static int scannerStartSubTitle = 2131297432;
	public final static int scannerStartTitle = 2131297433;
	public final static int scannerTipsTitle = 2131297434;
	public final static int scannerView = 2131297435;
	/**
	 * screen, scroll, scrollIndicatorDown, scrollIndicatorUp, scrollView, scroll_view and
	 * scrollable take 2131297436 to 2131297442. scrollView (2131297440) and scroll_view
	 * (2131297441) are adjacent but separate values.
	 */
	public final static int screen = 2131297436;
	public final static int scroll = 2131297437;
	public final static int scrollIndicatorDown = 2131297438;
	public final static int scrollIndicatorUp = 2131297439;
	public final static int scrollView = 2131297440;
	public final static int scroll_view = 2131297441;
	public final static int scrollable = 2131297442;
	/**
	 * Eight camel-case search names (2131297443 to 2131297450) precede the ten search_ names
	 * (2131297451 to 2131297460). searchCancelBtn and search_close_btn, for instance, are
	 * unrelated values.
	 */
	public final static int searchCancelBtn = 2131297443;
	public final static int searchClearFlagIv = 2131297444;
	public final static int searchClearTextBtn = 2131297445;
	public final static int searchEditText = 2131297446;
	public final static int searchLoading = 2131297447;
	public final static int searchLoadingContainer = 2131297448;
	public final static int searchResultWeb = 2131297449;
	public final static int searchTitleSpace = 2131297450;
	public final static int search_badge = 2131297451;
	public final static int search_bar = 2131297452;
	public final static int search_button = 2131297453;
	public final static int search_close_btn = 2131297454;
	public final static int search_edit_frame = 2131297455;
	public final static int search_go_btn = 2131297456;
	public final static int search_mag_icon = 2131297457;
	public final static int search_plate = 2131297458;
	public final static int search_src_text = 2131297459;
	public final static int search_voice_btn = 2131297460;
	/**
	 * The six secondary names hold 2131297461 to 2131297466. secondaryInsertView sits between the
	 * Container and ItemTab names by letter order.
	 */
	public final static int secondaryContainerView = 2131297461;
	public final static int secondaryInsertView = 2131297462;
	public final static int secondaryItemTabContainer = 2131297463;
	public final static int secondaryItemTabTxt = 2131297464;
	public final static int secondaryTabLayout = 2131297465;
	public final static int secondaryTabTitle = 2131297466;
	/**
	 * The five selectDialog names (2131297467 to 2131297471) precede select_bar_layout and
	 * select_dialog_listview. selectDialogList (2131297470) and select_dialog_listview
	 * (2131297473) are three apart.
	 */
	public final static int selectDialogCancelBtn = 2131297467;
	public final static int selectDialogItemCB = 2131297468;
	public final static int selectDialogItemText = 2131297469;
	public final static int selectDialogList = 2131297470;
	public final static int selectDialogTitle = 2131297471;
	public final static int select_bar_layout = 2131297472;
	public final static int select_dialog_listview = 2131297473;
	/**
	 * selected and selection_type take 2131297474 and 2131297475. serverTabSearch and
	 * serverTabTitle follow at 2131297476 and 2131297477.
	 */
	public final static int selected = 2131297474;
	public final static int selection_type = 2131297475;
	public final static int serverTabSearch = 2131297476;
	public final static int serverTabTitle = 2131297477;
	/**
	 * The four setting-led names (settingGroup to settingSwitchBtn, 2131297478 to 2131297481)
	 * precede the twenty-four settings-led names from 2131297482 to 2131297505, because any
	 * capital after "setting" ranks below 's'.
	 */
	public final static int settingGroup = 2131297478;
	public final static int settingItem = 2131297479;
	public final static int settingNewsFlag = 2131297480;
	public final static int settingSwitchBtn = 2131297481;
	public final static int settingsBackIcon = 2131297482;
	public final static int settingsBackLayout = 2131297483;
	public final static int settingsBackground = 2131297484;
	public final static int settingsBtnItem = 2131297485;
	public final static int settingsCommonItem = 2131297486;
	public final static int settingsDivider = 2131297487;
	public final static int settingsEditClearBtn = 2131297488;
	public final static int settingsEditText = 2131297489;
	public final static int settingsEditTipsTv = 2131297490;
	public final static int settingsEndGl = 2131297491;
	public final static int settingsItemCircleIcon = 2131297492;
	public final static int settingsItemDescribeTv = 2131297493;
	public final static int settingsItemIconIv = 2131297494;
	public final static int settingsItemRightArrow = 2131297495;
	public final static int settingsItemRightDot = 2131297496;
	public final static int settingsItemTitleTv = 2131297497;
	public final static int settingsListContent = 2131297498;
	public final static int settingsSaveLayout = 2131297499;
	public final static int settingsSaveLoading = 2131297500;
	public final static int settingsSaveText = 2131297501;
	public final static int settingsStartGl = 2131297502;
	public final static int settingsTextItem = 2131297503;
	public final static int settingsTitle = 2131297504;
	public final static int settingsToolbarLayer = 2131297505;
	/**
	 * The five share names take 2131297506 to 2131297510. sharedValueSet and sharedValueUnset
	 * follow at 2131297511 and 2131297512, the 'd' of "shared" ranking above the capitals after
	 * "share".
	 */
	public final static int shareCancelBtn = 2131297506;
	public final static int shareDivider = 2131297507;
	public final static int shareListRecyView = 2131297508;
	public final static int shareMoreIcon = 2131297509;
	public final static int shareMoreTitle = 2131297510;
	public final static int sharedValueSet = 2131297511;
	public final static int sharedValueUnset = 2131297512;
	/**
	 * shortcut, showCustom, showHome and showTitle hold 2131297513 to 2131297516, separate from
	 * the all-capital SHOW_ALL, SHOW_PATH and SHOW_PROGRESS near the start.
	 */
	public final static int shortcut = 2131297513;
	public final static int showCustom = 2131297514;
	public final static int showHome = 2131297515;
	public final static int showTitle = 2131297516;
	/**
	 * simpleWebToolBar and simpleWebView take 2131297517 and 2131297518, and sin through software
	 * follow up to 2131297528.
	 */
	public final static int simpleWebToolBar = 2131297517;
	public final static int simpleWebView = 2131297518;
	public final static int sin = 2131297519;
	public final static int skipCollapsed = 2131297520;
	public final static int skipped = 2131297521;
	public final static int slide = 2131297522;
	public final static int smooth = 2131297523;
	public final static int snackbar_action = 2131297524;
	public final static int snackbar_text = 2131297525;
	public final static int snap = 2131297526;
	public final static int snapMargins = 2131297527;
	public final static int software = 2131297528;
	public final static int south = 2131297529;
	public final static int spacer = 2131297530;
	public final static int specialDivider = 2131297531;
	/**
	 * The eight specialReport names hold 2131297532 to 2131297539.
	 * special_effects_controller_view_tag follows at 2131297540 because 'R' ranks below '_'.
	 */
	public final static int specialReportBackBtn = 2131297532;
	public final static int specialReportGroupTitle = 2131297533;
	public final static int specialReportListContainer = 2131297534;
	public final static int specialReportRoot = 2131297535;
	public final static int specialReportTitleImg = 2131297536;
	public final static int specialReportTitleText = 2131297537;
	public final static int specialReportToolbar = 2131297538;
	public final static int specialReportTopTab = 2131297539;
	public final static int special_effects_controller_view_tag = 2131297540;
	public final static int spherical_gl_surface_view = 2131297541;
	public final static int spline = 2131297542;
	public final static int split_action_bar = 2131297543;
	public final static int spread = 2131297544;
	public final static int spread_inside = 2131297545;
	public final static int spring = 2131297546;
	public final static int square = 2131297547;
	/**
	 * src_atop, src_in and src_over take 2131297548 to 2131297550, followed by standard, start and
	 * the start variants up to startVertical at 2131297555.
	 */
	public final static int src_atop = 2131297548;
	public final static int src_in = 2131297549;
	public final static int src_over = 2131297550;
	public final static int standard = 2131297551;
	public final static int start = 2131297552;
	public final static int startHorizontal = 2131297553;
	public final static int startToEnd = 2131297554;
	public final static int startVertical = 2131297555;
	/**
	 * state_aspect_ratio, state_rotate and state_scale hold 2131297556 to 2131297558, distinct
	 * from the image_view_state_ names that use the same endings.
	 */
	public final static int state_aspect_ratio = 2131297556;
	public final static int state_rotate = 2131297557;
	public final static int state_scale = 2131297558;
	public final static int staticLayout = 2131297559;
	public final static int staticPostLayout = 2131297560;
	public final static int status_bar_latest_event_content = 2131297561;
	public final static int stop = 2131297562;
	public final static int stretch = 2131297563;
	/**
	 * The six style_ names take 2131297564 to 2131297569. style_followCenter, style_followPin and
	 * style_followScale are contiguous, and style_pin and style_scale follow.
	 */
	public final static int style_default = 2131297564;
	public final static int style_followCenter = 2131297565;
	public final static int style_followPin = 2131297566;
	public final static int style_followScale = 2131297567;
	public final static int style_pin = 2131297568;
	public final static int style_scale = 2131297569;
	/**
	 * The sub names with a capital after "sub" run from subAllLeftTab at 2131297570 to
	 * subRefreshLL at 2131297579, including five subBanner entries. submenuarrow, submit_area and
	 * the subscribe names come after, because small letters rank above every capital.
	 */
	public final static int subAllLeftTab = 2131297570;
	public final static int subAllLeftTabLL = 2131297571;
	public final static int subAllTopTab = 2131297572;
	public final static int subBannerContainer = 2131297573;
	public final static int subBannerIndicator = 2131297574;
	public final static int subBannerItemImage = 2131297575;
	public final static int subBannerItemTitle = 2131297576;
	public final static int subBannerPager = 2131297577;
	public final static int subMyTab = 2131297578;
	public final static int subRefreshLL = 2131297579;
	public final static int submenuarrow = 2131297580;
	public final static int submit_area = 2131297581;
	public final static int subscribeBtn = 2131297582;
	public final static int subscribeBtnFlag = 2131297583;
	/**
	 * The eight subscription names hold 2131297584 to 2131297591, with subscriptionBarrier first
	 * and subscriptionTopTab last.
	 */
	public final static int subscriptionBarrier = 2131297584;
	public final static int subscriptionDesc = 2131297585;
	public final static int subscriptionIcon = 2131297586;
	public final static int subscriptionLeftTab = 2131297587;
	public final static int subscriptionPager = 2131297588;
	public final static int subscriptionRootLayout = 2131297589;
	public final static int subscriptionTitle = 2131297590;
	public final static int subscriptionTopTab = 2131297591;
	/**
	 * supportScrollUp, surface_view and tabBg take 2131297592 to 2131297594. The seven tabEdit
	 * names follow at 2131297595 to 2131297601, then tabMode.
	 */
	public final static int supportScrollUp = 2131297592;
	public final static int surface_view = 2131297593;
	public final static int tabBg = 2131297594;
	public final static int tabEditAddIv = 2131297595;
	public final static int tabEditBgV = 2131297596;
	public final static int tabEditDeleteBtn = 2131297597;
	public final static int tabEditGroupActionBtn = 2131297598;
	public final static int tabEditGroupSubTitleTv = 2131297599;
	public final static int tabEditGroupTitleTv = 2131297600;
	public final static int tabEditTextTv = 2131297601;
	public final static int tabMode = 2131297602;
	/**
	 * tagOnScrollChangeListener, at 2131297603, precedes the thirteen tag_ names (2131297604 to
	 * 2131297616) because 'O' ranks below '_'.
	 */
	public final static int tagOnScrollChangeListener = 2131297603;
	public final static int tag_accessibility_actions = 2131297604;
	public final static int tag_accessibility_clickable_spans = 2131297605;
	public final static int tag_accessibility_heading = 2131297606;
	public final static int tag_accessibility_pane_title = 2131297607;
	public final static int tag_on_apply_window_listener = 2131297608;
	public final static int tag_on_receive_content_listener = 2131297609;
	public final static int tag_on_receive_content_mime_types = 2131297610;
	public final static int tag_screen_reader_focusable = 2131297611;
	public final static int tag_state_description = 2131297612;
	public final static int tag_transition_group = 2131297613;
	public final static int tag_unhandled_key_event_manager = 2131297614;
	public final static int tag_unhandled_key_listeners = 2131297615;
	public final static int tag_window_insets_animation_callback = 2131297616;
	/**
	 * testBtn1 and the four test_ names hold 2131297617 to 2131297621.
	 */
	public final static int testBtn1 = 2131297617;
	public final static int test_checkbox_android_button_tint = 2131297618;
	public final static int test_checkbox_app_button_tint = 2131297619;
	public final static int test_radiobutton_android_button_tint = 2131297620;
	public final static int test_radiobutton_app_button_tint = 2131297621;
	/**
	 * text and text2 (2131297622, 2131297623) start a run of camel-case text names up to textView
	 * at 2131297634. The three text_input_ names, three text_view_ names and six textinput_ names
	 * then follow up to 2131297646, in that order, because '_' ranks below 'i'.
	 */
	public final static int text = 2131297622;
	public final static int text2 = 2131297623;
	public final static int textCarouselBannerView = 2131297624;
	public final static int textCarouselBarrier = 2131297625;
	public final static int textCarouselDivider = 2131297626;
	public final static int textCarouselItemTitle = 2131297627;
	public final static int textCarouselTitle = 2131297628;
	public final static int textEnd = 2131297629;
	public final static int textSpacerNoButtons = 2131297630;
	public final static int textSpacerNoTitle = 2131297631;
	public final static int textStart = 2131297632;
	public final static int textTop = 2131297633;
	public final static int textView = 2131297634;
	public final static int text_input_end_icon = 2131297635;
	public final static int text_input_error_icon = 2131297636;
	public final static int text_input_start_icon = 2131297637;
	public final static int text_view_crop = 2131297638;
	public final static int text_view_rotate = 2131297639;
	public final static int text_view_scale = 2131297640;
	public final static int textinput_counter = 2131297641;
	public final static int textinput_error = 2131297642;
	public final static int textinput_helper_text = 2131297643;
	public final static int textinput_placeholder = 2131297644;
	public final static int textinput_prefix_text = 2131297645;
	public final static int textinput_suffix_text = 2131297646;
	/**
	 * texture_view, time, title, titleDividerNoCustom, titleViewBg, title_container and
	 * title_template hold 2131297647 to 2131297653.
	 */
	public final static int texture_view = 2131297647;
	public final static int time = 2131297648;
	public final static int title = 2131297649;
	public final static int titleDividerNoCustom = 2131297650;
	public final static int titleViewBg = 2131297651;
	public final static int title_container = 2131297652;
	public final static int title_template = 2131297653;
	/**
	 * toastIcon, toastMessage and toastView take 2131297654 to 2131297656, and toggle, toolbar and
	 * toolbar_title follow up to 2131297659.
	 */
	public final static int toastIcon = 2131297654;
	public final static int toastMessage = 2131297655;
	public final static int toastView = 2131297656;
	public final static int toggle = 2131297657;
	public final static int toolbar = 2131297658;
	public final static int toolbar_title = 2131297659;
	/**
	 * top and its camel-case names run from 2131297660 to topToolBarBg at 2131297667. top_line
	 * then sits at 2131297668, ahead of topicBarBg at 2131297669, because '_' ranks below 'i' but
	 * above 'T'.
	 */
	public final static int top = 2131297660;
	public final static int topDivider = 2131297661;
	public final static int topPanel = 2131297662;
	public final static int topTabDot = 2131297663;
	public final static int topTabIndicator = 2131297664;
	public final static int topTabTitle = 2131297665;
	public final static int topTitleTv = 2131297666;
	public final static int topToolBarBg = 2131297667;
	public final static int top_line = 2131297668;
	public final static int topicBarBg = 2131297669;
	public final static int topicBarBlurringView = 2131297670;
	/**
	 * touch_outside, at 2131297671, precedes the seven transition names (2131297672 to
	 * 2131297678). transitionToEnd and transitionToStart come before the transition_ names.
	 */
	public final static int touch_outside = 2131297671;
	public final static int transitionToEnd = 2131297672;
	public final static int transitionToStart = 2131297673;
	public final static int transition_current_scene = 2131297674;
	public final static int transition_layout_save = 2131297675;
	public final static int transition_position = 2131297676;
	public final static int transition_scene_layoutid_cache = 2131297677;
	public final static int transition_transform = 2131297678;
	public final static int triangle = 2131297679;
	/**
	 * The twenty-one tv names span 2131297680 to 2131297700. tvCamera, tvCheck, tvMediaNum and
	 * tvTitle come first. tv_PlayPause, tv_Quit and tv_Stop precede tv_confirm because their
	 * capitals rank below small letters.
	 */
	public final static int tvCamera = 2131297680;
	public final static int tvCheck = 2131297681;
	public final static int tvMediaNum = 2131297682;
	public final static int tvTitle = 2131297683;
	public final static int tv_PlayPause = 2131297684;
	public final static int tv_Quit = 2131297685;
	public final static int tv_Stop = 2131297686;
	public final static int tv_confirm = 2131297687;
	public final static int tv_content = 2131297688;
	public final static int tv_duration = 2131297689;
	public final static int tv_empty = 2131297690;
	public final static int tv_folder_name = 2131297691;
	public final static int tv_gif = 2131297692;
	public final static int tv_isGif = 2131297693;
	public final static int tv_long_chart = 2131297694;
	public final static int tv_musicStatus = 2131297695;
	public final static int tv_musicTime = 2131297696;
	public final static int tv_musicTotal = 2131297697;
	public final static int tv_ok = 2131297698;
	public final static int tv_selected = 2131297699;
	public final static int tv_sign = 2131297700;
	/**
	 * ucrop, ucrop_frame and ucrop_photobox take 2131297701 to 2131297703, followed by
	 * unauthorizedImageTitle through up at 2131297710.
	 */
	public final static int ucrop = 2131297701;
	public final static int ucrop_frame = 2131297702;
	public final static int ucrop_photobox = 2131297703;
	public final static int unauthorizedImageTitle = 2131297704;
	public final static int unchecked = 2131297705;
	public final static int uniform = 2131297706;
	public final static int universalListLayout = 2131297707;
	public final static int universalRecyclerView = 2131297708;
	public final static int unlabeled = 2131297709;
	public final static int up = 2131297710;
	/**
	 * The three updateDialog names hold 2131297711 to 2131297713. The seventeen upload names
	 * follow at 2131297714 to 2131297730, with the eight uploadMedia entries contiguous from
	 * 2131297722.
	 */
	public final static int updateDialogNegativeBtn = 2131297711;
	public final static int updateDialogPositiveBtn = 2131297712;
	public final static int updateDialogProgress = 2131297713;
	public final static int uploadAddIcon = 2131297714;
	public final static int uploadClose = 2131297715;
	public final static int uploadErrorIcon = 2131297716;
	public final static int uploadErrorText = 2131297717;
	public final static int uploadImage = 2131297718;
	public final static int uploadItemTitle = 2131297719;
	public final static int uploadLoading = 2131297720;
	public final static int uploadMask = 2131297721;
	public final static int uploadMediaContainer = 2131297722;
	public final static int uploadMediaDeleteBtn = 2131297723;
	public final static int uploadMediaDeleteFlag = 2131297724;
	public final static int uploadMediaEditBtn = 2131297725;
	public final static int uploadMediaMask = 2131297726;
	public final static int uploadMediaPreview = 2131297727;
	public final static int uploadMediaTxt = 2131297728;
	public final static int uploadVideoBottomMask = 2131297729;
	public final static int uploadVideoTimeTv = 2131297730;
	/**
	 * upper and useLogo take 2131297731 and 2131297732. The ten userSub names hold 2131297733 to
	 * 2131297742, and userSubscribeContainer follows at 2131297743, since the capitals after
	 * "userSub" rank below 's'.
	 */
	public final static int upper = 2131297731;
	public final static int useLogo = 2131297732;
	public final static int userSubBottomLine = 2131297733;
	public final static int userSubEndLine = 2131297734;
	public final static int userSubIcon = 2131297735;
	public final static int userSubIconGuide = 2131297736;
	public final static int userSubItemContainer = 2131297737;
	public final static int userSubSelectionFlag = 2131297738;
	public final static int userSubStartLine = 2131297739;
	public final static int userSubTitle = 2131297740;
	public final static int userSubTitleGuide = 2131297741;
	public final static int userSubTopLine = 2131297742;
	public final static int userSubscribeContainer = 2131297743;
	/**
	 * The six vLive names (2131297744 to 2131297749) precede the three v_like names (2131297750 to
	 * 2131297752) because 'L' ranks below '_'. v_like then precedes v_live_ because 'k' ranks
	 * below 'v'.
	 */
	public final static int vLiveHostIcon = 2131297744;
	public final static int vLiveNoSourceIv = 2131297745;
	public final static int vLiveNoSourceTipTv = 2131297746;
	public final static int vLiveSkipFlagIv = 2131297747;
	public final static int vLiveSkipTipTv = 2131297748;
	public final static int vLiveTitleTv = 2131297749;
	public final static int v_like_anchor = 2131297750;
	public final static int v_like_btn = 2131297751;
	public final static int v_like_num = 2131297752;
	/**
	 * Sixty-seven v_live_ names run from v_live_attendance_count at 2131297753 to
	 * v_live_wait_time_title at 2131297819. The fifteen v_live_shops_ entries are contiguous at
	 * 2131297792 to 2131297806, and the eight v_live_wait_ entries close the group.
	 */
	public final static int v_live_attendance_count = 2131297753;
	public final static int v_live_back_btn = 2131297754;
	public final static int v_live_back_flag = 2131297755;
	public final static int v_live_bottom_banner = 2131297756;
	public final static int v_live_bottom_mask = 2131297757;
	public final static int v_live_buffering = 2131297758;
	public final static int v_live_bullet_container = 2131297759;
	public final static int v_live_bullet_item = 2131297760;
	public final static int v_live_bullet_mask = 2131297761;
	public final static int v_live_bullet_recycler_view = 2131297762;
	public final static int v_live_controller_strip = 2131297763;
	public final static int v_live_cur_shop_container = 2131297764;
	public final static int v_live_cur_shop_describe = 2131297765;
	public final static int v_live_cur_shop_icon = 2131297766;
	public final static int v_live_cur_shop_price = 2131297767;
	public final static int v_live_emoji_area = 2131297768;
	public final static int v_live_error_msg = 2131297769;
	public final static int v_live_guide_got_it_btn = 2131297770;
	public final static int v_live_guide_no_remind_btn = 2131297771;
	public final static int v_live_guide_title_tv = 2131297772;
	public final static int v_live_header_share_btn = 2131297773;
	public final static int v_live_host_header = 2131297774;
	public final static int v_live_host_sub_btn = 2131297775;
	public final static int v_live_info_area_anchor = 2131297776;
	public final static int v_live_introduction = 2131297777;
	public final static int v_live_introduction_dim = 2131297778;
	public final static int v_live_introduction_expend = 2131297779;
	public final static int v_live_loading_state_layout = 2131297780;
	public final static int v_live_loading_tip = 2131297781;
	public final static int v_live_lottie_shops_entrance = 2131297782;
	public final static int v_live_non_living_bg = 2131297783;
	public final static int v_live_non_living_container = 2131297784;
	public final static int v_live_non_living_icon = 2131297785;
	public final static int v_live_non_living_mask = 2131297786;
	public final static int v_live_non_living_name = 2131297787;
	public final static int v_live_progress_bar = 2131297788;
	public final static int v_live_retry_flag = 2131297789;
	public final static int v_live_send_entrance = 2131297790;
	public final static int v_live_share_btn = 2131297791;
	public final static int v_live_shops_container = 2131297792;
	public final static int v_live_shops_entrance = 2131297793;
	public final static int v_live_shops_entrance_anchor1 = 2131297794;
	public final static int v_live_shops_entrance_anchor2 = 2131297795;
	public final static int v_live_shops_item_buy_btn = 2131297796;
	public final static int v_live_shops_item_img = 2131297797;
	public final static int v_live_shops_item_status = 2131297798;
	public final static int v_live_shops_item_status_flag = 2131297799;
	public final static int v_live_shops_item_status_txt = 2131297800;
	public final static int v_live_shops_item_title = 2131297801;
	public final static int v_live_shops_list_close_btn = 2131297802;
	public final static int v_live_shops_list_title = 2131297803;
	public final static int v_live_shops_loading = 2131297804;
	public final static int v_live_shops_order_num = 2131297805;
	public final static int v_live_shops_price = 2131297806;
	public final static int v_live_title = 2131297807;
	public final static int v_live_to_bottom_container = 2131297808;
	public final static int v_live_top_banner = 2131297809;
	public final static int v_live_top_mask = 2131297810;
	public final static int v_live_video_container = 2131297811;
	public final static int v_live_wait_book_btn = 2131297812;
	public final static int v_live_wait_gl_end = 2131297813;
	public final static int v_live_wait_gl_start = 2131297814;
	public final static int v_live_wait_gl_top = 2131297815;
	public final static int v_live_wait_introduction = 2131297816;
	public final static int v_live_wait_live_title = 2131297817;
	public final static int v_live_wait_time_desc = 2131297818;
	public final static int v_live_wait_time_title = 2131297819;
	/**
	 * vertical, the five vertical camel-case names and vertical_only hold 2131297820 to
	 * 2131297827.
	 */
	public final static int vertical = 2131297820;
	public final static int verticalItemTabIndicator = 2131297821;
	public final static int verticalItemTabText = 2131297822;
	public final static int verticalLiveBg = 2131297823;
	public final static int verticalLiveCarousel = 2131297824;
	public final static int verticalLiveContainer = 2131297825;
	public final static int verticalLivePlayer = 2131297826;
	public final static int vertical_only = 2131297827;
	/**
	 * video, at 2131297828, starts the video family. The eight videoAlbum names take 2131297829 to
	 * 2131297836, and videoAuthor, videoController, videoError, videoFlow and videoIndex names
	 * follow.
	 */
	public final static int video = 2131297828;
	public final static int videoAlbumImg = 2131297829;
	public final static int videoAlbumItemTitle = 2131297830;
	public final static int videoAlbumListCloseBtn = 2131297831;
	public final static int videoAlbumListContent = 2131297832;
	public final static int videoAlbumListCount = 2131297833;
	public final static int videoAlbumListTitle = 2131297834;
	public final static int videoAlbumMask = 2131297835;
	public final static int videoAlbumTime = 2131297836;
	public final static int videoAuthorIconIv = 2131297837;
	public final static int videoAuthorNameTv = 2131297838;
	public final static int videoControllerLL = 2131297839;
	public final static int videoErrorBgV = 2131297840;
	public final static int videoFlowAvatarBorder = 2131297841;
	public final static int videoFlowItemAuthorAvatar = 2131297842;
	public final static int videoFlowItemAuthorName = 2131297843;
	public final static int videoFlowItemContainer = 2131297844;
	public final static int videoFlowItemDuration = 2131297845;
	public final static int videoFlowItemMask = 2131297846;
	public final static int videoFlowItemPreview = 2131297847;
	public final static int videoFlowItemTitle = 2131297848;
	public final static int videoIndexText = 2131297849;
	/**
	 * The nineteen videoPager names hold 2131297850 to 2131297868. Those with Item in the name run
	 * from videoPagerItemAuthorTv at 2131297852 to videoPagerItemTitleTv at 2131297866.
	 */
	public final static int videoPagerContainer = 2131297850;
	public final static int videoPagerFooterTitleTv = 2131297851;
	public final static int videoPagerItemAuthorTv = 2131297852;
	public final static int videoPagerItemAvatarIv = 2131297853;
	public final static int videoPagerItemCommentBtn = 2131297854;
	public final static int videoPagerItemCommentLayer = 2131297855;
	public final static int videoPagerItemCommentTv = 2131297856;
	public final static int videoPagerItemDetailV = 2131297857;
	public final static int videoPagerItemLikeAnimateBtn = 2131297858;
	public final static int videoPagerItemLikeBtn = 2131297859;
	public final static int videoPagerItemLikeLayer = 2131297860;
	public final static int videoPagerItemLikeTv = 2131297861;
	public final static int videoPagerItemShareBtn = 2131297862;
	public final static int videoPagerItemShareLayer = 2131297863;
	public final static int videoPagerItemShareTv = 2131297864;
	public final static int videoPagerItemSubBtn = 2131297865;
	public final static int videoPagerItemTitleTv = 2131297866;
	public final static int videoPagerRefreshLL = 2131297867;
	public final static int videoPagerUserAvatarIv = 2131297868;
	/**
	 * videoPlayerView, the four videoTime names and the four video_ names span 2131297869 to
	 * 2131297877.
	 */
	public final static int videoPlayerView = 2131297869;
	public final static int videoTimeDivisionV = 2131297870;
	public final static int videoTimeLayer = 2131297871;
	public final static int videoTimeLoadingBgV = 2131297872;
	public final static int videoTimeLoadingV = 2131297873;
	public final static int video_decoder_gl_surface_view = 2131297874;
	public final static int video_line = 2131297875;
	public final static int video_play_preview = 2131297876;
	public final static int video_view = 2131297877;
	/**
	 * viewBorder, at 2131297878, precedes the nine view_ names (2131297879 to 2131297887), which
	 * include three view_tree_ entries at the end.
	 */
	public final static int viewBorder = 2131297878;
	public final static int view_count_tag = 2131297879;
	public final static int view_index_tag = 2131297880;
	public final static int view_offset_helper = 2131297881;
	public final static int view_overlay = 2131297882;
	public final static int view_tag = 2131297883;
	public final static int view_transition = 2131297884;
	public final static int view_tree_lifecycle_owner = 2131297885;
	public final static int view_tree_saved_state_registry_owner = 2131297886;
	public final static int view_tree_view_model_store_owner = 2131297887;
	/**
	 * visible, visible_removing_fragment_view_tag, vp_preview and webFragment take 2131297888 to
	 * 2131297891.
	 */
	public final static int visible = 2131297888;
	public final static int visible_removing_fragment_view_tag = 2131297889;
	public final static int vp_preview = 2131297890;
	public final static int webFragment = 2131297891;
	public final static int wechatSessionIcon = 2131297892;
	public final static int wechatSessionTitle = 2131297893;
	public final static int wechatTimelineIcon = 2131297894;
	public final static int wechatTimelineTitle = 2131297895;
	/**
	 * west, at 2131297896, is the last of the four compass names and sits far above east at
	 * 2131296676.
	 */
	public final static int west = 2131297896;
	/**
	 * when_playing, withText, withinBounds, worm, wrap and the wrap_ names run from 2131297897 to
	 * 2131297907. withText precedes withinBounds because 'T' ranks below 'i'.
	 */
	public final static int when_playing = 2131297897;
	public final static int withText = 2131297898;
	public final static int withinBounds = 2131297899;
	public final static int worm = 2131297900;
	public final static int wrap = 2131297901;
	public final static int wrap_content = 2131297902;
	public final static int wrap_content_constrained = 2131297903;
	public final static int wrapper_controls = 2131297904;
	public final static int wrapper_reset_rotate = 2131297905;
	public final static int wrapper_rotate_by_angle = 2131297906;
	public final static int wrapper_states = 2131297907;
	/**
	 * The eight writeOff names hold 2131297908 to 2131297915, with writeOffSureBtn,
	 * writeOffSureLoadingV and writeOffSureTv contiguous.
	 */
	public final static int writeOffBackBtn = 2131297908;
	public final static int writeOffBottomArea = 2131297909;
	public final static int writeOffCancelBtn = 2131297910;
	public final static int writeOffSureBtn = 2131297911;
	public final static int writeOffSureLoadingV = 2131297912;
	public final static int writeOffSureTv = 2131297913;
	public final static int writeOffTitleTv = 2131297914;
	public final static int writeOffWebView = 2131297915;
	/**
	 * x_left, x_right, year_list and year_month_list_divider take 2131297916 to 2131297919.
	 */
	public final static int x_left = 2131297916;
	public final static int x_right = 2131297917;
	public final static int year_list = 2131297918;
	public final static int year_month_list_divider = 2131297919;
	/**
	 * The names from here to the end use short lowercase prefixes as they stand: three za names,
	 * nine zcb names, zero_corner_chip, zoom, two zsa names and ztToastTv, spanning 2131297920 to
	 * 2131297936. zero_corner_chip follows the zcb block because 'c' ranks below 'e'.
	 */
	public final static int zaItemCheckBox = 2131297920;
	public final static int zaItemContentFl = 2131297921;
	public final static int zaItemSortBtn = 2131297922;
	public final static int zcbBanner = 2131297923;
	public final static int zcbBannerContentFL = 2131297924;
	public final static int zcbBannerImg = 2131297925;
	public final static int zcbBannerImgDim = 2131297926;
	public final static int zcbBannerRootLayout = 2131297927;
	public final static int zcbBannerTitleLL = 2131297928;
	public final static int zcbBannerTitleMainTv = 2131297929;
	public final static int zcbBannerTitleSubTv = 2131297930;
	public final static int zcbIndicator = 2131297931;
	public final static int zero_corner_chip = 2131297932;
	public final static int zoom = 2131297933;
	public final static int zsaDeleteAllBtn = 2131297934;
	public final static int zsaSelectAllBtn = 2131297935;
	/**
	 * ztToastTv holds the top value, 2131297936. A new constant given a value inside 2131296256 to
	 * 2131297936 would duplicate an existing one, and a switch using both would then fail to
	 * compile. The int range leaves 16185711 values above this one before Integer.MAX_VALUE, so
	 * the positive run cannot overflow within any nearby extension.
	 */
	public final static int ztToastTv = 2131297936;

	/**
	 * The private, empty constructor blocks creation of the class from outside; nothing here needs
	 * an instance, because every member is static.
	 */
	private R$id() {}
}
