/*
 * Defines a flat table of named int identifiers, one public static final field per name, so that
 * other code can refer to each id by name instead of by raw number. Every value shares the high
 * half 0x7f0a. The low half rises as the names run in character-code order, so capitalised names
 * such as BOTTOM_END come before lowercase ones, and an underscore sorts after capitals but before
 * lowercase letters. The numbering has gaps, so a field's place in the list does not give its
 * exact value. No state is kept and no method runs; the class is only read.
 */
package com.sylato.rmt.live;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated. Each field is a static final int set from a literal, which makes it a constant
 * variable under the Java language rules. The compiler copies the number into any class that reads
 * it, and the name can be used as a switch case label. A value changed here reaches a reading
 * class only after that class is compiled again.
 */
public final class R$id {
  /**
   * This is the smallest value in the table. 0x7f0a0000 is 2,131,361,792 in decimal, so 0x7f0a0001
   * is 2,131,361,793. The top byte 0x7f is below 0x80, so the sign bit is clear. This value, like
   * the others with the 0x7f0a prefix, is therefore a positive int well under Integer.MAX_VALUE
   * (2,147,483,647).
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  /**
   * The uppercase names come first because 'B' (0x42) and 'T' (0x54) have lower character codes
   * than any lowercase letter. Within them, BOTTOM_END precedes BOTTOM_START because 'E' sorts
   * before 'S', giving 0x7f0a0001 and 0x7f0a0002.
   */
  public static final int BOTTOM_START = 0x7f0a0002;

  /**
   * The numbering jumps from 0x7f0a0002 straight to 0x7f0a0006, so no field here holds 0x7f0a0003
   * to 0x7f0a0005. Counting declarations from BOTTOM_END would give 0x7f0a0003 for this name,
   * which is wrong, so code has to go through the name and not through a position.
   */
  public static final int NO_DEBUG = 0x7f0a0006;

  /**
   * A further skip: 0x7f0a0007 lies between NO_DEBUG and this field with no name in the class.
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are then consecutive, 0x7f0a0008 to 0x7f0a000a, because
   * "ALL" < "PATH" < "PROGRESS" by character code.
   */
  public static final int SHOW_ALL = 0x7f0a0008;

  public static final int SHOW_PATH = 0x7f0a0009;

  public static final int SHOW_PROGRESS = 0x7f0a000a;

  /**
   * TOP_END is 0x7f0a000c, two above SHOW_PROGRESS, so 0x7f0a000b is skipped too, and TOP_START
   * follows at 0x7f0a000d. These capitalised names are separate constants from the lowercase top
   * (0x7f0a057c) and bottom (0x7f0a00aa) further down. Using one in place of the other compiles
   * but names a different id.
   */
  public static final int TOP_END = 0x7f0a000c;

  public static final int TOP_START = 0x7f0a000d;

  /**
   * This name holds 0x7f0a000e and comes before accelerate because the capital U (0x55) sorts
   * below every lowercase letter. It is a different constant from detailUploadImageItem
   * (0x7f0a0154) and uploadImage (0x7f0a05b6); the names share wording only.
   */
  public static final int UploadImageItem = 0x7f0a000e;

  /**
   * This is the first lowercase name, at 0x7f0a000f, directly after UploadImageItem. From here the
   * lowercase block runs up to ztToastTv at 0x7f0a0690.
   */
  public static final int accelerate = 0x7f0a000f;

  /**
   * This name sorts ahead of the custom-action names because the 'a' of action precedes the 'c' of
   * custom. It holds 0x7f0a0010, one below accessibility_custom_action_0.
   */
  public static final int accessibility_action_clickable_span = 0x7f0a0010;

  /**
   * The 32 custom-action names have suffixes 0 to 31 but are ordered as text, not as numbers. _0
   * is 0x7f0a0011 and _1 is 0x7f0a0012; then _10 to _19 take 0x7f0a0013 to 0x7f0a001c before _2
   * arrives at 0x7f0a001d. Computing an id as _0 plus n is right only for n = 0 and 1. For n = 2
   * it gives 0x7f0a0013, which is _10.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0011;

  /**
   * _1 is the last value for which base-plus-index arithmetic from _0 holds. The next declaration
   * is _10, not _2.
   */
  public static final int accessibility_custom_action_1 = 0x7f0a0012;

  /**
   * A name that is a prefix of another sorts first, so _1 precedes _10. Then '0' through '9' order
   * _10 to _19, which fill 0x7f0a0013 to 0x7f0a001c in one unbroken run.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a0013;

  public static final int accessibility_custom_action_11 = 0x7f0a0014;

  public static final int accessibility_custom_action_12 = 0x7f0a0015;

  public static final int accessibility_custom_action_13 = 0x7f0a0016;

  public static final int accessibility_custom_action_14 = 0x7f0a0017;

  public static final int accessibility_custom_action_15 = 0x7f0a0018;

  public static final int accessibility_custom_action_16 = 0x7f0a0019;

  public static final int accessibility_custom_action_17 = 0x7f0a001a;

  public static final int accessibility_custom_action_18 = 0x7f0a001b;

  public static final int accessibility_custom_action_19 = 0x7f0a001c;

  /**
   * _2 sits 11 above _1 (0x7f0a001d − 0x7f0a0012 = 0x0b = 11) because the ten names _10 to _19
   * come between them. Mapping index 2 to an id needs this field by name, or a table of the
   * fields, rather than arithmetic.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a001d;

  public static final int accessibility_custom_action_20 = 0x7f0a001e;

  public static final int accessibility_custom_action_21 = 0x7f0a001f;

  public static final int accessibility_custom_action_22 = 0x7f0a0020;

  public static final int accessibility_custom_action_23 = 0x7f0a0021;

  public static final int accessibility_custom_action_24 = 0x7f0a0022;

  public static final int accessibility_custom_action_25 = 0x7f0a0023;

  public static final int accessibility_custom_action_26 = 0x7f0a0024;

  public static final int accessibility_custom_action_27 = 0x7f0a0025;

  public static final int accessibility_custom_action_28 = 0x7f0a0026;

  public static final int accessibility_custom_action_29 = 0x7f0a0027;

  /**
   * _3 (0x7f0a0028) is again 11 above _2 (0x7f0a001d), with _20 to _29 filling 0x7f0a001e to
   * 0x7f0a0027.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a0028;

  /**
   * Only _30 and _31 start with 3 and have two digits, so the step from _3 to _4 is just 3. _30 is
   * 0x7f0a0029, _31 is 0x7f0a002a, and _4 lands at 0x7f0a002b.
   */
  public static final int accessibility_custom_action_30 = 0x7f0a0029;

  public static final int accessibility_custom_action_31 = 0x7f0a002a;

  /**
   * From _4 to _9 no two-digit suffix comes between, so these six are consecutive, 0x7f0a002b to
   * 0x7f0a0030. Within this range, _4 plus k gives the field for 4 + k, for k from 0 to 5.
   */
  public static final int accessibility_custom_action_4 = 0x7f0a002b;

  public static final int accessibility_custom_action_5 = 0x7f0a002c;

  public static final int accessibility_custom_action_6 = 0x7f0a002d;

  public static final int accessibility_custom_action_7 = 0x7f0a002e;

  public static final int accessibility_custom_action_8 = 0x7f0a002f;

  /**
   * Although 31 is the highest suffix, _9 holds the highest value of the 32, 0x7f0a0030. Comparing
   * these ids as numbers does not order the actions by their suffix.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a0030;

  /**
   * The digit '0' (0x30) sorts before every letter and before the underscore. That places action0
   * at 0x7f0a0031, ahead of actionDown and every action_ name.
   */
  public static final int action0 = 0x7f0a0031;

  public static final int actionDown = 0x7f0a0032;

  /**
   * actionDown (0x7f0a0032) precedes actionDownUp (0x7f0a0033) because a name that is a prefix of
   * another sorts first. The same rule puts add before addImage and wrap before wrap_content
   * further down.
   */
  public static final int actionDownUp = 0x7f0a0033;

  public static final int actionMenuItem = 0x7f0a0034;

  public static final int actionUp = 0x7f0a0035;

  /**
   * This is the first of the action_ names. The underscore (0x5F) sorts after every capital, so
   * actionUp (0x7f0a0035) comes before it. It also sorts before every lowercase letter, so actions
   * (0x7f0a0047) comes only after the last action_ name, action_text (0x7f0a0046).
   */
  public static final int action_bar = 0x7f0a0036;

  public static final int action_bar_activity_content = 0x7f0a0037;

  public static final int action_bar_container = 0x7f0a0038;

  public static final int action_bar_root = 0x7f0a0039;

  public static final int action_bar_spinner = 0x7f0a003a;

  public static final int action_bar_subtitle = 0x7f0a003b;

  public static final int action_bar_title = 0x7f0a003c;

  public static final int action_container = 0x7f0a003d;

  public static final int action_context_bar = 0x7f0a003e;

  public static final int action_divider = 0x7f0a003f;

  public static final int action_image = 0x7f0a0040;

  public static final int action_menu_divider = 0x7f0a0041;

  public static final int action_menu_presenter = 0x7f0a0042;

  public static final int action_mode_bar = 0x7f0a0043;

  public static final int action_mode_bar_stub = 0x7f0a0044;

  public static final int action_mode_close_button = 0x7f0a0045;

  public static final int action_text = 0x7f0a0046;

  public static final int actions = 0x7f0a0047;

  /**
   * activityMainLayout (0x7f0a0048) precedes activity_chooser_view_content (0x7f0a0049) because
   * 'M' (0x4D) is below '_' (0x5F).
   */
  public static final int activityMainLayout = 0x7f0a0048;

  public static final int activity_chooser_view_content = 0x7f0a0049;

  public static final int adAuthorTv = 0x7f0a004a;

  public static final int adPicIv = 0x7f0a004b;

  public static final int adTagLL = 0x7f0a004c;

  public static final int adTitleTv = 0x7f0a004d;

  /**
   * add (0x7f0a004e), addImage (0x7f0a004f) and addImageView (0x7f0a0050) run in prefix order,
   * then addVideo (0x7f0a0051) and addVideoView (0x7f0a0052). 'I' precedes 'V', so both image
   * names come before both video names.
   */
  public static final int add = 0x7f0a004e;

  public static final int addImage = 0x7f0a004f;

  public static final int addImageView = 0x7f0a0050;

  public static final int addVideo = 0x7f0a0051;

  public static final int addVideoView = 0x7f0a0052;

  public static final int adjacent = 0x7f0a0053;

  public static final int agreeCheckBtn = 0x7f0a0054;

  public static final int agreeTextV = 0x7f0a0055;

  public static final int alertTitle = 0x7f0a0056;

  public static final int aligned = 0x7f0a0057;

  /**
   * aligned is 0x7f0a0057 and allStates is 0x7f0a0059, so 0x7f0a0058 is another slot with no name
   * in this table.
   */
  public static final int allStates = 0x7f0a0059;

  public static final int always = 0x7f0a005a;

  public static final int animateToEnd = 0x7f0a005b;

  public static final int animateToStart = 0x7f0a005c;

  public static final int antiClockwise = 0x7f0a005d;

  public static final int anticipate = 0x7f0a005e;

  public static final int appNavigation = 0x7f0a005f;

  public static final int appNavigationHostContainer = 0x7f0a0060;

  public static final int appToolbar = 0x7f0a0061;

  public static final int appToolbarActionBtnFlow = 0x7f0a0062;

  public static final int appToolbarNavBtn = 0x7f0a0063;

  public static final int appToolbarSubTitleTv = 0x7f0a0064;

  public static final int appToolbarTitleTv = 0x7f0a0065;

  public static final int arc = 0x7f0a0066;

  public static final int articleCommentBg = 0x7f0a0067;

  public static final int articleCommentCollect = 0x7f0a0068;

  public static final int articleCommentContainer = 0x7f0a0069;

  public static final int articleCommentCount = 0x7f0a006a;

  public static final int articleCommentEdit = 0x7f0a006b;

  public static final int articleCommentEditView = 0x7f0a006c;

  public static final int articleCommentInput = 0x7f0a006d;

  public static final int articleCommentSendBtn = 0x7f0a006e;

  public static final int articleCommentShare = 0x7f0a006f;

  public static final int articleRecommendHeaderDivider = 0x7f0a0070;

  public static final int articleRecommendHeaderTitle = 0x7f0a0071;

  public static final int articleVideoErrorLayout = 0x7f0a0072;

  public static final int articleVideoResumeBtn = 0x7f0a0073;

  public static final int articleVideoResumeHintTv = 0x7f0a0074;

  public static final int articleVideoResumePlayingLayout = 0x7f0a0075;

  public static final int articleVideoView = 0x7f0a0076;

  public static final int articleWebContainer = 0x7f0a0077;

  public static final int asConfigured = 0x7f0a0078;

  public static final int async = 0x7f0a0079;

  public static final int author = 0x7f0a007a;

  public static final int authorIcon = 0x7f0a007b;

  public static final int authorizedCloseBtn = 0x7f0a007c;

  public static final int authorizedCodeEditDivider = 0x7f0a007d;

  public static final int authorizedCodeEditV = 0x7f0a007e;

  public static final int authorizedContainer = 0x7f0a007f;

  public static final int authorizedLeftDivider = 0x7f0a0080;

  public static final int authorizedLoginBtn = 0x7f0a0081;

  public static final int authorizedPhoneEditDivider = 0x7f0a0082;

  public static final int authorizedPhoneEditV = 0x7f0a0083;

  public static final int authorizedQQIcon = 0x7f0a0084;

  public static final int authorizedRightDivider = 0x7f0a0085;

  public static final int authorizedSinaIcon = 0x7f0a0086;

  public static final int authorizedSl = 0x7f0a0087;

  public static final int authorizedThreePartyLayer = 0x7f0a0088;

  public static final int authorizedThreePartySpace = 0x7f0a0089;

  public static final int authorizedThreePartyTitle = 0x7f0a008a;

  public static final int authorizedTipsTv = 0x7f0a008b;

  public static final int authorizedWeChatIcon = 0x7f0a008c;

  public static final int auto = 0x7f0a008d;

  public static final int autoComplete = 0x7f0a008e;

  public static final int autoCompleteToEnd = 0x7f0a008f;

