package com.sylato.rmt.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.webkit.WebView;
import com.quadator.taishan.activity.LoginActivity;
import com.quadator.taishan.activity.POQDNewCommentListActivity;
import com.sylato.rmt.StandInServerRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import standin.host.Host;

/** The older version's article page and its comment list, on the stand-in server's comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldAppArticleCommentsTest {

  private static final String ARTICLE = "POQDSubscribeWebViewActivity"
      + " urlValue=http://mapp.news.example/m/newdetail.aspx?id=3101 titleName=true";

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** The article page shows the post's comment count; its comment button opens the post's comments. */
  @Test
  public void articleOpensItsComments() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide(ARTICLE);
    OldAppHost.until(host, "activity_title_layout_comment_imageView: 2评论");
    host.perform("tap activity_title_layout_comment_imageView");
    String screen = OldAppHost.topScreen(OldAppHost.until(host, "listview_newcomment_item_name: 泰城老李"));
    assertEquals(POQDNewCommentListActivity.class, host.top().getClass());
    assertTrue(screen, screen.contains("activity_title_layout_titlename: 评论列表"));
    assertTrue(screen, screen.contains("listview_newcomment_item_content: 分时段预约很方便，周末再也不用排长队了"));
    assertTrue(screen, screen.contains("tv_comment_zan_count: 15"));
  }

  /** Back on an article whose page has followed a link steps the page back, and the page takes the key (the article stays open). */
  @Test
  public void backStepsThePageBack() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide(ARTICLE);
    WebView page = (WebView) host.find("activity_subscribe_webview_layout_WebView");
    Shadows.shadowOf(page).setCanGoBack(true);
    // the phone's WebView hands its key on to onKeyDown (the host's WebView hands no key on)
    assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertEquals(1, Shadows.shadowOf(page).getGoBackInvocations());
  }

  /** Writing a comment asks a signed-out user to sign in first. */
  @Test
  public void commentFieldAsksForSignIn() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDNewCommentListActivity pinglunurl=xinwen plflag=true");
    host.perform("tap listview_newcomment_item_EditText"); // the first tap gives the field focus, the second clicks it
    host.perform("tap listview_newcomment_item_EditText");
    assertTrue(host.top() instanceof LoginActivity);
  }

  /** A signed-in user's comment is sent (the field empties as it goes); one under five characters is refused. */
  @Test
  public void signedInCommentIsSentAndAShortOneIsNot() throws Exception {
    Host host = OldAppHost.signedIn();
    host.perform("start com.quadator.taishan.activity.POQDNewCommentListActivity pinglunurl=xinwen plflag=true");
    host.perform("type listview_newcomment_item_EditText 好");
    host.perform("tap listview_newcomment_item_send_button");
    assertEquals("文字过少，最少需要5个字", ShadowToast.getTextOfLatestToast());
    host.perform("type listview_newcomment_item_EditText 登山节报名已经开始了");
    host.perform("tap listview_newcomment_item_send_button");
    assertEquals("", ((android.widget.EditText) host.find("listview_newcomment_item_EditText")).getText().toString());
  }

  /** A comment in Chinese reaches the server, which answers that it is kept. */
  @Test
  public void chineseCommentReachesTheServer() throws Exception {
    Host host = OldAppHost.signedIn();
    host.perform("start com.quadator.taishan.activity.POQDNewCommentListActivity pinglunurl=xinwen plflag=true");
    host.perform("type listview_newcomment_item_EditText 志愿者报名的人真多呀");
    host.perform("tap listview_newcomment_item_send_button");
    com.sylato.rmt.main.Screens.until(host, () -> "发帖成功！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("发帖成功！", ShadowToast.getTextOfLatestToast());
  }

  /** A post closed to comments says so and opens nothing. */
  @Test
  public void closedPostRefusesComments() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDNewCommentListActivity pinglunurl=xinwen plflag=false");
    host.perform("tap listview_newcomment_item_EditText"); // the first tap gives the field focus, the second clicks it
    host.perform("tap listview_newcomment_item_EditText");
    assertEquals("该文章评论受限", ShadowToast.getTextOfLatestToast());
    assertEquals(POQDNewCommentListActivity.class, host.top().getClass());
  }
}
