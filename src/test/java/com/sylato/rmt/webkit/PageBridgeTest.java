/*
 * Checks that a page's BDClient.call reaches the app and that the app calls the page back. bridge
 * invokes the WebView's BDClient interface with {"type", "data"} JSON and returns its answer.
 * Calls that open a screen are read either as the started intent or as the new top activity. The
 * openLogin tests install the ScriptLog shadow, which records every script the app evaluates. They
 * then look for the page's callback after signing in.
 */
package com.sylato.rmt.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import com.sylato.rmt.R;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.authorized.AuthorizedActivity;
import com.sylato.rmt.detail.NewsDetailActivity;
import com.sylato.rmt.interest.VideoActivity;
import com.sylato.rmt.mine.activity.PersonalActActivity;
import com.sylato.rmt.preview.PreviewImageActivity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import com.sylato.rmt.authorized.LoginSteps;
import standin.host.Host;

/** A page's BDClient.call reaches the app (AppBaseWebView.AppJsInterface, AppWebCommunicator), and the app calls the page back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageBridgeTest {

  /**
   * Reuses the browser tests' base URL so every address matches the server's.
   */
  private static final String H = BrowserTest.H;

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** The activity the app asks for on the page's call, before the host starts it. */
  private static Intent started(Host host, String call) throws Exception {
    // This calls bridge directly rather than perform, so no settle() runs and starts the requested
    // activity.
    host.bridge(call);
    // Drains the main looper so anything the call posted runs before the intent is read.
    shadowOf(Looper.getMainLooper()).idle();
    // Returns the most recent intent the app asked to start, or null if there is none.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void pageCallsReachTheApp() throws Exception {
    Host host = BrowserTest.openActivityCenter();
    Activity browser = host.top();

    String info = host.bridge("getBaseInfo {}");
    // A known call answers with stat 1, and its data includes the device id under _udid.
    assertTrue(info, info.startsWith("{\"stat\":1,\"data\":{") && info.contains("\"_udid\""));
    // An unknown call type answers with stat 0 and empty data rather than failing.
    assertEquals("{\"stat\":0,\"data\":{}}", host.bridge("noSuchCall {}"));

    host.perform("bridge setTitle {\"title\":\"冬季暖心活动报名\"}");
    assertTrue(host.screen().contains("appToolbarTitleTv: 冬季暖心活动报名"));

    // openUser, previewImage and playVideo are each read as the started intent, before the host
    // would start them.
    Intent user = started(host, "openUser {\"uid\":\"u1\"}");
    assertEquals(PersonalActActivity.class.getName(), user.getComponent().getClassName());
    Intent preview = started(host, "previewImage {\"url\":\"" + H + "/img/c1.png\",\"width\":\"750\",\"height\":\"500\"}");
    assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
    Intent video = started(host, "playVideo {\"videoInfo\":{\"pk\":\"v1\",\"title\":\"冬季供暖\",\"url\":\"" + H + "/media/vd1.mp4\","
        + "\"show_type\":\"H\"},\"jsAuthorObj\":{\"author_pic\":\"" + H + "/img/logo.png\",\"name\":\"融媒体中心\"}}");
    assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
    // The video's url arrives as the arg_video_uri_key extra, and String.valueOf turns that extra
    // into text.
    assertEquals(H + "/media/vd1.mp4", String.valueOf(video.getParcelableExtra("arg_video_uri_key")));

    // This goes through perform, so idle() starts the article screen and it ends up on top.
    host.perform("bridge openInfo {\"openParams\":{\"type\":\"article\",\"article\":{\"pk\":\"a101\",\"title\":\"城市轨道交通三号线今日开通试运营\","
        + "\"url\":\"" + H + "/article/page?pk=a101\",\"detail_info_url\":\"" + H + "/article/detail?pk=a101\"}}}");
    assertEquals(NewsDetailActivity.class, host.top().getClass());
    host.perform("back");
    // Back returns to the same browser instance, not a new one.
    assertEquals(browser, host.top());

    host.perform("bridge navigateBack {}");
    // navigateBack finishes the browser itself.
    assertTrue(browser.isFinishing() || browser.isDestroyed());
  }

  @Test
  public void aPagesVideoPlaysFullScreenWithItsAuthor() throws Exception {
    Host host = BrowserTest.openActivityCenter();
    host.perform("bridge playVideo {\"videoInfo\":{\"pk\":\"v1\",\"title\":\"冬季供暖\",\"url\":\"" + H + "/media/vd1.mp4\","
        + "\"show_type\":\"H\"},\"jsAuthorObj\":{\"author_pic\":\"" + H + "/img/logo.png\",\"name\":\"融媒体中心\"}}");

    assertEquals(VideoActivity.class, host.top().getClass());
    com.google.android.exoplayer2.Player player =
        ((com.google.android.exoplayer2.ui.PlayerView) host.top().findViewById(R.id.videoPlayerView)).getPlayer();
    // Waits until the player has a media item, which it gets only after the activity's setup.
    com.sylato.rmt.main.Screens.until(host, () -> player.getCurrentMediaItem() != null);
    assertEquals(H + "/media/vd1.mp4", String.valueOf(player.getCurrentMediaItem().playbackProperties.uri));
    assertTrue(player.getPlayWhenReady());
    assertTrue(host.screen(), host.screen().contains("videoAuthorNameTv: 融媒体中心"));
  }

  @Test
  @Config(shadows = ScriptLog.class)
  public void openLoginCallsThePageBackWithTheSignedInUser() throws Exception {
    Host host = BrowserTest.openActivityCenter();
    // cbName names the page function the app calls after login, and cbParam is passed back to it
    // as the first argument.
    host.perform("bridge openLogin {\"cbName\":\"onLogin\",\"cbParam\":{\"from\":\"activity\"}}");
    assertEquals(AuthorizedActivity.class, host.top().getClass());

    LoginSteps.submitPhoneAndCode(host, "13800000007");

    assertEquals(BrowserActivity.class, host.top().getClass());
    // The callback's second argument is the answer in the bridge's format, with stat 1 for the
    // signed-in user.
    assertTrue(ScriptLog.scripts.toString(), ScriptLog.scripts.stream().anyMatch(
        s -> s.startsWith("javascript:onLogin({\"from\":\"activity\"},{\"stat\":1,\"data\":")));
  }

  @Test
  @Config(shadows = ScriptLog.class)
  public void openLoginFromAnotherSitesPageGetsNoSignedInUser() throws Exception {
    Host host = BrowserTest.openActivityCenter();
    // Opens a page on a host other than H before asking for login.
    host.perform("bridge openPage {\"url\":\"http://www.newsportal.example/vote.html\",\"title\":\"投票\"}");
    host.perform("bridge openLogin {\"cbName\":\"onVoteLogin\",\"cbParam\":{\"from\":\"vote\"}}");
    assertEquals(AuthorizedActivity.class, host.top().getClass());

    LoginSteps.submitPhoneAndCode(host, "13800000007");

    assertEquals(BrowserActivity.class, host.top().getClass());
    // For this page, no script calls its callback after sign-in.
    assertTrue(ScriptLog.scripts.toString(), ScriptLog.scripts.stream().noneMatch(s -> s.startsWith("javascript:onVoteLogin(")));
  }

  /** Keeps every script the app runs on its pages (the shadow keeps only the last). */
  @Implements(WebView.class)
  public static class ScriptLog extends ShadowWebView {
    /**
     * The list is static and nothing here clears it, so it keeps scripts from every test in this
     * JVM that used the shadow; each test looks for its own callback name.
     */
    static final List<String> scripts = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
      scripts.add(script);
      // Passing the script on to the superclass keeps the shadow's last script and callback, which
      // Host's page reply uses.
      super.evaluateJavascript(script, callback);
    }
  }
}