  public static final int autoCompleteToStart = 0x7f0a0090;

  public static final int automatic = 0x7f0a0091;

  public static final int back = 0x7f0a0092;

  public static final int backBtn = 0x7f0a0093;

  public static final int bannerIcon = 0x7f0a0094;

  public static final int bannerImage = 0x7f0a0095;

  public static final int bannerImageBlurringView = 0x7f0a0096;

  public static final int bannerTitle = 0x7f0a0097;

  public static final int barrier = 0x7f0a0098;

  public static final int baseline = 0x7f0a0099;

  /**
   * baseline is 0x7f0a0099 and beginning is 0x7f0a009b, so 0x7f0a009a is skipped. Walking ids one
   * by one from baseline would hit a value that this class does not name.
   */
  public static final int beginning = 0x7f0a009b;

  public static final int bestChoice = 0x7f0a009c;

  public static final int bili_socialize_shareboard_image = 0x7f0a009d;

  public static final int bili_socialize_shareboard_pltform_name = 0x7f0a009e;

  public static final int blockBackBtn = 0x7f0a009f;

  public static final int blockContainer = 0x7f0a00a0;

  public static final int blockHeaderBarrier = 0x7f0a00a1;

  public static final int blockHeaderDescribe = 0x7f0a00a2;

  public static final int blockHeaderIcon = 0x7f0a00a3;

  public static final int blockHeaderSubBtn = 0x7f0a00a4;

  public static final int blockHeaderSubFlag = 0x7f0a00a5;

  public static final int blockHeaderSubTxt = 0x7f0a00a6;

  public static final int blockHeaderTitle = 0x7f0a00a7;

  public static final int blockToolBar = 0x7f0a00a8;

  public static final int blocking = 0x7f0a00a9;

  /**
   * This lowercase bottom (0x7f0a00aa) is distinct from BOTTOM_END and BOTTOM_START at the top of
   * the class. The three share no value, and their names differ by case.
   */
  public static final int bottom = 0x7f0a00aa;

  public static final int bottomDivider = 0x7f0a00ab;

  /**
   * bottomLine (0x7f0a00ac) and bottom_line (0x7f0a00b0) differ only in the separator, yet they
   * are separate constants four apart. bottomTabDot, bottomTabIcon and bottomTabTitle sort between
   * them because 'T' (0x54) < '_' (0x5F). Choosing the wrong spelling compiles and refers to a
   * different id.
   */
  public static final int bottomLine = 0x7f0a00ac;

  public static final int bottomTabDot = 0x7f0a00ad;

  public static final int bottomTabIcon = 0x7f0a00ae;

  public static final int bottomTabTitle = 0x7f0a00af;

  public static final int bottom_line = 0x7f0a00b0;

  public static final int bounce = 0x7f0a00b1;

  /**
   * After bounce at 0x7f0a00b1, the next value is 0x7f0a00b5 for this field. That leaves
   * 0x7f0a00b2 to 0x7f0a00b4 without a name here.
   */
  public static final int browserFullVideoPlaceholder = 0x7f0a00b5;

  public static final int browserLoadingBar = 0x7f0a00b6;

  public static final int browserTitle = 0x7f0a00b7;

  public static final int browserToolbar = 0x7f0a00b8;

  public static final int browserWebView = 0x7f0a00b9;

  public static final int btnCheck = 0x7f0a00ba;

  public static final int btnOk = 0x7f0a00bb;

  public static final int btn_cancel = 0x7f0a00bc;

  public static final int btn_commit = 0x7f0a00bd;

  public static final int btn_delete = 0x7f0a00be;

  public static final int buttonPanel = 0x7f0a00bf;

  /**
   * buttonPanel is 0x7f0a00bf and callMeasure is 0x7f0a00c1, another single skipped slot.
   */
  public static final int callMeasure = 0x7f0a00c1;

  public static final int cameraView = 0x7f0a00c2;

  public static final int cancelMenuItem = 0x7f0a00c3;

  public static final int cancel_action = 0x7f0a00c4;

  public static final int cancel_button = 0x7f0a00c5;

  public static final int capture_layout = 0x7f0a00c6;

  public static final int carryVelocity = 0x7f0a00c7;

  public static final int cb_original = 0x7f0a00c8;

  public static final int center = 0x7f0a00c9;

  public static final int centerCrop = 0x7f0a00ca;

  public static final int centerInside = 0x7f0a00cb;

  /**
   * chain (0x7f0a00ce) follows centerInside (0x7f0a00cb) with two unnamed slots between them.
   * chain2 then comes directly at 0x7f0a00cf because "chain" is a prefix of "chain2".
   */
  public static final int chain = 0x7f0a00ce;

  public static final int chain2 = 0x7f0a00cf;

  /**
   * check is 0x7f0a00d1, so 0x7f0a00d0 after chain2 is skipped. check, checkbox and checked are
   * three separate constants (0x7f0a00d1 to 0x7f0a00d3). They are also distinct from btnCheck
   * (0x7f0a00ba) and tvCheck (0x7f0a0591).
   */
  public static final int check = 0x7f0a00d1;

  public static final int checkbox = 0x7f0a00d2;

  public static final int checked = 0x7f0a00d3;

  public static final int childMainLayout = 0x7f0a00d4;

  public static final int childTabArrowIv = 0x7f0a00d5;

  public static final int childTabBgV = 0x7f0a00d6;

  public static final int childTabLayout = 0x7f0a00d7;

  public static final int childToolbarBgView = 0x7f0a00d8;

  public static final int childViewPager2 = 0x7f0a00d9;

  public static final int child_image = 0x7f0a00da;

  /**
   * chip (0x7f0a00db) is followed by chip1, chip2 and chip3 at 0x7f0a00dc to 0x7f0a00de, so chip
   * plus n gives the field for n from 1 to 3. For n = 4 the sum is 0x7f0a00df, which is
   * chip_group, not a fourth chip.
   */
  public static final int chip = 0x7f0a00db;

  public static final int chip1 = 0x7f0a00dc;

  public static final int chip2 = 0x7f0a00dd;

  public static final int chip3 = 0x7f0a00de;

  public static final int chip_group = 0x7f0a00df;

  public static final int chronometer = 0x7f0a00e0;

  public static final int circle = 0x7f0a00e1;

  public static final int circle_center = 0x7f0a00e2;

  public static final int clear_text = 0x7f0a00e3;

  /**
   * clear_text is 0x7f0a00e3 and clockwise is 0x7f0a00e6, so the two slots 0x7f0a00e4 and
   * 0x7f0a00e5 are skipped.
   */
  public static final int clockwise = 0x7f0a00e6;

  public static final int closest = 0x7f0a00e7;

  public static final int collapseActionView = 0x7f0a00e8;

  public static final int color = 0x7f0a00e9;

  public static final int columnsItemPic = 0x7f0a00ea;

  public static final int columnsItemTitle = 0x7f0a00eb;

  public static final int commentDate = 0x7f0a00ec;

  public static final int commentDeleteBtn = 0x7f0a00ed;

  public static final int commentDeleteLoading = 0x7f0a00ee;

  public static final int commentDetailBottomBarBg = 0x7f0a00ef;

  public static final int commentDetailBottomEt = 0x7f0a00f0;

  public static final int commentDetailContainer = 0x7f0a00f1;

  public static final int commentDetailList = 0x7f0a00f2;

  public static final int commentDialogBtn = 0x7f0a00f3;

  public static final int commentDialogET = 0x7f0a00f4;

  public static final int commentHeaderDivider = 0x7f0a00f5;

  public static final int commentHeaderEmptyIcon = 0x7f0a00f6;

  public static final int commentHeaderLoading = 0x7f0a00f7;

  public static final int commentHeaderTitle = 0x7f0a00f8;

  public static final int commentItemDivider = 0x7f0a00f9;

  public static final int commentItemGLEnd = 0x7f0a00fa;

  public static final int commentItemGLStart = 0x7f0a00fb;

  public static final int commentItemInfoArticleDeletedText = 0x7f0a00fc;

  public static final int commentItemInfoArticleText = 0x7f0a00fd;

  public static final int commentItemInfoDeletedLayout = 0x7f0a00fe;

  public static final int commentItemInfoLayout = 0x7f0a00ff;

  public static final int commentItemInfoReplyDeletedText = 0x7f0a0100;

  public static final int commentItemInfoReplyText = 0x7f0a0101;

  public static final int commentLikeBtn = 0x7f0a0102;

  public static final int commentLikeIv = 0x7f0a0103;

  public static final int commentLikeNum = 0x7f0a0104;

  public static final int commentMenuBtn = 0x7f0a0105;

  public static final int commentMenuFlag = 0x7f0a0106;

  public static final int commentReplyLayout = 0x7f0a0107;

  public static final int commentReplyMoreLayout = 0x7f0a0108;

  public static final int commentReplyMoreTv = 0x7f0a0109;

  public static final int commentText = 0x7f0a010a;

  public static final int compatible = 0x7f0a010b;

  public static final int confirm_button = 0x7f0a010c;

  public static final int constraint = 0x7f0a010d;

  public static final int container = 0x7f0a010e;

  public static final int content = 0x7f0a010f;

  public static final int contentBackBtn = 0x7f0a0110;

  public static final int contentBackIcon = 0x7f0a0111;

  public static final int contentCommentView = 0x7f0a0112;

  public static final int contentContainer = 0x7f0a0113;

  public static final int contentFragment = 0x7f0a0114;

  public static final int contentListToolBar = 0x7f0a0115;

  public static final int contentMenuBtn = 0x7f0a0116;

  public static final int contentMenuIcon = 0x7f0a0117;

  public static final int contentPanel = 0x7f0a0118;

  public static final int contentRv = 0x7f0a0119;

  public static final int contentToolbarBg = 0x7f0a011a;

  public static final int contextmenu_group_image = 0x7f0a011b;

  public static final int contextmenu_save_image = 0x7f0a011c;

  public static final int contiguous = 0x7f0a011d;

  public static final int continuousVelocity = 0x7f0a011e;

  public static final int controllerBackBtn = 0x7f0a011f;

  public static final int controllerFullscreenAction = 0x7f0a0120;

  public static final int controllerFullscreenIcon = 0x7f0a0121;

  public static final int controllerPauseIcon = 0x7f0a0122;

  public static final int controllerPlayIcon = 0x7f0a0123;

  public static final int controllerSounds = 0x7f0a0124;

  public static final int controllerStrip = 0x7f0a0125;

  public static final int controllerToolbarGroup = 0x7f0a0126;

  public static final int controls_shadow = 0x7f0a0127;

  public static final int controls_wrapper = 0x7f0a0128;

  public static final int coordinator = 0x7f0a0129;

  public static final int cos = 0x7f0a012a;

  public static final int counterclockwise = 0x7f0a012b;

  public static final int coverGifPlayer = 0x7f0a012c;

  public static final int coverRootView = 0x7f0a012d;

  public static final int coverTagLL = 0x7f0a012e;

  public static final int coverVideoLogo = 0x7f0a012f;

  public static final int coverVideoMuteBtn = 0x7f0a0130;

  public static final int coverVideoPlayer = 0x7f0a0131;

  public static final int coverVideoSeparator = 0x7f0a0132;

  public static final int coverVideoShutter = 0x7f0a0133;

  public static final int coverVideoSkipBtn = 0x7f0a0134;

  public static final int coverVideoSourceTip = 0x7f0a0135;

  public static final int currentState = 0x7f0a0136;

  public static final int current_date = 0x7f0a0137;

  public static final int current_month = 0x7f0a0138;

  public static final int current_year = 0x7f0a0139;

  public static final int custom = 0x7f0a013a;

  public static final int customPanel = 0x7f0a013b;

  public static final int cut = 0x7f0a013c;

  public static final int dash = 0x7f0a013d;

  public static final int dashLine = 0x7f0a013e;

  public static final int dateTimePickerPager = 0x7f0a013f;

  public static final int date_picker_actions = 0x7f0a0140;

  public static final int datetimeDatePicker = 0x7f0a0141;

  public static final int datetimePickerPagerDots = 0x7f0a0142;

  public static final int datetimeTimePicker = 0x7f0a0143;

  public static final int day_list = 0x7f0a0144;

  public static final int decelerate = 0x7f0a0145;

  public static final int decelerateAndComplete = 0x7f0a0146;

  public static final int decor_content_parent = 0x7f0a0147;

  public static final int default_activity_button = 0x7f0a0148;

  public static final int deletePhoneNumBtn = 0x7f0a0149;

  public static final int deleteSubBtn = 0x7f0a014a;

  public static final int deleteSubFlag = 0x7f0a014b;

  public static final int deleteSubTxt = 0x7f0a014c;

  public static final int deltaRelative = 0x7f0a014d;

  /**
   * deltaRelative is 0x7f0a014d and design_bottom_sheet is 0x7f0a014f, skipping 0x7f0a014e.
   */
  public static final int design_bottom_sheet = 0x7f0a014f;

  public static final int design_menu_item_action_area = 0x7f0a0150;

  public static final int design_menu_item_action_area_stub = 0x7f0a0151;

  public static final int design_menu_item_text = 0x7f0a0152;

  public static final int design_navigation_view = 0x7f0a0153;

  public static final int detailUploadImageItem = 0x7f0a0154;

  public static final int dialogBtn = 0x7f0a0155;

  public static final int dialogCancelBtn = 0x7f0a0156;

  public static final int dialogCancelTopDivider = 0x7f0a0157;

  public static final int dialogContent = 0x7f0a0158;

  public static final int dialogFlagIv = 0x7f0a0159;

  public static final int dialogItemListLayout = 0x7f0a015a;

  public static final int dialogItemView = 0x7f0a015b;

  public static final int dialogSpace = 0x7f0a015c;

  public static final int dialogTitle = 0x7f0a015d;

  public static final int dialog_button = 0x7f0a015e;

  /**
   * dialog_button is 0x7f0a015e and this field is 0x7f0a0162, so 0x7f0a015f to 0x7f0a0161 carry no
   * name here.
   */
  public static final int disableHome = 0x7f0a0162;

