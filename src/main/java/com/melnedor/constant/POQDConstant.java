package com.melnedor.constant;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDAddSubscribeListAdapter;
import com.melnedor.adapters.POQDEventsListAdapter;
import com.melnedor.adapters.POQDLocalListAdapter;
import com.melnedor.adapters.POQDMyCollectAdapter;
import com.melnedor.adapters.POQDMyInformationAdapter;
import com.melnedor.adapters.POQDPictureListAapter;
import com.melnedor.adapters.POQDSpecialTopicsAdapter;
import com.melnedor.adapters.POQDSubscribeAdapter;
import com.melnedor.adapters.POQDSubscribeListAdapter;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.melnedor.utils.POQDLocalMemory;
import com.pelleRio.afinal.bitmap.FinalBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The old app's shared state: server addresses, list keys and labels, the signed-in user,
 * the current share content, and the adapters/views the screens hand to each other.
 */
public class POQDConstant {

	// ---- servers ----
	public static final String LoginUrl = "http://mapp.news.example/api/login.ashx";
	public static final String USER_REGISTER_URL = "http://mapp.news.example/api/login.ashx";
	public static final String POQDVerificationCodeUrlString = "http://mapp.news.example/api/login.ashx?action=sendsms&phone=";
	public static final String WelcomeImageUrl = "http://mapp.news.example/api/ad_start.ashx?db=";
	public static final String POQDDEVICE_IDJudgeUrl = "http://mapp.newsportal.example/api/user.ashx?action=device&deviceid=";
	public static final String POQDDetailsUrl = "http://mapp.news.example/api/posts.ashx?action=detail&id=";
	public static final String POQDNewsTwoPartUrl = "&cart=";
	public static final String NEWSCOMMENTLISTURLString = "http://mapp.news.example/api/posts.ashx?action=commentlist&per=20&page=";
	public static final String USER_COMMENTONEPART = "http://mapp.news.example/api/posts.ashx?action=comment&content=";
	public static final String USER_COMMENTTWOPART = "&id=";
	public static final String USER_COMMENTHREEPART = "&userid=";
	public static final String USER_COMMENTTWOPART2 = "&id=";
	public static final String USER_COMMENTHREEPART2 = "&userid=";
	public static final String myCollectOnePartUrlString = "http://mapp.news.example/api/iscollection.ashx?userid=";
	public static final String myCollectTwoPartUrlString = "&id=";
	public static final String POQDMyCollectionUrlStringOnePart = "http://mapp.news.example/api/iscollection.ashx?action=list&per=20&page=";
	public static final String POQDMyCollectionUrlStringTwoPart = "&userid=";
	public static final String POQDMyPushMessageUrlString = "http://mapp.news.example/api/push.ashx?action=list&per=20&page=";
	public static final String POQDMyMessageUrlString = "http://mapp.news.example/api/push.ashx?action=message";
	public static final String POQDFeedBackUrlStringOnePart = "http://mapp.news.example/api/posts.ashx?action=feedback&tel=";
	public static final String POQDFeedBackUrlStringTwoPart = "&content=";
	public static final String POQDSignUrlString = "http://mapp.news.example/api/signdetail.ashx?userid=";
	public static final String POQDApplicationUrl = "http://mapp.news.example/api/apply.ashx?action=list";
	public static final String POQDUpdateUrlOnePartString = "http://mapp.news.example/api/apply.ashx?name=1";
	public static final String POQDUpdateUrlTwoPartString = "&os=android&version=";
	public static final String POQDUpdateUrlThreePartString = "&device=";
	public static final String POQDUpdateUrlFourPartString = "&type=update";
	public static final String POQDAuthorChannelListUrl = "http://mapp.news.example/api/cart.ashx?action=list&code=";
	public static final String POQDAddSubscriptionUrl = "http://mapp.news.example/api/cart.ashx?action=subscribelist&per=20&page=";
	public static final String POQDMySubscriptionUrl = "http://mapp.news.example/api/cart.ashx?action=mysubscribe&ids=";
	public static final String POQDMySubscriptionTwoPartUrl = "&per=20&page=";
	public static final String POQDRecommendSubscriptionUrl = "http://mapp.news.example/api/cart.ashx?action=recommend&per=20&page=";
	public static final String POQDRecommendedSaveOnePartUrlString = "http://mapp.newsportal.example/api/user.ashx?action=recommend&userid=";
	public static final String POQDRecommendedSaveTwoPartUrlString = "&deviceid=";
	public static final String POQDMyRecommendedSaveOnePartUrlString = "http://mapp.newsportal.example/api/user.ashx?action=referrer&phone=";
	public static final String POQDMyRecommendedSaveTwoPartUrlString = "&userid=";
	public static final String POQDGetUserRecommendedNum = "http://mapp.newsportal.example/api/user.ashx?action=recommendnum&phone=";
	public static final String QDMBidUploadUrl = "http://mapp.news.example/api/posts.ashx?action=bid";
	public static final String POQDEventsModuleIDUrl = "&cart=events";
	public static final String POQDPictureModuleIDUrl = "&cart=pictures";
	public static final String POQDSportsModuleIDUrl = "&cart=sports";
	public static final String POQDEntertainmentModuleIDUrl = "&cart=entertainment";
	public static final String Collection_INFO_TYPE = "&type=news";

