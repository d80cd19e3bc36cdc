/*
 * Checks the feedback form reached from settings. openFeedback logs in, opens the form and asserts
 * it is on top, and sent waits for the success path back to SettingsActivity. A send with a
 * gallery picture must raise the upload counter. The reply page must load a URL under the feedback
 * web base for this user, and a form without text is refused. A dialog fragment must survive
 * activity recreation. The picture grid's add slot disappears at four pictures and returns after
 * one is deleted.
 */
package com.sylato.rmt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.sylato.rmt.R;
import com.sylato.rmt.main.Screens;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.mine.MineSteps;
import com.sylato.rmt.settings.feedback.FeedbackActivity;
import com.sylato.rmt.settings.feedback.SimpleDialogFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;
import standin.host.Host;

/** Feedback: text, a picture from the gallery and a contact are sent; at most four pictures; without text nothing is sent; the reply page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  private static Host openFeedback() throws Exception {
    Host host = MineSteps.loggedIn("13800000003");
    host.perform("scroll mineListContainer");
    host.perform("tap 调试");
    host.perform("tap 意见反馈");
    assertEquals(FeedbackActivity.class, host.top().getClass());
    return host;
  }

  @Test
  public void feedbackWithAPictureIsSent() throws Exception {
    MineSteps.pictureInGallery("screen.png");
    int before = MineSteps.uploads();
    Host host = openFeedback();
    host.perform("type feedbackContent 夜间模式下视频页的字看不清");
    host.perform("type feedbackContactInfo 13800000003");
    host.perform("tap uploadAddIcon");
    host.perform("tap 从相册选择");
    host.waitMillis(1000);
    host.perform("tap feedbackSubmitBtn");
    sent(host);
    assertTrue(MineSteps.uploads() > before);
  }

  /** The success dialog closes the form: back on the settings page. */
  private static void sent(Host host) throws Exception {
    // Polls up to 100 times at 200 ms; the final assert carries the screen dump, so a form that
    // stays open shows what was on screen.
    for (int i = 0; i < 100 && host.top().getClass() != SettingsActivity.class; i++) {
      host.waitMillis(200);
    }
    assertEquals(host.screen(), SettingsActivity.class, host.top().getClass());
  }

  @Test
  public void theReplyPageOpensAfterSending() throws Exception {
    Host host = openFeedback();
    host.perform("type feedbackContent 推送的新闻点开后是空白页");
    host.perform("type feedbackContactInfo 13800000003");
    host.perform("tap feedbackSubmitBtn");
    sent(host);
    host.perform("tap 意见反馈");
    host.perform("tap 我的反馈");
    WebView reply = null;
    // The view is looked up again each round because the reply page may not exist yet. The loop
    // stops only once it holds a WebView whose shadow has recorded a loaded URL.
    for (int i = 0; i < 100 && (reply == null || ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(reply)).getLastLoadedUrl() == null); i++) {
      host.waitMillis(200);
      reply = (WebView) host.find("feedbackReplyItemLayout");
    }
    assertTrue(host.screen(), reply != null);
    String url = ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(reply)).getLastLoadedUrl();
    assertTrue(url, url.startsWith(com.sylato.rmt.repository.ApiCommonManager.getInstance().getFeedbackWebUrl()));
    // Besides the base URL, the page must carry the uid parameter expected for this login.
    assertTrue("the page is the user's own", url.contains("_uid=u3"));
  }

  @Test
  public void feedbackWithoutTextIsNotSent() throws Exception {
    Host host = openFeedback();
    host.perform("type feedbackContactInfo 13800000003");
    host.perform("tap feedbackSubmitBtn");
    host.waitMillis(500);
    assertEquals(FeedbackActivity.class, host.top().getClass());
  }

  @Test
  public void aDialogShownOverTheFormIsRebuiltWithTheScreen() throws Exception {
    Host host = openFeedback();
    FragmentActivity form = (FragmentActivity) host.top();
    // Shown under the tag simple so the same fragment can be looked up by tag after the rebuild.
    new SimpleDialogFragment(R.layout.dialog_bubble_tip, () -> kotlin.Unit.INSTANCE, null).show(form.getSupportFragmentManager(), "simple");
    host.idle();
    // a rotation: the system builds the screen and its fragments again
    form.recreate();
    host.idle();
    // The fragment manager restores the dialog by its tag, and finding a view of its layout shows
    // the content was inflated again, not just the fragment object kept.
    Fragment dialog = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag("simple");
    assertNotNull(dialog.getView().findViewById(R.id.newsDetailMenuTv));
  }

  private static int pictures(Host host) {
    // Counts adapter items, and the add slot is one of them while it shows; so the count alone
    // does not separate pictures from the slot.
    return ((RecyclerView) host.find("feedbackImageUploaderUI")).getAdapter().getItemCount();
  }

  @Test
  public void fourPicturesTakeTheAddSlotUntilOneIsRemoved() throws Exception {
    MineSteps.pictureInGallery("screen.png");
    Host host = openFeedback();
    for (int i = 1; i <= 4; i++) {
      host.perform("tap uploadAddIcon");
      host.perform("tap 从相册选择");
      int added = i;
      // added copies the loop counter because a lambda can capture only effectively final locals.
      // The wait ends once the grid grows past i items or the add slot is gone.
      Screens.until(host, () -> host.find("uploadAddIcon") == null || pictures(host) > added);
    }
    assertEquals(4, pictures(host));
    assertNull(host.screen(), host.find("uploadAddIcon"));
    host.perform("tap uploadMediaDeleteBtn");
    // Still 4 after one delete: four pictures with no slot become three pictures plus the returned
    // add slot.
    assertEquals(4, pictures(host));
    assertNotNull(host.screen(), host.find("uploadAddIcon"));
  }
}