  /**
   * This is the widest skip in the table. disableHome is 0x7f0a0162 and disjoint is 0x7f0a0197, a
   * difference of 0x35 (53), so the 52 values 0x7f0a0163 to 0x7f0a0196 have no name in this class.
   * Code that scans ids by range cannot assume a dense block.
   */
  public static final int disjoint = 0x7f0a0197;

  public static final int dragAnticlockwise = 0x7f0a0198;

  public static final int dragClockwise = 0x7f0a0199;

  public static final int dragDown = 0x7f0a019a;

  public static final int dragEnd = 0x7f0a019b;

  public static final int dragLeft = 0x7f0a019c;

  public static final int dragRight = 0x7f0a019d;

  public static final int dragStart = 0x7f0a019e;

  public static final int dragUp = 0x7f0a019f;

  public static final int dropdown_menu = 0x7f0a01a0;

  public static final int easeIn = 0x7f0a01a1;

  public static final int easeInOut = 0x7f0a01a2;

  public static final int easeOut = 0x7f0a01a3;

  public static final int east = 0x7f0a01a4;

  public static final int editContentContainer = 0x7f0a01a5;

  public static final int edit_query = 0x7f0a01a6;

  public static final int elastic = 0x7f0a01a7;

  /**
   * end (0x7f0a01a9) follows elastic (0x7f0a01a7) with one slot skipped. endToStart and end_padder
   * then follow in that order because 'T' sorts before '_'.
   */
  public static final int end = 0x7f0a01a9;

  public static final int endToStart = 0x7f0a01aa;

  public static final int end_padder = 0x7f0a01ab;

  /**
   * end_padder is 0x7f0a01ab and this field is 0x7f0a01af, so three slots lie between them without
   * a name.
   */
  public static final int exo_ad_overlay = 0x7f0a01af;

  public static final int exo_artwork = 0x7f0a01b0;

  public static final int exo_buffering = 0x7f0a01b1;

  public static final int exo_content_frame = 0x7f0a01b2;

  public static final int exo_controller = 0x7f0a01b3;

  public static final int exo_controller_placeholder = 0x7f0a01b4;

  public static final int exo_duration = 0x7f0a01b5;

  public static final int exo_error_message = 0x7f0a01b6;

  public static final int exo_ffwd = 0x7f0a01b7;

  public static final int exo_next = 0x7f0a01b8;

  public static final int exo_overlay = 0x7f0a01b9;

  public static final int exo_pause = 0x7f0a01ba;

  public static final int exo_play = 0x7f0a01bb;

  public static final int exo_position = 0x7f0a01bc;

  public static final int exo_prev = 0x7f0a01bd;

  public static final int exo_progress = 0x7f0a01be;

  public static final int exo_progress_placeholder = 0x7f0a01bf;

  public static final int exo_repeat_toggle = 0x7f0a01c0;

  public static final int exo_rew = 0x7f0a01c1;

  public static final int exo_shuffle = 0x7f0a01c2;

  public static final int exo_shutter = 0x7f0a01c3;

  public static final int exo_subtitles = 0x7f0a01c4;

  public static final int exo_track_selection_view = 0x7f0a01c5;

  public static final int exo_vr = 0x7f0a01c6;

  public static final int expand_activities_button = 0x7f0a01c7;

  public static final int expanded_menu = 0x7f0a01c8;

  public static final int fade = 0x7f0a01c9;

  public static final int fast_scroller_bar = 0x7f0a01ca;

  public static final int fast_scroller_bubble = 0x7f0a01cb;

  public static final int fast_scroller_handle = 0x7f0a01cc;

  public static final int favHBackBtn = 0x7f0a01cd;

  public static final int favHDataList = 0x7f0a01ce;

  public static final int favHEditBtn = 0x7f0a01cf;

  public static final int favHMenuBar = 0x7f0a01d0;

  public static final int favHPager = 0x7f0a01d1;

  public static final int favHRefreshLL = 0x7f0a01d2;

  public static final int favHSearchBar = 0x7f0a01d3;

  public static final int favHTopTab = 0x7f0a01d4;

  public static final int feedbackBackBtn = 0x7f0a01d5;

  public static final int feedbackBackLayout = 0x7f0a01d6;

  public static final int feedbackBackground = 0x7f0a01d7;

  public static final int feedbackContactInfo = 0x7f0a01d8;

  public static final int feedbackContent = 0x7f0a01d9;

  public static final int feedbackDivider = 0x7f0a01da;

  public static final int feedbackImageUploaderUI = 0x7f0a01db;

  public static final int feedbackReplyItemLayout = 0x7f0a01dc;

  public static final int feedbackSubmitAreaBackground = 0x7f0a01dd;

  public static final int feedbackSubmitBtn = 0x7f0a01de;

  public static final int feedbackSubmitItemLayout = 0x7f0a01df;

  public static final int feedbackTabLayout = 0x7f0a01e0;

  public static final int feedbackTitle = 0x7f0a01e1;

  public static final int feedbackViewPager2 = 0x7f0a01e2;

  /**
   * fill, fillCenter, fillEnd and fillStart run from 0x7f0a01e3 to 0x7f0a01e6, then filled jumps
   * to 0x7f0a01e9. fill comes first by the prefix rule. filled comes last because lowercase 'e'
   * sorts after the capitals C, E and S.
   */
  public static final int fill = 0x7f0a01e3;

  public static final int fillCenter = 0x7f0a01e4;

  public static final int fillEnd = 0x7f0a01e5;

  public static final int fillStart = 0x7f0a01e6;

  public static final int filled = 0x7f0a01e9;

  public static final int first_image = 0x7f0a01ea;

  public static final int fit = 0x7f0a01eb;

  public static final int fitCenter = 0x7f0a01ec;

  public static final int fitEnd = 0x7f0a01ed;

  public static final int fitStart = 0x7f0a01ee;

  /**
   * fitStart is 0x7f0a01ee and fitXY is 0x7f0a01f0, skipping 0x7f0a01ef. fit, fitCenter, fitEnd
   * and fitStart fill the run from 0x7f0a01eb before that gap.
   */
  public static final int fitXY = 0x7f0a01f0;

  public static final int fixed = 0x7f0a01f1;

  public static final int fixed_height = 0x7f0a01f2;

  public static final int fixed_width = 0x7f0a01f3;

  public static final int flip = 0x7f0a01f4;

  public static final int floating = 0x7f0a01f5;

  public static final int focusCrop = 0x7f0a01f6;

  public static final int folder_list = 0x7f0a01f7;

  public static final int forever = 0x7f0a01f8;

  public static final int fragment_container_view_tag = 0x7f0a01f9;

  public static final int front = 0x7f0a01fa;

  public static final int frost = 0x7f0a01fb;

  public static final int getCodeBtn = 0x7f0a01fc;

  public static final int ghost_view = 0x7f0a01fd;

  public static final int ghost_view_holder = 0x7f0a01fe;

  public static final int gif_select_tag_view = 0x7f0a01ff;

  public static final int glide_custom_view_target_tag = 0x7f0a0200;

  public static final int gone = 0x7f0a0201;

  /**
   * group_divider (0x7f0a0204) is three above gone (0x7f0a0201), and guideline (0x7f0a0207) is
   * three above it again, so two pairs of slots go unnamed.
   */
  public static final int group_divider = 0x7f0a0204;

  public static final int guideline = 0x7f0a0207;

  /**
   * The hLive names begin here at 0x7f0a0208, right after guideline. Capital 'L' (0x4C) sorts
   * below lowercase 'a', so they come ahead of hardware (0x7f0a021a). They also come before
   * hSendCommentEntrance (0x7f0a0219) because 'L' < 'S'.
   */
  public static final int hLiveBottomBarrier = 0x7f0a0208;

  public static final int hLiveCommentTabRV = 0x7f0a0209;

  public static final int hLiveHostShareBtn = 0x7f0a020a;

  public static final int hLiveListSkipUnreadBtn = 0x7f0a020b;

  public static final int hLiveShareBtn = 0x7f0a020c;

  public static final int hLiveStatusDescribeTv = 0x7f0a020d;

  public static final int hLiveTabDivider = 0x7f0a020e;

  public static final int hLiveTabLayout = 0x7f0a020f;

  public static final int hLiveTimeLineGridArea = 0x7f0a0210;

  public static final int hLiveTimelineBottomSpace = 0x7f0a0211;

  public static final int hLiveTimelineContentTv = 0x7f0a0212;

  public static final int hLiveTimelineDot = 0x7f0a0213;

  public static final int hLiveTimelineIsTopTv = 0x7f0a0214;

  public static final int hLiveTimelineSubContentTv = 0x7f0a0215;

  public static final int hLiveTimelineTimeTv = 0x7f0a0216;

  public static final int hLiveVerticalTimeline = 0x7f0a0217;

  public static final int hLiveViewPager2 = 0x7f0a0218;

  public static final int hSendCommentEntrance = 0x7f0a0219;

  public static final int hardware = 0x7f0a021a;

  public static final int header_title = 0x7f0a021b;

  /**
   * header_title is 0x7f0a021b and historyClearBtn is 0x7f0a021d, with one unnamed slot between
   * them.
   */
  public static final int historyClearBtn = 0x7f0a021d;

  public static final int historyContainer = 0x7f0a021e;

  public static final int historyTitle = 0x7f0a021f;

  public static final int home = 0x7f0a0220;

  public static final int homeAsUp = 0x7f0a0221;

  public static final int homeCarouselBannerView = 0x7f0a0222;

  public static final int honorRequest = 0x7f0a0223;

  public static final int horizontal = 0x7f0a0224;

  public static final int horizontal_only = 0x7f0a0225;

  public static final int hotSearchContainer = 0x7f0a0226;

  public static final int hotSearchTitle = 0x7f0a0227;

  public static final int hot_daily_focus_banner_rcv = 0x7f0a0228;

  public static final int ib_delete = 0x7f0a0229;

  public static final int icon = 0x7f0a022a;

  public static final int icon_group = 0x7f0a022b;

  public static final int id_recycler = 0x7f0a022c;

  public static final int ifRoom = 0x7f0a022d;

  public static final int ignore = 0x7f0a022e;

  public static final int ignoreRequest = 0x7f0a022f;

  public static final int image = 0x7f0a0230;

  public static final int imageUploaderUI = 0x7f0a0231;

  public static final int image_flash = 0x7f0a0232;

  public static final int image_preview = 0x7f0a0233;

  public static final int image_switch = 0x7f0a0234;

  public static final int image_view_crop = 0x7f0a0235;

  public static final int image_view_logo = 0x7f0a0236;

  public static final int image_view_state_aspect_ratio = 0x7f0a0237;

  public static final int image_view_state_rotate = 0x7f0a0238;

  public static final int image_view_state_scale = 0x7f0a0239;

  public static final int immediateStop = 0x7f0a023a;

  public static final int included = 0x7f0a023b;

  public static final int indicator_container = 0x7f0a023c;

  public static final int info = 0x7f0a023d;

  /**
   * info is 0x7f0a023d and invisible is 0x7f0a0244, so the six values 0x7f0a023e to 0x7f0a0243 go
   * unnamed.
   */
  public static final int invisible = 0x7f0a0244;

  public static final int inward = 0x7f0a0245;

  public static final int italic = 0x7f0a0246;

  public static final int item_photoview = 0x7f0a0247;

  public static final int item_scaleimage = 0x7f0a0248;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0249;

  public static final int ivArrow = 0x7f0a024a;

  public static final int ivImage = 0x7f0a024b;

  public static final int ivPicture = 0x7f0a024c;

  /**
   * ivPlay (0x7f0a024d) and iv_play (0x7f0a0250) differ only by case and separator, yet they are
   * two constants three apart. One does not stand in for the other.
   */
  public static final int ivPlay = 0x7f0a024d;

  public static final int iv_dot = 0x7f0a024e;

  public static final int iv_photo = 0x7f0a024f;

  public static final int iv_play = 0x7f0a0250;

  public static final int iv_video = 0x7f0a0251;

  public static final int jumpTipGroup = 0x7f0a0252;

  public static final int jumpTipIv = 0x7f0a0253;

  public static final int jumpTipTv = 0x7f0a0254;

  public static final int jumpToEnd = 0x7f0a0255;

  public static final int jumpToStart = 0x7f0a0256;

  public static final int labeled = 0x7f0a0257;

  public static final int layer_design_cupertino_alert_action = 0x7f0a0258;

  public static final int layer_design_cupertino_alert_actions = 0x7f0a0259;

  public static final int layer_design_cupertino_alert_desc = 0x7f0a025a;

  public static final int layer_design_cupertino_alert_divider = 0x7f0a025b;

  public static final int layer_design_cupertino_alert_title = 0x7f0a025c;

  public static final int layer_design_cupertino_notification_desc = 0x7f0a025d;

  public static final int layer_design_cupertino_notification_icon = 0x7f0a025e;

  public static final int layer_design_cupertino_notification_label = 0x7f0a025f;

  public static final int layer_design_cupertino_notification_time = 0x7f0a0260;

  public static final int layer_design_cupertino_notification_title = 0x7f0a0261;

  public static final int layer_design_cupertino_notification_top = 0x7f0a0262;

  public static final int layer_design_cupertino_toast_content_icon = 0x7f0a0263;

  public static final int layer_design_cupertino_toast_content_msg = 0x7f0a0264;

  public static final int layer_design_cupertino_view_clip_to_outline_backup = 0x7f0a0265;

  public static final int layer_design_cupertino_view_outline_provider_backup = 0x7f0a0266;

  public static final int layer_design_material_dialog_action = 0x7f0a0267;

  public static final int layer_design_material_dialog_actions = 0x7f0a0268;

  public static final int layer_design_material_dialog_desc = 0x7f0a0269;

  public static final int layer_design_material_dialog_title = 0x7f0a026a;

  public static final int layer_design_material_notification_desc = 0x7f0a026b;

  public static final int layer_design_material_notification_icon = 0x7f0a026c;

  public static final int layer_design_material_notification_label = 0x7f0a026d;

  public static final int layer_design_material_notification_time = 0x7f0a026e;

  public static final int layer_design_material_notification_title = 0x7f0a026f;

  public static final int layer_design_material_notification_top = 0x7f0a0270;

  public static final int layer_design_material_toast_content_icon = 0x7f0a0271;

  public static final int layer_design_material_toast_content_msg = 0x7f0a0272;