	// ---- request fragments and labels ----
	public static final String[] WelcomeImageUrlLabel = {"&display=", "&model=", "&deviceid=", "&version=", "&pictype="};
	public static final String[] WelcomeInterfaceReturnLabel = {"startpic", "ischange", "updatestate", "updatetitle", "updatecontent", "zipurl"};
	public static final String[] WelcomeImageMessage = {"welcome_image"};
	/** Keys (and titles) of the user center's rows, in POQDUserActivity's order: messages, 爆料, favourites, apps, clear cache, message centre. */
	public static final String[] POQDMyListMessageItem = {"我的消息", "我的爆料", "我的收藏", "应用", "清除缓存", "消息中心"};
	/** The user center's rows, in POQDMyMessageListAdapter's icon order (爆料, 收藏, 应用, 清除), then the rows found by label. */
	public static final String[] POQDMyListMessageItemNew = {"我的爆料", "我的收藏", "应用", "清除缓存", "推送开关", "我的消息"};
	public static final String[] SubscribeListMessage = {"我的订阅", "推荐订阅"};
	public static final String[] POQDPreferencesSubscribeMessage = {"subscribe_preferences", "subscribe_list", "subscribe_id"};
	public static final String[] QDMBidMessage = {"bid_submit", "bid_add_photo"};
	public static final String[] QDMBidPopupwindow = {"bid_photo_album", "bid_take_photo", "bid_photo_cancel", "bid_photo_preview"};
	public static final String[] POQDAllTitle = {"头条", "本地", "图片", "活动", "直播"};
	public static final String POQDAddSubscribe = "添加订阅";
	public static final String POQDLiveName = "直播";
	public static String[] RecommendedMessage = {"推荐人", "我的推广"};
	public static String[] QDMSubscribeListMessage = {};
	public static String[] POQHorizontalScrollViewTitle = {};
	public static String[] POQDChanelArray;

	// ---- device and session ----
	public static String DEVICE_ID = "";
	public static String DEVICE_HAVE = "";
	public static String VERSION = "";
	public static String Version = "1.0";
	public static int ScreenWidth;
	public static int ScreenHeight;
	public static int POQItemWidth;
	public static Typeface TYPEFACE = Typeface.DEFAULT;
	public static String LOCALIPADDRESS = "0";
	public static String SaveFile = "/sdcard/qdqss_cache";
	public static String UmengPushValue = "";
	public static String SlideSwitchPushValueString = "";
	public static String POQDSUBCHANGE = "";
	public static String IMG_URl = "";
	public static String WelcomelInterfaceUrl = "";

	public static String LoginBoolean = "false";
	public static String LoginUserID = "";
	public static String LoginUserName = "";
	public static String LoginUserEmail = "";
	public static String LoginPass = "";
	public static String LoginHeadUrl = "";
	public static String LoginNewsID = "";
	public static String Integral = "";
	public static String My_Count = "";
	public static String RecommendedNum = "";
	public static boolean LoginBangdingSina;
	public static boolean LoginBangdingTencent;
	public static boolean LoginBangdingWechat;
	public static boolean isCollect;
	public static boolean MediaPlayer_play;
	public static boolean AsyncTaskRefresh;
	public static boolean AdapterRefresh;

	// ---- share ----
	public static String ShareTitleString = "";
	public static String ShareContent = "";
	public static String ShareImageUrl = "";
	public static String ShareLinkUrl = "";
	public static String ShareTitleString_Special = "";
	public static String ShareContent_Special = "";
	public static String ShareImageUrl_Special = "";
	public static String ShareLinkUrl_Special = "";

	// ---- lists and pages ----
	public static String ColumnsNameString = "";
	public static String POQDSpecialTopicsID = "";
	public static String[] ViewPagerNewsID = new String[7];
	public static String[] ADViewPagerNewsID = new String[7];
	public static String[] POQDPIcDetailsTitleStrings = new String[7];
	public static String[] POQDPIcDetailsTujiStrings = new String[7];
	public static String[] picDetailsTitleStrings = new String[7];
	public static String[] picDetailsTujiStrings = new String[7];
	public static int[] Post_cart = new int[7];
	public static int[] post_cart = new int[7];
	public static Map<String, Integer> PageHashMap = new HashMap<>();
	public static Map<String, String> TitleMessageHashMap = new HashMap<>();
	public static Map<String, Integer> MyCollectMap = new HashMap<>();
	public static Map<String, Object> ViewPagerCountMap = new HashMap<>();
	public static Map<String, String> ViewPagerCountPost_cartMap = new HashMap<>();
	public static Map<String, String> POQDSpecialTopicsMap = new HashMap<>();
	public static List<String> POQChanelList = new ArrayList<>();
	public static List<String> POQChanelLists = new ArrayList<>();
	public static List<String> POQDAllChanelLists = new ArrayList<>();
	public static ArrayList<String> SUBIDLIST = new ArrayList<>();
	public static List<Fragment> fragments = new ArrayList<>();
	public static List<POQDLocalListAdapter> ListAdapter = new ArrayList<>();

	// ---- shared objects ----
	public static Gson gson = new Gson();
	public static FinalBitmap finalBitmap;
	public static POQDLocalMemory localMemory = new POQDLocalMemory();
	public static PopupWindow popuwindows;
	public static WebView web_news;
	public static Bitmap BidBitmap;
	public static ImageView BidImageView;
	public static POQDPicsInterfaceModel oneLayerModel;
	public static POQDEventsListAdapter EventsListAdapter;
	public static POQDLocalListAdapter EntertainmentListAdapter;
	public static POQDLocalListAdapter LiveListAdapter;
	public static POQDMyCollectAdapter SportsListAdapter;
	public static POQDMyInformationAdapter myInformationAdapter;
	public static POQDPictureListAapter mPicsListAdapter;
	public static POQDSpecialTopicsAdapter POQDSpecialTopicsAdapter;
	public static POQDAddSubscribeListAdapter addSubscribeListAdapter;
	public static POQDSubscribeListAdapter mSubscribeListAdapetr;
	public static POQDSubscribeListAdapter rSubscribeListAdapter;
	public static POQDSubscribeAdapter POQDSubscribeAdapter;
}