  /**
   * layer_keyboard_keycode_0 to _9 take 0x7f0a0273 to 0x7f0a027c without a break, because the
   * single-digit suffixes sort in order and no longer suffix starts with a digit. Here keycode_0
   * plus d gives the field for digit d; for example, 0x7f0a0273 + 7 = 0x7f0a027a, which is
   * keycode_7.
   */
  public static final int layer_keyboard_keycode_0 = 0x7f0a0273;

  public static final int layer_keyboard_keycode_1 = 0x7f0a0274;

  public static final int layer_keyboard_keycode_2 = 0x7f0a0275;

  public static final int layer_keyboard_keycode_3 = 0x7f0a0276;

  public static final int layer_keyboard_keycode_4 = 0x7f0a0277;

  public static final int layer_keyboard_keycode_5 = 0x7f0a0278;

  public static final int layer_keyboard_keycode_6 = 0x7f0a0279;

  public static final int layer_keyboard_keycode_7 = 0x7f0a027a;

  public static final int layer_keyboard_keycode_8 = 0x7f0a027b;

  public static final int layer_keyboard_keycode_9 = 0x7f0a027c;

  /**
   * keycode_a is 0x7f0a027d, straight after keycode_9, because digits sort before letters.
   */
  public static final int layer_keyboard_keycode_a = 0x7f0a027d;

  public static final int layer_keyboard_keycode_add = 0x7f0a027e;

  public static final int layer_keyboard_keycode_and = 0x7f0a027f;

  public static final int layer_keyboard_keycode_at = 0x7f0a0280;

  /**
   * keycode_b (0x7f0a0281) is four above keycode_a because add, and, and at sort between them.
   * keycode_c (0x7f0a0285) is likewise four above b, with back_quote, backslash and bar between.
   * So letter ids cannot be reached as keycode_a plus an offset.
   */
  public static final int layer_keyboard_keycode_b = 0x7f0a0281;

  public static final int layer_keyboard_keycode_back_quote = 0x7f0a0282;

  public static final int layer_keyboard_keycode_backslash = 0x7f0a0283;

  public static final int layer_keyboard_keycode_bar = 0x7f0a0284;

  public static final int layer_keyboard_keycode_c = 0x7f0a0285;

  public static final int layer_keyboard_keycode_caps = 0x7f0a0286;

  public static final int layer_keyboard_keycode_caret = 0x7f0a0287;

  public static final int layer_keyboard_keycode_colon = 0x7f0a0288;

  public static final int layer_keyboard_keycode_comma = 0x7f0a0289;

  public static final int layer_keyboard_keycode_d = 0x7f0a028a;

  public static final int layer_keyboard_keycode_del = 0x7f0a028b;

  public static final int layer_keyboard_keycode_dollar = 0x7f0a028c;

  public static final int layer_keyboard_keycode_dot = 0x7f0a028d;

  public static final int layer_keyboard_keycode_double_quote = 0x7f0a028e;

  public static final int layer_keyboard_keycode_e = 0x7f0a028f;

  public static final int layer_keyboard_keycode_ellipsis = 0x7f0a0290;

  public static final int layer_keyboard_keycode_enter = 0x7f0a0291;

  public static final int layer_keyboard_keycode_equal = 0x7f0a0292;

  public static final int layer_keyboard_keycode_exclamation = 0x7f0a0293;

  public static final int layer_keyboard_keycode_f = 0x7f0a0294;

  public static final int layer_keyboard_keycode_g = 0x7f0a0295;

  public static final int layer_keyboard_keycode_greater_than = 0x7f0a0296;

  public static final int layer_keyboard_keycode_h = 0x7f0a0297;

  public static final int layer_keyboard_keycode_hide = 0x7f0a0298;

  public static final int layer_keyboard_keycode_i = 0x7f0a0299;

  /**
   * The three input_type names (letter, number, symbol) are consecutive, 0x7f0a029a to 0x7f0a029c.
   * They fall between keycode_i (0x7f0a0299) and keycode_j (0x7f0a029d) because "input_type"
   * begins with i and is longer than "i".
   */
  public static final int layer_keyboard_keycode_input_type_letter = 0x7f0a029a;

  public static final int layer_keyboard_keycode_input_type_number = 0x7f0a029b;

  public static final int layer_keyboard_keycode_input_type_symbol = 0x7f0a029c;

  public static final int layer_keyboard_keycode_j = 0x7f0a029d;

  public static final int layer_keyboard_keycode_k = 0x7f0a029e;

  public static final int layer_keyboard_keycode_l = 0x7f0a029f;

  public static final int layer_keyboard_keycode_left_braces = 0x7f0a02a0;

  public static final int layer_keyboard_keycode_left_brackets = 0x7f0a02a1;

  public static final int layer_keyboard_keycode_left_parentheses = 0x7f0a02a2;

  public static final int layer_keyboard_keycode_less_than = 0x7f0a02a3;

  public static final int layer_keyboard_keycode_line_feed = 0x7f0a02a4;

  public static final int layer_keyboard_keycode_m = 0x7f0a02a5;

  public static final int layer_keyboard_keycode_n = 0x7f0a02a6;

  public static final int layer_keyboard_keycode_o = 0x7f0a02a7;

  public static final int layer_keyboard_keycode_p = 0x7f0a02a8;

  public static final int layer_keyboard_keycode_percent = 0x7f0a02a9;

  public static final int layer_keyboard_keycode_pound = 0x7f0a02aa;

  public static final int layer_keyboard_keycode_q = 0x7f0a02ab;

  public static final int layer_keyboard_keycode_question = 0x7f0a02ac;

  public static final int layer_keyboard_keycode_r = 0x7f0a02ad;

  public static final int layer_keyboard_keycode_right_braces = 0x7f0a02ae;

  public static final int layer_keyboard_keycode_right_brackets = 0x7f0a02af;

  public static final int layer_keyboard_keycode_right_parentheses = 0x7f0a02b0;

  public static final int layer_keyboard_keycode_rmb = 0x7f0a02b1;

  public static final int layer_keyboard_keycode_s = 0x7f0a02b2;

  public static final int layer_keyboard_keycode_semicolon = 0x7f0a02b3;

  public static final int layer_keyboard_keycode_single_quote = 0x7f0a02b4;

  public static final int layer_keyboard_keycode_slash = 0x7f0a02b5;

  public static final int layer_keyboard_keycode_space = 0x7f0a02b6;

  public static final int layer_keyboard_keycode_star = 0x7f0a02b7;

  public static final int layer_keyboard_keycode_subtract = 0x7f0a02b8;

  public static final int layer_keyboard_keycode_t = 0x7f0a02b9;

  public static final int layer_keyboard_keycode_tilde = 0x7f0a02ba;

  public static final int layer_keyboard_keycode_u = 0x7f0a02bb;

  public static final int layer_keyboard_keycode_underline = 0x7f0a02bc;

  public static final int layer_keyboard_keycode_v = 0x7f0a02bd;

  public static final int layer_keyboard_keycode_w = 0x7f0a02be;

  public static final int layer_keyboard_keycode_x = 0x7f0a02bf;

  public static final int layer_keyboard_keycode_y = 0x7f0a02c0;

  /**
   * keycode_z (0x7f0a02c1) ends the keycode names. From keycode_0 at 0x7f0a0273 the run has no
   * skipped value, so it holds 0x2c1 − 0x273 + 1 = 79 names in 79 consecutive slots.
   */
  public static final int layer_keyboard_keycode_z = 0x7f0a02c1;

  /**
   * The three pad names follow directly at 0x7f0a02c2 to 0x7f0a02c4, since "pad" sorts after
   * "keycode".
   */
  public static final int layer_keyboard_pad_latter = 0x7f0a02c2;

  public static final int layer_keyboard_pad_number = 0x7f0a02c3;

  public static final int layer_keyboard_pad_symbol = 0x7f0a02c4;

  public static final int layer_notification = 0x7f0a02c5;

  public static final int layer_overlay_position = 0x7f0a02c6;

  /**
   * layer_tag (0x7f0a02c7) and layer_toast_tag (0x7f0a02c9) are distinct constants, with
   * layer_toast_content (0x7f0a02c8) between them. A similar name does not mean a shared value.
   */
  public static final int layer_tag = 0x7f0a02c7;

  public static final int layer_toast_content = 0x7f0a02c8;

  public static final int layer_toast_tag = 0x7f0a02c9;

  public static final int layout = 0x7f0a02ca;

  public static final int layout_aspect_ratio = 0x7f0a02cb;

  public static final int layout_rotate_wheel = 0x7f0a02cc;

  public static final int layout_scale_wheel = 0x7f0a02cd;

  public static final int left = 0x7f0a02ce;

  public static final int leftToRight = 0x7f0a02cf;

  public static final int left_back = 0x7f0a02d0;

  public static final int left_chevron = 0x7f0a02d1;

  public static final int lemon_recycler_view = 0x7f0a02d3;

  public static final int lemon_refresh_layout = 0x7f0a02d4;

  /**
   * line1 (0x7f0a02d5) and line3 (0x7f0a02d6) are adjacent because this class declares no line2.
   * line1 + 2 gives 0x7f0a02d7, which is lineDivider, not line3.
   */
  public static final int line1 = 0x7f0a02d5;

  public static final int line3 = 0x7f0a02d6;

  public static final int lineDivider = 0x7f0a02d7;

  public static final int linear = 0x7f0a02d8;

  public static final int listContentContainer = 0x7f0a02d9;

  public static final int listMode = 0x7f0a02da;

  public static final int listRootView = 0x7f0a02db;

  public static final int listSwipeLayout = 0x7f0a02dc;

  public static final int list_item = 0x7f0a02dd;

  public static final int literal = 0x7f0a02de;

  public static final int liveFullscreenBtn = 0x7f0a02df;

  public static final int liveFullscreenIcon = 0x7f0a02e0;

  public static final int livePlayOrPauseBtn = 0x7f0a02e1;

  public static final int live_root = 0x7f0a02e2;

  public static final int load_more_Layout = 0x7f0a02e3;

  public static final int load_more_error = 0x7f0a02e4;

  public static final int load_more_loading = 0x7f0a02e5;

  public static final int loading = 0x7f0a02e6;

  public static final int loadingContainer = 0x7f0a02e7;

  public static final int loadingCycleV = 0x7f0a02e8;

  public static final int loadingDel = 0x7f0a02e9;

  public static final int loadingEndGroup = 0x7f0a02ea;

  public static final int loadingErrorIcon = 0x7f0a02eb;

  public static final int loadingFail = 0x7f0a02ec;

  public static final int loadingLayout = 0x7f0a02ed;

  public static final int loadingMessage = 0x7f0a02ee;

  public static final int loadingProgressBar = 0x7f0a02ef;

  public static final int loadingSuccess = 0x7f0a02f0;

  public static final int loadingTipText = 0x7f0a02f1;

  public static final int localContent = 0x7f0a02f2;

  public static final int localItem = 0x7f0a02f3;

  public static final int localTitle = 0x7f0a02f4;

  public static final int locationItemDivider = 0x7f0a02f5;

  public static final int longImg = 0x7f0a02f6;

  public static final int lottie_layer_name = 0x7f0a02f7;

  public static final int mainBottomTabLayout = 0x7f0a02f8;

  public static final int mainChildFragmentContainer = 0x7f0a02f9;

  public static final int mainCommentArea = 0x7f0a02fa;

  public static final int mainFragment = 0x7f0a02fb;

  public static final int mainInsetTopView = 0x7f0a02fc;

  public static final int mainNavigation = 0x7f0a02fd;

  public static final int mainTabActionIcon = 0x7f0a02fe;

  public static final int mainTabSearch = 0x7f0a02ff;

  public static final int mainTabSearchBarGroup = 0x7f0a0300;

  public static final int mainTabSearchBarIconIv = 0x7f0a0301;

  public static final int mainTabSearchBarTxtTv = 0x7f0a0302;

  public static final int mainTabTitleIcon = 0x7f0a0303;

  public static final int mainTabTitleTv = 0x7f0a0304;

  public static final int mainToolbar = 0x7f0a0305;

  /**
   * The five bottom-tab names are ordered by spelling, not by the number in the word. first is
   * 0x7f0a0306, five 0x7f0a0307, four 0x7f0a0308, second 0x7f0a0309 and third 0x7f0a030a.
   * Comparing the values therefore ranks first < five < four < second < third.
   */
  public static final int main_first_bottom_tab = 0x7f0a0306;

  public static final int main_five_bottom_tab = 0x7f0a0307;

  public static final int main_four_bottom_tab = 0x7f0a0308;

  public static final int main_second_bottom_tab = 0x7f0a0309;

  public static final int main_third_bottom_tab = 0x7f0a030a;

  public static final int masked = 0x7f0a030b;

  public static final int match_constraint = 0x7f0a030c;

  public static final int match_parent = 0x7f0a030d;

  public static final int material_clock_display = 0x7f0a030e;

  public static final int material_clock_face = 0x7f0a030f;

  public static final int material_clock_hand = 0x7f0a0310;

  public static final int material_clock_period_am_button = 0x7f0a0311;

  public static final int material_clock_period_pm_button = 0x7f0a0312;

  public static final int material_clock_period_toggle = 0x7f0a0313;

  public static final int material_hour_text_input = 0x7f0a0314;

  public static final int material_hour_tv = 0x7f0a0315;

  public static final int material_label = 0x7f0a0316;

  public static final int material_minute_text_input = 0x7f0a0317;

  public static final int material_minute_tv = 0x7f0a0318;

  public static final int material_textinput_timepicker = 0x7f0a0319;

  public static final int material_timepicker_cancel_button = 0x7f0a031a;

  public static final int material_timepicker_container = 0x7f0a031b;

  public static final int material_timepicker_edit_text = 0x7f0a031c;

  public static final int material_timepicker_mode_button = 0x7f0a031d;

  public static final int material_timepicker_ok_button = 0x7f0a031e;

  public static final int material_timepicker_view = 0x7f0a031f;

  public static final int material_value_index = 0x7f0a0320;

  public static final int md_button_layout = 0x7f0a0321;

  public static final int md_button_negative = 0x7f0a0322;

  public static final int md_button_neutral = 0x7f0a0323;

  public static final int md_button_positive = 0x7f0a0324;

  public static final int md_checkbox_prompt = 0x7f0a0325;

  public static final int md_content_layout = 0x7f0a0326;

  public static final int md_control = 0x7f0a0327;

  public static final int md_icon_title = 0x7f0a0328;

  public static final int md_input_layout = 0x7f0a0329;

  public static final int md_input_message = 0x7f0a032a;

  public static final int md_recyclerview_content = 0x7f0a032b;

  public static final int md_root = 0x7f0a032c;

  public static final int md_scrollview_content = 0x7f0a032d;

  public static final int md_scrollview_frame_content = 0x7f0a032e;

  public static final int md_text_message = 0x7f0a032f;

  public static final int md_text_title = 0x7f0a0330;

  public static final int md_title = 0x7f0a0331;

  public static final int md_title_layout = 0x7f0a0332;

  public static final int media_actions = 0x7f0a0333;

  public static final int memberListAvatarIv = 0x7f0a0334;

  public static final int memberListDescTv = 0x7f0a0335;

  public static final int memberListNameTv = 0x7f0a0336;

  public static final int memberListSubBtn = 0x7f0a0337;

  public static final int memberListToolbarBackBtn = 0x7f0a0338;

  public static final int memberListToolbarLayer = 0x7f0a0339;

  public static final int memberListToolbarTitleTv = 0x7f0a033a;

  public static final int memberPager = 0x7f0a033b;

  public static final int menuDivider = 0x7f0a033c;

  public static final int menu_crop = 0x7f0a033d;

  public static final int menu_loader = 0x7f0a033e;

  public static final int message = 0x7f0a033f;

  public static final int messageText = 0x7f0a0340;

  public static final int middle = 0x7f0a0341;

  public static final int mineFragment = 0x7f0a0342;

  public static final int mineInfoLayer = 0x7f0a0343;

  public static final int mineListContainer = 0x7f0a0344;

  public static final int mineLoginLayer = 0x7f0a0345;

  public static final int minePhoneIcon = 0x7f0a0346;

  public static final int mineQQIcon = 0x7f0a0347;

  public static final int mineRootLayout = 0x7f0a0348;

  public static final int mineSinaIcon = 0x7f0a0349;

  public static final int mineTitleTv = 0x7f0a034a;

  public static final int mineUserAvatar = 0x7f0a034b;

  public static final int mineUserNickName = 0x7f0a034c;

  public static final int mineWeChatIcon = 0x7f0a034d;

  public static final int mini = 0x7f0a034e;

  public static final int mixed = 0x7f0a034f;

  public static final int mode_default = 0x7f0a0350;

  public static final int mode_scale = 0x7f0a0351;

  public static final int month_grid = 0x7f0a0352;

  public static final int month_list = 0x7f0a0353;

  public static final int month_navigation_bar = 0x7f0a0354;

  public static final int month_navigation_fragment_toggle = 0x7f0a0355;

  public static final int month_navigation_next = 0x7f0a0356;

  public static final int month_navigation_previous = 0x7f0a0357;

  public static final int month_title = 0x7f0a0358;

  public static final int moreIcon = 0x7f0a0359;

  public static final int moreItem = 0x7f0a035a;

  public static final int moreSpace = 0x7f0a035b;

  public static final int moreText = 0x7f0a035c;

  public static final int motion_base = 0x7f0a035d;

  public static final int msgCenterBackBtn = 0x7f0a035e;

  public static final int msgCenterPager = 0x7f0a035f;

  public static final int msgCenterTopTab = 0x7f0a0360;

  public static final int mssIndicator = 0x7f0a0361;

  public static final int mssItemIcon = 0x7f0a0362;

  public static final int mssItemSubBtn = 0x7f0a0363;

  public static final int mssItemTitle = 0x7f0a0364;

  public static final int mssListView = 0x7f0a0365;

  public static final int mssMore = 0x7f0a0366;

  public static final int mssTitle = 0x7f0a0367;

  public static final int mtrl_anchor_parent = 0x7f0a0368;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a0369;

  public static final int mtrl_calendar_days_of_week = 0x7f0a036a;

  public static final int mtrl_calendar_frame = 0x7f0a036b;

  public static final int mtrl_calendar_main_pane = 0x7f0a036c;

  public static final int mtrl_calendar_months = 0x7f0a036d;

  public static final int mtrl_calendar_selection_frame = 0x7f0a036e;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a036f;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a0370;

  public static final int mtrl_card_checked_layer_id = 0x7f0a0371;

  public static final int mtrl_child_content_container = 0x7f0a0372;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a0373;

  public static final int mtrl_motion_snapshot_view = 0x7f0a0374;

  public static final int mtrl_picker_fullscreen = 0x7f0a0375;

  public static final int mtrl_picker_header = 0x7f0a0376;

  public static final int mtrl_picker_header_selection_text = 0x7f0a0377;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0378;

  public static final int mtrl_picker_header_toggle = 0x7f0a0379;

  public static final int mtrl_picker_text_input_date = 0x7f0a037a;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a037b;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a037c;

  public static final int mtrl_picker_title_text = 0x7f0a037d;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a037e;

  public static final int multiply = 0x7f0a037f;

  public static final int musicSeekBar = 0x7f0a0380;

  public static final int myInteractiveBackBtn = 0x7f0a0381;

  public static final int myInteractiveDataList = 0x7f0a0382;

  public static final int myInteractiveMenuBar = 0x7f0a0383;

  public static final int myInteractivePager = 0x7f0a0384;

  public static final int myInteractiveRefreshLL = 0x7f0a0385;

  public static final int myInteractiveSearchBar = 0x7f0a0386;

  public static final int myInteractiveTopTab = 0x7f0a0387;

  public static final int nav_controller_view_tag = 0x7f0a0388;

  public static final int nav_host_fragment_container = 0x7f0a0389;

  public static final int navigation_bar_item_icon_view = 0x7f0a038a;

  public static final int navigation_bar_item_labels_group = 0x7f0a038b;

  public static final int navigation_bar_item_large_label_view = 0x7f0a038c;

  public static final int navigation_bar_item_small_label_view = 0x7f0a038d;

  public static final int navigation_header_container = 0x7f0a038e;

  public static final int negativeBtn = 0x7f0a038f;

  public static final int negativeLayout = 0x7f0a0390;

  public static final int nestedScrollableFL = 0x7f0a0391;

  public static final int never = 0x7f0a0392;

  public static final int neverCompleteToEnd = 0x7f0a0393;

  public static final int neverCompleteToStart = 0x7f0a0394;

  public static final int newsBottomLikeBtn = 0x7f0a0395;

  public static final int newsContainerEmptyIcon = 0x7f0a0396;

  public static final int newsContainerEmptyTxt = 0x7f0a0397;

  public static final int newsContainerListView = 0x7f0a0398;

  public static final int newsContainerRefreshLL = 0x7f0a0399;

  public static final int newsContainerWebView = 0x7f0a039a;

  public static final int newsDetailAddSubFlag = 0x7f0a039b;

  public static final int newsDetailAddSubLayout = 0x7f0a039c;

  public static final int newsDetailAddSubTxt = 0x7f0a039d;

  public static final int newsDetailAlbumArrow = 0x7f0a039e;

  public static final int newsDetailAlbumBanner = 0x7f0a039f;

  public static final int newsDetailAlbumBtn = 0x7f0a03a0;

  public static final int newsDetailAlbumDescribe = 0x7f0a03a1;

  public static final int newsDetailAlbumTitle = 0x7f0a03a2;

  public static final int newsDetailAudioBtn = 0x7f0a03a3;

  public static final int newsDetailAudioIv = 0x7f0a03a4;

  public static final int newsDetailAuthor = 0x7f0a03a5;

  public static final int newsDetailBackBtn = 0x7f0a03a6;

  public static final int newsDetailBottomBar = 0x7f0a03a7;

  public static final int newsDetailContainer = 0x7f0a03a8;

  public static final int newsDetailCycleLoading = 0x7f0a03a9;

  public static final int newsDetailDate = 0x7f0a03aa;

  public static final int newsDetailErrorIcon = 0x7f0a03ab;

  public static final int newsDetailErrorTxt = 0x7f0a03ac;

  public static final int newsDetailLikeBtn = 0x7f0a03ad;

  public static final int newsDetailLikeImg = 0x7f0a03ae;

  public static final int newsDetailLikeTxt = 0x7f0a03af;

  public static final int newsDetailListUi = 0x7f0a03b0;

  public static final int newsDetailLoadingImg = 0x7f0a03b1;

  public static final int newsDetailLoadingLayout = 0x7f0a03b2;

  public static final int newsDetailMenuBgIv = 0x7f0a03b3;

  public static final int newsDetailMenuBtn = 0x7f0a03b4;

  public static final int newsDetailMenuIv = 0x7f0a03b5;

  public static final int newsDetailMenuRoot = 0x7f0a03b6;

  public static final int newsDetailMenuTv = 0x7f0a03b7;

  public static final int newsDetailPager = 0x7f0a03b8;

  public static final int newsDetailSubBg = 0x7f0a03b9;

  public static final int newsDetailSubDesc = 0x7f0a03ba;

  public static final int newsDetailSubIcon = 0x7f0a03bb;

  public static final int newsDetailSubName = 0x7f0a03bc;

  public static final int newsDetailSubTitle = 0x7f0a03bd;

  public static final int newsDetailTagsFlow = 0x7f0a03be;

  public static final int newsDetailTitle = 0x7f0a03bf;

  public static final int newsDetailToolBar = 0x7f0a03c0;

  public static final int newsDetailTopVideoUi = 0x7f0a03c1;

  public static final int newsDetailVideoLayout = 0x7f0a03c2;

  public static final int newsDetailWeb = 0x7f0a03c3;

  public static final int newsTopicDate = 0x7f0a03c4;

  public static final int newsTopicFlag = 0x7f0a03c5;

  public static final int newsTopicImage = 0x7f0a03c6;

  public static final int newsTopicTitle = 0x7f0a03c7;

  public static final int newsVideoAlbumDescribe = 0x7f0a03c8;

  public static final int newsVideoAlbumImage = 0x7f0a03c9;

  public static final int newsVideoAlbumTitle = 0x7f0a03ca;

  public static final int nextFooterLoading = 0x7f0a03cb;

  public static final int nineImgIv = 0x7f0a03cc;

  public static final int nineImgTag = 0x7f0a03cd;

  /**
   * noMoreTxt is 0x7f0a03ce and noState is 0x7f0a03d0, skipping 0x7f0a03cf. no_more_view then
   * follows at 0x7f0a03d1. It is a separate constant from noMoreTxt despite the overlapping words.
   */
  public static final int noMoreTxt = 0x7f0a03ce;

  public static final int noState = 0x7f0a03d0;

  public static final int no_more_view = 0x7f0a03d1;

  public static final int non_living_clock_icon = 0x7f0a03d2;

  public static final int non_living_describe_txt = 0x7f0a03d3;

  public static final int non_living_over_txt = 0x7f0a03d4;

  public static final int non_living_replay_btn = 0x7f0a03d5;

  public static final int non_living_replay_flag = 0x7f0a03d6;

  public static final int non_living_replay_txt = 0x7f0a03d7;

  public static final int non_living_subscribe_btn = 0x7f0a03d8;

  public static final int non_living_subscribe_flag = 0x7f0a03d9;

  public static final int non_living_subscribe_txt = 0x7f0a03da;

  public static final int none = 0x7f0a03db;

  public static final int normal = 0x7f0a03dc;

  public static final int normalArticleAuthorName = 0x7f0a03dd;

  public static final int normalArticleBannerFakeIndicator = 0x7f0a03de;

  public static final int normalArticleBannerImage = 0x7f0a03df;

  public static final int normalArticleBannerImageShade = 0x7f0a03e0;

  public static final int normalArticleBannerSubTitle = 0x7f0a03e1;

  public static final int normalArticleBannerTitle = 0x7f0a03e2;

  public static final int normalArticleBannerTitleBar = 0x7f0a03e3;

  public static final int normalArticleBannerView = 0x7f0a03e4;

  public static final int normalArticleBottomBarrier = 0x7f0a03e5;

  /**
   * normalArticleCard1 to Card3 are consecutive, 0x7f0a03e6 to 0x7f0a03e8. Card1 + 3 gives
   * 0x7f0a03e9, which is normalArticleColumnMenu.
   */
  public static final int normalArticleCard1 = 0x7f0a03e6;

  public static final int normalArticleCard2 = 0x7f0a03e7;

  public static final int normalArticleCard3 = 0x7f0a03e8;

  public static final int normalArticleColumnMenu = 0x7f0a03e9;

  public static final int normalArticleColumnMenuDivider = 0x7f0a03ea;

  public static final int normalArticleColumnMenuIcon = 0x7f0a03eb;

  public static final int normalArticleColumnMenuTitle = 0x7f0a03ec;

  public static final int normalArticleContentLL = 0x7f0a03ed;

  public static final int normalArticleDivider = 0x7f0a03ee;

  /**
   * normalArticleOnePic (0x7f0a03ef) is directly followed by OnePicImage1 to OnePicImage3 at
   * 0x7f0a03f0 to 0x7f0a03f2, so OnePic + n gives ImageN for n from 1 to 3.
   */
  public static final int normalArticleOnePic = 0x7f0a03ef;

  public static final int normalArticleOnePicImage1 = 0x7f0a03f0;

  public static final int normalArticleOnePicImage2 = 0x7f0a03f1;

  public static final int normalArticleOnePicImage3 = 0x7f0a03f2;

  public static final int normalArticlePlayBtn = 0x7f0a03f3;

  public static final int normalArticlePublishTime = 0x7f0a03f4;

  public static final int normalArticleSubInfoFlow = 0x7f0a03f5;

  public static final int normalArticleTag = 0x7f0a03f6;

  public static final int normalArticleTitle = 0x7f0a03f7;

  public static final int normalArticleTopBarrier = 0x7f0a03f8;

  public static final int normalArticleTopLine = 0x7f0a03f9;

  public static final int normalArticleTxtPicBarrier = 0x7f0a03fa;

  public static final int normalArticleVideoDuration = 0x7f0a03fb;

  public static final int normalBannerBgView = 0x7f0a03fc;

  public static final int north = 0x7f0a03fd;

  public static final int notificationContentTv = 0x7f0a03fe;

  public static final int notificationTitleTv = 0x7f0a03ff;

  public static final int notification_background = 0x7f0a0400;

  public static final int notification_main_column = 0x7f0a0401;

  public static final int notification_main_column_container = 0x7f0a0402;

  /**
   * off (0x7f0a0403) precedes on (0x7f0a0404) only by spelling. outline follows at 0x7f0a0407,
   * with two slots skipped.
   */
  public static final int off = 0x7f0a0403;

  public static final int on = 0x7f0a0404;

  public static final int outline = 0x7f0a0407;

  public static final int outward = 0x7f0a0408;

  public static final int overshoot = 0x7f0a0409;

  public static final int packed = 0x7f0a040a;

  public static final int parallax = 0x7f0a040b;

  public static final int parent = 0x7f0a040c;

  public static final int parentPanel = 0x7f0a040d;

  public static final int parentRelative = 0x7f0a040e;

  public static final int parent_matrix = 0x7f0a040f;

  public static final int password_toggle = 0x7f0a0410;

  public static final int path = 0x7f0a0411;

  public static final int pathRelative = 0x7f0a0412;

  /**
   * pathRelative is 0x7f0a0412 and percent is 0x7f0a0414, skipping 0x7f0a0413.
   */
  public static final int percent = 0x7f0a0414;

  public static final int performance = 0x7f0a0415;

  public static final int permissionIcon = 0x7f0a0416;

  public static final int permissionText = 0x7f0a0417;

  public static final int permissionsLayout = 0x7f0a0418;

  public static final int personalActContentAuthorTv = 0x7f0a0419;

  public static final int personalActContentDeletedLayer = 0x7f0a041a;

  public static final int personalActContentDeletedTv = 0x7f0a041b;

  public static final int personalActContentDividerV = 0x7f0a041c;

  public static final int personalActContentLayer = 0x7f0a041d;

  public static final int personalActContentPicIv = 0x7f0a041e;

  public static final int personalActContentSubTitleTv = 0x7f0a041f;

  public static final int personalActContentTitleTv = 0x7f0a0420;

  public static final int personalActIntroActNumTv = 0x7f0a0421;

  public static final int personalActIntroActTextTv = 0x7f0a0422;

  public static final int personalActIntroAvatarIv = 0x7f0a0423;

  public static final int personalActIntroDescTv = 0x7f0a0424;

  public static final int personalActIntroDividerV = 0x7f0a0425;

  public static final int personalActIntroFocusNumTv = 0x7f0a0426;

  public static final int personalActIntroFocusTextTv = 0x7f0a0427;

  public static final int personalActIntroFollowerNumTv = 0x7f0a0428;

  public static final int personalActIntroFollowerTextTv = 0x7f0a0429;

  public static final int personalActIntroNameTv = 0x7f0a042a;

  public static final int personalActIntroRoot = 0x7f0a042b;

  public static final int personalActIntroTabNumTv = 0x7f0a042c;

  public static final int personalActIntroTabTextTv = 0x7f0a042d;

  public static final int personalActItemActionTv = 0x7f0a042e;

  public static final int personalActItemCommentTv = 0x7f0a042f;

  public static final int personalActItemEndGL = 0x7f0a0430;

  public static final int personalActItemReplyCommentTv = 0x7f0a0431;

  public static final int personalActItemStartGL = 0x7f0a0432;

  public static final int personalActItemTimeTv = 0x7f0a0433;

  public static final int personalActPicBottomBarrier = 0x7f0a0434;

  public static final int personalActPicLeftBarrier = 0x7f0a0435;

  public static final int personalActToolbarBackBtn = 0x7f0a0436;

  public static final int personalActToolbarEditBtn = 0x7f0a0437;

  public static final int personalActToolbarSubBtn = 0x7f0a0438;

  public static final int personalActToolbarTitleTv = 0x7f0a0439;

  public static final int personalActToolbarView = 0x7f0a043a;

  public static final int pictureLeftBack = 0x7f0a043b;

  public static final int picture_id_preview = 0x7f0a043c;

  public static final int picture_recycler = 0x7f0a043d;

  public static final int picture_right = 0x7f0a043e;

  public static final int picture_send = 0x7f0a043f;

  public static final int picture_title = 0x7f0a0440;

  public static final int picture_tvMediaNum = 0x7f0a0441;

  public static final int picture_tv_cancel = 0x7f0a0442;

  public static final int picture_tv_ok = 0x7f0a0443;

  public static final int picture_tv_photo = 0x7f0a0444;

  public static final int picture_tv_video = 0x7f0a0445;

  public static final int pin = 0x7f0a0446;

  public static final int position = 0x7f0a0447;

  public static final int positiveBtn = 0x7f0a0448;

  public static final int positiveLayout = 0x7f0a0449;

  public static final int postContentCount = 0x7f0a044a;

  /**
   * postContentCount is 0x7f0a044a and postLayout is 0x7f0a0450, so the five slots 0x7f0a044b to
   * 0x7f0a044f are unnamed. postLayout is distinct from publishpostLayout (0x7f0a0464) and
   * staticPostLayout (0x7f0a0518).
   */
  public static final int postLayout = 0x7f0a0450;

  public static final int pressed = 0x7f0a0451;

  public static final int previewBackBtn = 0x7f0a0452;

  public static final int previewDownloadBtn = 0x7f0a0453;

  public static final int previewIndicatorTv = 0x7f0a0454;

  public static final int previewShadeBottom = 0x7f0a0455;

  public static final int previewShadeTop = 0x7f0a0456;

  public static final int preview_image = 0x7f0a0457;

  public static final int preview_pager = 0x7f0a0458;

  public static final int privateInfoAgreeBtn = 0x7f0a0459;

  public static final int privateInfoDisagreeBtn = 0x7f0a045a;

  public static final int privateInfoTips = 0x7f0a045b;

  public static final int privateInfoTitle = 0x7f0a045c;

  public static final int progress_circular = 0x7f0a045d;

  public static final int progress_horizontal = 0x7f0a045e;

  public static final int publishBackIcon = 0x7f0a045f;

  public static final int publishBackLayout = 0x7f0a0460;

  public static final int publishBackground = 0x7f0a0461;

  public static final int publishpostContent = 0x7f0a0462;

  public static final int publishpostItem = 0x7f0a0463;

  public static final int publishpostLayout = 0x7f0a0464;

  public static final int publishpostLoading = 0x7f0a0465;

  public static final int publishpostSpace = 0x7f0a0466;

  public static final int publishpostText = 0x7f0a0467;

  public static final int publishpostTileContent = 0x7f0a0468;

  public static final int publishpostTileItem = 0x7f0a0469;

  /**
   * publishpostTileItem is 0x7f0a0469 and quickNewsBannerView is 0x7f0a046c, so two values go
   * unnamed.
   */
  public static final int quickNewsBannerView = 0x7f0a046c;

  public static final int quickNewsIcon = 0x7f0a046d;

  public static final int quickNewsItemTitle = 0x7f0a046e;

  public static final int quickNewsMarqueeView = 0x7f0a046f;

  public static final int quitEditBtn = 0x7f0a0470;

  public static final int quitEditFlag = 0x7f0a0471;

  public static final int quitEditTxt = 0x7f0a0472;

  public static final int radio = 0x7f0a0473;

  /**
   * radio is 0x7f0a0473 and rectangles is 0x7f0a0475, with one slot skipped.
   */
  public static final int rectangles = 0x7f0a0475;

  public static final int restart = 0x7f0a0476;

  public static final int reverse = 0x7f0a0477;

  public static final int reverseSawtooth = 0x7f0a0478;

  public static final int right = 0x7f0a0479;

  public static final int rightToLeft = 0x7f0a047a;

  public static final int right_chevron = 0x7f0a047b;

  public static final int right_icon = 0x7f0a047c;

  public static final int right_side = 0x7f0a047d;

  public static final int ripple = 0x7f0a047e;

  public static final int rlAlbum = 0x7f0a047f;

  public static final int rlSeekBar = 0x7f0a0480;

  public static final int rl_bottom = 0x7f0a0481;

  public static final int rmtCoverBottomLogo = 0x7f0a0482;

  public static final int rmtCoverContainer = 0x7f0a0483;

  public static final int rootContainer = 0x7f0a0484;

  public static final int rootView = 0x7f0a0485;

  public static final int rootViewBg = 0x7f0a0486;

  public static final int rotate_scroll_wheel = 0x7f0a0487;

  public static final int round_rect = 0x7f0a0488;

  public static final int rounded = 0x7f0a0489;

  public static final int row_index_key = 0x7f0a048a;

  public static final int rtl = 0x7f0a048b;

  public static final int rv_gallery = 0x7f0a048c;

  public static final int save_non_transition_alpha = 0x7f0a048d;

  public static final int save_overlay_view = 0x7f0a048e;

  public static final int sawtooth = 0x7f0a048f;

  public static final int scale = 0x7f0a0490;

  public static final int scale_scroll_wheel = 0x7f0a0491;

  public static final int scannerBackBtn = 0x7f0a0492;

  public static final int scannerInsetTopView = 0x7f0a0493;

  public static final int scannerLineAreaLL = 0x7f0a0494;

  public static final int scannerLineIv = 0x7f0a0495;

  public static final int scannerStartBtn = 0x7f0a0496;

  public static final int scannerStartQRIv = 0x7f0a0497;

  public static final int scannerStartSubTitle = 0x7f0a0498;

  public static final int scannerStartTitle = 0x7f0a0499;

  public static final int scannerTipsTitle = 0x7f0a049a;

  public static final int scannerView = 0x7f0a049b;

  public static final int screen = 0x7f0a049c;

  /**
   * screen is 0x7f0a049c and scrollIndicatorDown is 0x7f0a049e, skipping one. Down precedes Up
   * (0x7f0a049f) because 'D' < 'U'.
   */
  public static final int scrollIndicatorDown = 0x7f0a049e;

  public static final int scrollIndicatorUp = 0x7f0a049f;

  /**
   * scrollView (0x7f0a04a0) and scroll_view (0x7f0a04a1) are adjacent but distinct constants. Only
   * the separator tells them apart, and swapping them compiles.
   */
  public static final int scrollView = 0x7f0a04a0;

  public static final int scroll_view = 0x7f0a04a1;

  public static final int scrollable = 0x7f0a04a2;

  public static final int searchCancelBtn = 0x7f0a04a3;

  public static final int searchClearFlagIv = 0x7f0a04a4;

  public static final int searchClearTextBtn = 0x7f0a04a5;

  public static final int searchEditText = 0x7f0a04a6;

  public static final int searchLoading = 0x7f0a04a7;

  public static final int searchLoadingContainer = 0x7f0a04a8;

  public static final int searchResultWeb = 0x7f0a04a9;

  public static final int searchTitleSpace = 0x7f0a04aa;

  public static final int search_badge = 0x7f0a04ab;

  public static final int search_bar = 0x7f0a04ac;

  public static final int search_button = 0x7f0a04ad;

  public static final int search_close_btn = 0x7f0a04ae;

  public static final int search_edit_frame = 0x7f0a04af;

  public static final int search_go_btn = 0x7f0a04b0;

  public static final int search_mag_icon = 0x7f0a04b1;

  public static final int search_plate = 0x7f0a04b2;

  public static final int search_src_text = 0x7f0a04b3;

  public static final int search_voice_btn = 0x7f0a04b4;

  public static final int secondaryContainerView = 0x7f0a04b5;

  public static final int secondaryInsertView = 0x7f0a04b6;

  public static final int secondaryItemTabContainer = 0x7f0a04b7;

  public static final int secondaryItemTabTxt = 0x7f0a04b8;

  public static final int secondaryTabLayout = 0x7f0a04b9;

  public static final int secondaryTabTitle = 0x7f0a04ba;

  public static final int selectDialogCancelBtn = 0x7f0a04bb;

  public static final int selectDialogItemCB = 0x7f0a04bc;

  public static final int selectDialogItemText = 0x7f0a04bd;

  public static final int selectDialogList = 0x7f0a04be;

  public static final int selectDialogTitle = 0x7f0a04bf;

  public static final int select_bar_layout = 0x7f0a04c0;

  public static final int select_dialog_listview = 0x7f0a04c1;

  public static final int selected = 0x7f0a04c2;

  public static final int selection_type = 0x7f0a04c3;

  public static final int serverTabSearch = 0x7f0a04c4;

  public static final int serverTabTitle = 0x7f0a04c5;

  public static final int settingGroup = 0x7f0a04c6;

  public static final int settingItem = 0x7f0a04c7;

  public static final int settingNewsFlag = 0x7f0a04c8;

  public static final int settingSwitchBtn = 0x7f0a04c9;

  public static final int settingsBackIcon = 0x7f0a04ca;

  public static final int settingsBackLayout = 0x7f0a04cb;

  public static final int settingsBackground = 0x7f0a04cc;

  public static final int settingsBtnItem = 0x7f0a04cd;

  public static final int settingsCommonItem = 0x7f0a04ce;

  public static final int settingsDivider = 0x7f0a04cf;

  public static final int settingsEditClearBtn = 0x7f0a04d0;

  public static final int settingsEditText = 0x7f0a04d1;

  public static final int settingsEditTipsTv = 0x7f0a04d2;

  public static final int settingsEndGl = 0x7f0a04d3;

  public static final int settingsItemCircleIcon = 0x7f0a04d4;

  public static final int settingsItemDescribeTv = 0x7f0a04d5;

  public static final int settingsItemIconIv = 0x7f0a04d6;

  public static final int settingsItemRightArrow = 0x7f0a04d7;

  public static final int settingsItemRightDot = 0x7f0a04d8;

  public static final int settingsItemTitleTv = 0x7f0a04d9;

  public static final int settingsListContent = 0x7f0a04da;

  public static final int settingsSaveLayout = 0x7f0a04db;

  public static final int settingsSaveLoading = 0x7f0a04dc;

  public static final int settingsSaveText = 0x7f0a04dd;

  public static final int settingsStartGl = 0x7f0a04de;

  public static final int settingsTextItem = 0x7f0a04df;

  public static final int settingsTitle = 0x7f0a04e0;

  public static final int settingsToolbarLayer = 0x7f0a04e1;

  public static final int shareCancelBtn = 0x7f0a04e2;

  public static final int shareDivider = 0x7f0a04e3;

  public static final int shareListRecyView = 0x7f0a04e4;

  public static final int shareMoreIcon = 0x7f0a04e5;

  public static final int shareMoreTitle = 0x7f0a04e6;

  public static final int sharedValueSet = 0x7f0a04e7;

  public static final int sharedValueUnset = 0x7f0a04e8;

  public static final int shortcut = 0x7f0a04e9;

  public static final int showCustom = 0x7f0a04ea;

  public static final int showHome = 0x7f0a04eb;

  public static final int showTitle = 0x7f0a04ec;

  public static final int simpleWebToolBar = 0x7f0a04ed;

  public static final int simpleWebView = 0x7f0a04ee;

  public static final int sin = 0x7f0a04ef;

  /**
   * sin is 0x7f0a04ef and skipped is 0x7f0a04f1, with 0x7f0a04f0 unnamed.
   */
  public static final int skipped = 0x7f0a04f1;

  public static final int slide = 0x7f0a04f2;

  public static final int smooth = 0x7f0a04f3;

  public static final int snackbar_action = 0x7f0a04f4;

  public static final int snackbar_text = 0x7f0a04f5;

  /**
   * snackbar_text is 0x7f0a04f5 and software is 0x7f0a04f8, so two slots are skipped.
   */
  public static final int software = 0x7f0a04f8;

  public static final int south = 0x7f0a04f9;

  public static final int spacer = 0x7f0a04fa;

  public static final int specialDivider = 0x7f0a04fb;

  public static final int specialReportBackBtn = 0x7f0a04fc;

  public static final int specialReportGroupTitle = 0x7f0a04fd;

  public static final int specialReportListContainer = 0x7f0a04fe;

  public static final int specialReportRoot = 0x7f0a04ff;

  public static final int specialReportTitleImg = 0x7f0a0500;

  public static final int specialReportTitleText = 0x7f0a0501;

  public static final int specialReportToolbar = 0x7f0a0502;

  public static final int specialReportTopTab = 0x7f0a0503;

  public static final int special_effects_controller_view_tag = 0x7f0a0504;

  public static final int spherical_gl_surface_view = 0x7f0a0505;

  public static final int spline = 0x7f0a0506;

  public static final int split_action_bar = 0x7f0a0507;

  public static final int spread = 0x7f0a0508;

  public static final int spread_inside = 0x7f0a0509;

  public static final int spring = 0x7f0a050a;

  public static final int square = 0x7f0a050b;

  public static final int src_atop = 0x7f0a050c;

  public static final int src_in = 0x7f0a050d;

  public static final int src_over = 0x7f0a050e;

  public static final int standard = 0x7f0a050f;

  /**
   * start, startHorizontal, startToEnd and startVertical run 0x7f0a0510 to 0x7f0a0513. The
   * capitals order them H < T < V.
   */
  public static final int start = 0x7f0a0510;

  public static final int startHorizontal = 0x7f0a0511;

  public static final int startToEnd = 0x7f0a0512;

  public static final int startVertical = 0x7f0a0513;

  public static final int state_aspect_ratio = 0x7f0a0514;

  public static final int state_rotate = 0x7f0a0515;

  public static final int state_scale = 0x7f0a0516;

  public static final int staticLayout = 0x7f0a0517;

  public static final int staticPostLayout = 0x7f0a0518;

  public static final int status_bar_latest_event_content = 0x7f0a0519;

  public static final int stop = 0x7f0a051a;

  public static final int stretch = 0x7f0a051b;

  public static final int style_default = 0x7f0a051c;

  public static final int style_followCenter = 0x7f0a051d;

  public static final int style_followPin = 0x7f0a051e;

  public static final int style_followScale = 0x7f0a051f;

  public static final int style_pin = 0x7f0a0520;

  public static final int style_scale = 0x7f0a0521;

  public static final int subAllLeftTab = 0x7f0a0522;

  public static final int subAllLeftTabLL = 0x7f0a0523;

  public static final int subAllTopTab = 0x7f0a0524;

  public static final int subBannerContainer = 0x7f0a0525;

  public static final int subBannerIndicator = 0x7f0a0526;

  public static final int subBannerItemImage = 0x7f0a0527;

  public static final int subBannerItemTitle = 0x7f0a0528;

  public static final int subBannerPager = 0x7f0a0529;

  public static final int subMyTab = 0x7f0a052a;

  public static final int subRefreshLL = 0x7f0a052b;

  public static final int submenuarrow = 0x7f0a052c;

  public static final int submit_area = 0x7f0a052d;

  public static final int subscribeBtn = 0x7f0a052e;

  public static final int subscribeBtnFlag = 0x7f0a052f;

  public static final int subscriptionBarrier = 0x7f0a0530;

  public static final int subscriptionDesc = 0x7f0a0531;

  public static final int subscriptionIcon = 0x7f0a0532;

  public static final int subscriptionLeftTab = 0x7f0a0533;

  public static final int subscriptionPager = 0x7f0a0534;

  public static final int subscriptionRootLayout = 0x7f0a0535;

  public static final int subscriptionTitle = 0x7f0a0536;

  public static final int subscriptionTopTab = 0x7f0a0537;

  /**
   * subscriptionTopTab is 0x7f0a0537 and surface_view is 0x7f0a0539, with one unnamed slot between
   * them.
   */
  public static final int surface_view = 0x7f0a0539;

  public static final int tabBg = 0x7f0a053a;

  public static final int tabEditAddIv = 0x7f0a053b;

  public static final int tabEditBgV = 0x7f0a053c;

  public static final int tabEditDeleteBtn = 0x7f0a053d;

  public static final int tabEditGroupActionBtn = 0x7f0a053e;

  public static final int tabEditGroupSubTitleTv = 0x7f0a053f;

  public static final int tabEditGroupTitleTv = 0x7f0a0540;

  public static final int tabEditTextTv = 0x7f0a0541;

  public static final int tabMode = 0x7f0a0542;

  /**
   * tagOnScrollChangeListener (0x7f0a0543) precedes every tag_ name because 'O' (0x4F) sorts below
   * '_' (0x5F).
   */
  public static final int tagOnScrollChangeListener = 0x7f0a0543;

  public static final int tag_accessibility_actions = 0x7f0a0544;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0545;

  public static final int tag_accessibility_heading = 0x7f0a0546;

  public static final int tag_accessibility_pane_title = 0x7f0a0547;

  public static final int tag_on_apply_window_listener = 0x7f0a0548;

  public static final int tag_on_receive_content_listener = 0x7f0a0549;

  public static final int tag_on_receive_content_mime_types = 0x7f0a054a;

  public static final int tag_screen_reader_focusable = 0x7f0a054b;

  public static final int tag_state_description = 0x7f0a054c;

  public static final int tag_transition_group = 0x7f0a054d;

  public static final int tag_unhandled_key_event_manager = 0x7f0a054e;

  public static final int tag_unhandled_key_listeners = 0x7f0a054f;

  public static final int tag_window_insets_animation_callback = 0x7f0a0550;

  public static final int testBtn1 = 0x7f0a0551;

  public static final int test_checkbox_android_button_tint = 0x7f0a0552;

  public static final int test_checkbox_app_button_tint = 0x7f0a0553;

  public static final int test_radiobutton_android_button_tint = 0x7f0a0554;

  public static final int test_radiobutton_app_button_tint = 0x7f0a0555;

  public static final int text = 0x7f0a0556;

  public static final int text2 = 0x7f0a0557;

  public static final int textCarouselBannerView = 0x7f0a0558;

  public static final int textCarouselBarrier = 0x7f0a0559;

  public static final int textCarouselDivider = 0x7f0a055a;

  public static final int textCarouselItemTitle = 0x7f0a055b;

  public static final int textCarouselTitle = 0x7f0a055c;

  /**
   * textCarouselTitle is 0x7f0a055c and textSpacerNoButtons is 0x7f0a055e, skipping 0x7f0a055d.
   */
  public static final int textSpacerNoButtons = 0x7f0a055e;

  public static final int textSpacerNoTitle = 0x7f0a055f;

  /**
   * textSpacerNoTitle is 0x7f0a055f and textView is 0x7f0a0562, so 0x7f0a0560 and 0x7f0a0561 are
   * skipped.
   */
  public static final int textView = 0x7f0a0562;

  public static final int text_input_end_icon = 0x7f0a0563;

  public static final int text_input_error_icon = 0x7f0a0564;

  public static final int text_input_start_icon = 0x7f0a0565;

  public static final int text_view_crop = 0x7f0a0566;

  public static final int text_view_rotate = 0x7f0a0567;

  public static final int text_view_scale = 0x7f0a0568;

  public static final int textinput_counter = 0x7f0a0569;

  public static final int textinput_error = 0x7f0a056a;

  public static final int textinput_helper_text = 0x7f0a056b;

  public static final int textinput_placeholder = 0x7f0a056c;

  public static final int textinput_prefix_text = 0x7f0a056d;

  public static final int textinput_suffix_text = 0x7f0a056e;

  public static final int texture_view = 0x7f0a056f;

  public static final int time = 0x7f0a0570;

  public static final int title = 0x7f0a0571;

  public static final int titleDividerNoCustom = 0x7f0a0572;

  public static final int titleViewBg = 0x7f0a0573;

  public static final int title_container = 0x7f0a0574;

  public static final int title_template = 0x7f0a0575;

  public static final int toastIcon = 0x7f0a0576;

  public static final int toastMessage = 0x7f0a0577;

  public static final int toastView = 0x7f0a0578;

  /**
   * toastView is 0x7f0a0578 and toolbar is 0x7f0a057a, skipping one slot.
   */
  public static final int toolbar = 0x7f0a057a;

  public static final int toolbar_title = 0x7f0a057b;

  public static final int top = 0x7f0a057c;

  public static final int topDivider = 0x7f0a057d;

  public static final int topPanel = 0x7f0a057e;

  public static final int topTabDot = 0x7f0a057f;

  public static final int topTabIndicator = 0x7f0a0580;

  public static final int topTabTitle = 0x7f0a0581;

  public static final int topTitleTv = 0x7f0a0582;

  public static final int topToolBarBg = 0x7f0a0583;

  public static final int top_line = 0x7f0a0584;

  public static final int topicBarBg = 0x7f0a0585;

  public static final int topicBarBlurringView = 0x7f0a0586;

  public static final int touch_outside = 0x7f0a0587;

  /**
   * touch_outside is 0x7f0a0587 and transition_current_scene is 0x7f0a058a, leaving two unnamed
   * slots.
   */
  public static final int transition_current_scene = 0x7f0a058a;

  public static final int transition_layout_save = 0x7f0a058b;

  public static final int transition_position = 0x7f0a058c;

  public static final int transition_scene_layoutid_cache = 0x7f0a058d;

  public static final int transition_transform = 0x7f0a058e;

  public static final int triangle = 0x7f0a058f;

  public static final int tvCamera = 0x7f0a0590;

  public static final int tvCheck = 0x7f0a0591;

  /**
   * tvMediaNum (0x7f0a0592) is a different constant from picture_tvMediaNum (0x7f0a0441), even
   * though one name ends with the other.
   */
  public static final int tvMediaNum = 0x7f0a0592;

  public static final int tvTitle = 0x7f0a0593;

  /**
   * tv_PlayPause, tv_Quit and tv_Stop come before tv_confirm because the capitals P, Q and S sort
   * below lowercase 'c'. They hold 0x7f0a0594 to 0x7f0a0596.
   */
  public static final int tv_PlayPause = 0x7f0a0594;

  public static final int tv_Quit = 0x7f0a0595;

  public static final int tv_Stop = 0x7f0a0596;

  public static final int tv_confirm = 0x7f0a0597;

  public static final int tv_content = 0x7f0a0598;

  public static final int tv_duration = 0x7f0a0599;

  public static final int tv_empty = 0x7f0a059a;

  public static final int tv_folder_name = 0x7f0a059b;

  public static final int tv_gif = 0x7f0a059c;

  public static final int tv_isGif = 0x7f0a059d;

  public static final int tv_long_chart = 0x7f0a059e;

  public static final int tv_musicStatus = 0x7f0a059f;

  public static final int tv_musicTime = 0x7f0a05a0;

  public static final int tv_musicTotal = 0x7f0a05a1;

  public static final int tv_ok = 0x7f0a05a2;

  public static final int tv_selected = 0x7f0a05a3;

  public static final int tv_sign = 0x7f0a05a4;

  public static final int ucrop = 0x7f0a05a5;

  public static final int ucrop_frame = 0x7f0a05a6;

  public static final int ucrop_photobox = 0x7f0a05a7;

  public static final int unauthorizedImageTitle = 0x7f0a05a8;

  public static final int unchecked = 0x7f0a05a9;

  public static final int uniform = 0x7f0a05aa;

  public static final int universalListLayout = 0x7f0a05ab;

  public static final int universalRecyclerView = 0x7f0a05ac;

  public static final int unlabeled = 0x7f0a05ad;

  public static final int up = 0x7f0a05ae;

  public static final int updateDialogNegativeBtn = 0x7f0a05af;

  public static final int updateDialogPositiveBtn = 0x7f0a05b0;

  public static final int updateDialogProgress = 0x7f0a05b1;

  public static final int uploadAddIcon = 0x7f0a05b2;

  public static final int uploadClose = 0x7f0a05b3;

  public static final int uploadErrorIcon = 0x7f0a05b4;

  public static final int uploadErrorText = 0x7f0a05b5;

  public static final int uploadImage = 0x7f0a05b6;

  public static final int uploadItemTitle = 0x7f0a05b7;

  public static final int uploadLoading = 0x7f0a05b8;

  public static final int uploadMask = 0x7f0a05b9;

  public static final int uploadMediaContainer = 0x7f0a05ba;

  public static final int uploadMediaDeleteBtn = 0x7f0a05bb;

  public static final int uploadMediaDeleteFlag = 0x7f0a05bc;

  public static final int uploadMediaEditBtn = 0x7f0a05bd;

  public static final int uploadMediaMask = 0x7f0a05be;

  public static final int uploadMediaPreview = 0x7f0a05bf;

  public static final int uploadMediaTxt = 0x7f0a05c0;

  public static final int uploadVideoBottomMask = 0x7f0a05c1;

  public static final int uploadVideoTimeTv = 0x7f0a05c2;

  public static final int upper = 0x7f0a05c3;

  public static final int useLogo = 0x7f0a05c4;

  public static final int userSubBottomLine = 0x7f0a05c5;

  public static final int userSubEndLine = 0x7f0a05c6;

  public static final int userSubIcon = 0x7f0a05c7;

  public static final int userSubIconGuide = 0x7f0a05c8;

  public static final int userSubItemContainer = 0x7f0a05c9;

  public static final int userSubSelectionFlag = 0x7f0a05ca;

  public static final int userSubStartLine = 0x7f0a05cb;

  public static final int userSubTitle = 0x7f0a05cc;

  public static final int userSubTitleGuide = 0x7f0a05cd;

  public static final int userSubTopLine = 0x7f0a05ce;

  public static final int userSubscribeContainer = 0x7f0a05cf;

  /**
   * The vLive names (0x7f0a05d0 to 0x7f0a05d5) sort before every v_ name because 'L' < '_'. Within
   * the v_ names, v_like precedes v_live because 'k' < 'v'.
   */
  public static final int vLiveHostIcon = 0x7f0a05d0;

  public static final int vLiveNoSourceIv = 0x7f0a05d1;

  public static final int vLiveNoSourceTipTv = 0x7f0a05d2;

  public static final int vLiveSkipFlagIv = 0x7f0a05d3;

  public static final int vLiveSkipTipTv = 0x7f0a05d4;

  public static final int vLiveTitleTv = 0x7f0a05d5;

  public static final int v_like_anchor = 0x7f0a05d6;

  public static final int v_like_btn = 0x7f0a05d7;

  public static final int v_like_num = 0x7f0a05d8;

  public static final int v_live_attendance_count = 0x7f0a05d9;

  public static final int v_live_back_btn = 0x7f0a05da;

  public static final int v_live_back_flag = 0x7f0a05db;

  public static final int v_live_bottom_banner = 0x7f0a05dc;

  public static final int v_live_bottom_mask = 0x7f0a05dd;

  public static final int v_live_buffering = 0x7f0a05de;

  public static final int v_live_bullet_container = 0x7f0a05df;

  public static final int v_live_bullet_item = 0x7f0a05e0;

  public static final int v_live_bullet_mask = 0x7f0a05e1;

  public static final int v_live_bullet_recycler_view = 0x7f0a05e2;

  public static final int v_live_controller_strip = 0x7f0a05e3;

  public static final int v_live_cur_shop_container = 0x7f0a05e4;

  public static final int v_live_cur_shop_describe = 0x7f0a05e5;

  public static final int v_live_cur_shop_icon = 0x7f0a05e6;

  public static final int v_live_cur_shop_price = 0x7f0a05e7;

  public static final int v_live_emoji_area = 0x7f0a05e8;

  public static final int v_live_error_msg = 0x7f0a05e9;

  public static final int v_live_guide_got_it_btn = 0x7f0a05ea;

  public static final int v_live_guide_no_remind_btn = 0x7f0a05eb;

  public static final int v_live_guide_title_tv = 0x7f0a05ec;

  public static final int v_live_header_share_btn = 0x7f0a05ed;

  public static final int v_live_host_header = 0x7f0a05ee;

  public static final int v_live_host_sub_btn = 0x7f0a05ef;

  public static final int v_live_info_area_anchor = 0x7f0a05f0;

  public static final int v_live_introduction = 0x7f0a05f1;

  public static final int v_live_introduction_dim = 0x7f0a05f2;

  public static final int v_live_introduction_expend = 0x7f0a05f3;

  public static final int v_live_loading_state_layout = 0x7f0a05f4;

  public static final int v_live_loading_tip = 0x7f0a05f5;

  public static final int v_live_lottie_shops_entrance = 0x7f0a05f6;

  public static final int v_live_non_living_bg = 0x7f0a05f7;

  public static final int v_live_non_living_container = 0x7f0a05f8;

  public static final int v_live_non_living_icon = 0x7f0a05f9;

  public static final int v_live_non_living_mask = 0x7f0a05fa;

  public static final int v_live_non_living_name = 0x7f0a05fb;

  public static final int v_live_progress_bar = 0x7f0a05fc;

  public static final int v_live_retry_flag = 0x7f0a05fd;

  public static final int v_live_send_entrance = 0x7f0a05fe;

  public static final int v_live_share_btn = 0x7f0a05ff;

  public static final int v_live_shops_container = 0x7f0a0600;

  public static final int v_live_shops_entrance = 0x7f0a0601;

  public static final int v_live_shops_entrance_anchor1 = 0x7f0a0602;

  public static final int v_live_shops_entrance_anchor2 = 0x7f0a0603;

  public static final int v_live_shops_item_buy_btn = 0x7f0a0604;

  public static final int v_live_shops_item_img = 0x7f0a0605;

  public static final int v_live_shops_item_status = 0x7f0a0606;

  public static final int v_live_shops_item_status_flag = 0x7f0a0607;

  public static final int v_live_shops_item_status_txt = 0x7f0a0608;

  public static final int v_live_shops_item_title = 0x7f0a0609;

  public static final int v_live_shops_list_close_btn = 0x7f0a060a;

  public static final int v_live_shops_list_title = 0x7f0a060b;

  public static final int v_live_shops_loading = 0x7f0a060c;

  public static final int v_live_shops_order_num = 0x7f0a060d;

  public static final int v_live_shops_price = 0x7f0a060e;

  public static final int v_live_title = 0x7f0a060f;

  public static final int v_live_to_bottom_container = 0x7f0a0610;

  public static final int v_live_top_banner = 0x7f0a0611;

  public static final int v_live_top_mask = 0x7f0a0612;

  public static final int v_live_video_container = 0x7f0a0613;

  public static final int v_live_wait_book_btn = 0x7f0a0614;

  public static final int v_live_wait_gl_end = 0x7f0a0615;

  public static final int v_live_wait_gl_start = 0x7f0a0616;

  public static final int v_live_wait_gl_top = 0x7f0a0617;

  public static final int v_live_wait_introduction = 0x7f0a0618;

  public static final int v_live_wait_live_title = 0x7f0a0619;

  public static final int v_live_wait_time_desc = 0x7f0a061a;

  public static final int v_live_wait_time_title = 0x7f0a061b;

  public static final int vertical = 0x7f0a061c;

  public static final int verticalItemTabIndicator = 0x7f0a061d;

  public static final int verticalItemTabText = 0x7f0a061e;

  public static final int verticalLiveBg = 0x7f0a061f;

  public static final int verticalLiveCarousel = 0x7f0a0620;

  public static final int verticalLiveContainer = 0x7f0a0621;

  public static final int verticalLivePlayer = 0x7f0a0622;

  public static final int vertical_only = 0x7f0a0623;

  public static final int video = 0x7f0a0624;

  public static final int videoAlbumImg = 0x7f0a0625;

  public static final int videoAlbumItemTitle = 0x7f0a0626;

  public static final int videoAlbumListCloseBtn = 0x7f0a0627;

  public static final int videoAlbumListContent = 0x7f0a0628;

  public static final int videoAlbumListCount = 0x7f0a0629;

  public static final int videoAlbumListTitle = 0x7f0a062a;

  public static final int videoAlbumMask = 0x7f0a062b;

  public static final int videoAlbumTime = 0x7f0a062c;

  public static final int videoAuthorIconIv = 0x7f0a062d;

  public static final int videoAuthorNameTv = 0x7f0a062e;

  public static final int videoControllerLL = 0x7f0a062f;

  public static final int videoErrorBgV = 0x7f0a0630;

  public static final int videoFlowAvatarBorder = 0x7f0a0631;

  public static final int videoFlowItemAuthorAvatar = 0x7f0a0632;

  public static final int videoFlowItemAuthorName = 0x7f0a0633;

  public static final int videoFlowItemContainer = 0x7f0a0634;

  public static final int videoFlowItemDuration = 0x7f0a0635;

  public static final int videoFlowItemMask = 0x7f0a0636;

  public static final int videoFlowItemPreview = 0x7f0a0637;

  public static final int videoFlowItemTitle = 0x7f0a0638;

  public static final int videoIndexText = 0x7f0a0639;

  public static final int videoPagerContainer = 0x7f0a063a;

  public static final int videoPagerFooterTitleTv = 0x7f0a063b;

  public static final int videoPagerItemAuthorTv = 0x7f0a063c;

  public static final int videoPagerItemAvatarIv = 0x7f0a063d;

  public static final int videoPagerItemCommentBtn = 0x7f0a063e;

  public static final int videoPagerItemCommentLayer = 0x7f0a063f;

  public static final int videoPagerItemCommentTv = 0x7f0a0640;

  public static final int videoPagerItemDetailV = 0x7f0a0641;

  public static final int videoPagerItemLikeAnimateBtn = 0x7f0a0642;

  public static final int videoPagerItemLikeBtn = 0x7f0a0643;

  public static final int videoPagerItemLikeLayer = 0x7f0a0644;

  public static final int videoPagerItemLikeTv = 0x7f0a0645;

  public static final int videoPagerItemShareBtn = 0x7f0a0646;

  public static final int videoPagerItemShareLayer = 0x7f0a0647;

  public static final int videoPagerItemShareTv = 0x7f0a0648;

  public static final int videoPagerItemSubBtn = 0x7f0a0649;

  public static final int videoPagerItemTitleTv = 0x7f0a064a;

  public static final int videoPagerRefreshLL = 0x7f0a064b;

  public static final int videoPagerUserAvatarIv = 0x7f0a064c;

  public static final int videoPlayerView = 0x7f0a064d;

  public static final int videoTimeDivisionV = 0x7f0a064e;

  public static final int videoTimeLayer = 0x7f0a064f;

  public static final int videoTimeLoadingBgV = 0x7f0a0650;

  public static final int videoTimeLoadingV = 0x7f0a0651;

  public static final int video_decoder_gl_surface_view = 0x7f0a0652;

  public static final int video_line = 0x7f0a0653;

  public static final int video_play_preview = 0x7f0a0654;

  public static final int video_view = 0x7f0a0655;

  public static final int viewBorder = 0x7f0a0656;

  public static final int view_count_tag = 0x7f0a0657;

  public static final int view_index_tag = 0x7f0a0658;

  public static final int view_offset_helper = 0x7f0a0659;

  public static final int view_overlay = 0x7f0a065a;

  public static final int view_tag = 0x7f0a065b;

  public static final int view_transition = 0x7f0a065c;

  public static final int view_tree_lifecycle_owner = 0x7f0a065d;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a065e;

  public static final int view_tree_view_model_store_owner = 0x7f0a065f;

  public static final int visible = 0x7f0a0660;

  public static final int visible_removing_fragment_view_tag = 0x7f0a0661;

  public static final int vp_preview = 0x7f0a0662;

  public static final int webFragment = 0x7f0a0663;

  public static final int wechatSessionIcon = 0x7f0a0664;

  public static final int wechatSessionTitle = 0x7f0a0665;

  public static final int wechatTimelineIcon = 0x7f0a0666;

  public static final int wechatTimelineTitle = 0x7f0a0667;

  public static final int west = 0x7f0a0668;

  public static final int when_playing = 0x7f0a0669;

  public static final int withText = 0x7f0a066a;

  public static final int withinBounds = 0x7f0a066b;

  public static final int worm = 0x7f0a066c;

  /**
   * wrap (0x7f0a066d), wrap_content (0x7f0a066e) and wrap_content_constrained (0x7f0a066f) follow
   * one another by the prefix rule.
   */
  public static final int wrap = 0x7f0a066d;

  public static final int wrap_content = 0x7f0a066e;

  public static final int wrap_content_constrained = 0x7f0a066f;

  public static final int wrapper_controls = 0x7f0a0670;

  public static final int wrapper_reset_rotate = 0x7f0a0671;

  public static final int wrapper_rotate_by_angle = 0x7f0a0672;

  public static final int wrapper_states = 0x7f0a0673;

  public static final int writeOffBackBtn = 0x7f0a0674;

  public static final int writeOffBottomArea = 0x7f0a0675;

  public static final int writeOffCancelBtn = 0x7f0a0676;

  public static final int writeOffSureBtn = 0x7f0a0677;

  public static final int writeOffSureLoadingV = 0x7f0a0678;

  public static final int writeOffSureTv = 0x7f0a0679;

  public static final int writeOffTitleTv = 0x7f0a067a;

  public static final int writeOffWebView = 0x7f0a067b;

  public static final int x_left = 0x7f0a067c;

  public static final int x_right = 0x7f0a067d;

  public static final int year_list = 0x7f0a067e;

  public static final int year_month_list_divider = 0x7f0a067f;

  public static final int zaItemCheckBox = 0x7f0a0680;

  public static final int zaItemContentFl = 0x7f0a0681;

  public static final int zaItemSortBtn = 0x7f0a0682;

  public static final int zcbBanner = 0x7f0a0683;

  public static final int zcbBannerContentFL = 0x7f0a0684;

  public static final int zcbBannerImg = 0x7f0a0685;

  public static final int zcbBannerImgDim = 0x7f0a0686;

  public static final int zcbBannerRootLayout = 0x7f0a0687;

  public static final int zcbBannerTitleLL = 0x7f0a0688;

  public static final int zcbBannerTitleMainTv = 0x7f0a0689;

  public static final int zcbBannerTitleSubTv = 0x7f0a068a;

  public static final int zcbIndicator = 0x7f0a068b;

  public static final int zero_corner_chip = 0x7f0a068c;

  public static final int zoom = 0x7f0a068d;

  public static final int zsaDeleteAllBtn = 0x7f0a068e;

  public static final int zsaSelectAllBtn = 0x7f0a068f;

  /**
   * This is the largest value. 0x7f0a0690 is 2,131,363,472 in decimal. The table spans 0x7f0a0001
   * to 0x7f0a0690, which is 1,680 slots, and several of them have no name here.
   */
  public static final int ztToastTv = 0x7f0a0690;

  /**
   * The constructor is private and empty, so no instance can be created from outside the class,
   * and the constants are read through the class name alone.
   */
  private R$id() {}
}
