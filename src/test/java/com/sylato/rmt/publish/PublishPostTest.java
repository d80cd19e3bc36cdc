/*
 * Publishes posts in the circle 跑步打卡 and a report, each test signed in with a different phone
 * number. Most tests enter through openPublishPage, type into publishpostContent and tap
 * publishpostText to send, then wait with until for the circle screen to show the new post.
 * Pictures come from putPictures, which writes PNG files before the gallery is opened, so it has
 * to run before the gallery tap. The report test captures standard output to see what the server
 * received.
 */
package com.sylato.rmt.publish;

import static com.sylato.rmt.main.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.discussion.SignIn;
import com.sylato.rmt.discussion.ui.detail.DiscussionActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import standin.host.Host;

/** Publishing a post in a circle: text, pictures from the gallery uploaded first; the rules of an empty post and nine pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishPostTest {

  /**
   * Runs once before any test in the class, so all tests share the server and its circles.
   */
  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** Lets app time pass until the condition holds (the server answers on its own thread). */
  /** Logged in, on the circle 跑步打卡, the publish page open. */
  private static Host openPublishPage(String phone) throws Exception {
    // Each step is checked on the way, so a tap that lands on the wrong screen fails here, not
    // later with a confusing error about a missing view.
    Host host = SignIn.startLoggedIn(phone);
    host.perform("tap 圈子");
    host.perform("tap 跑步打卡");
    assertEquals(DiscussionActivity.class, host.top().getClass());
    host.perform("tap discussionPostingBt");
    assertEquals(PublishPostActivity.class, host.top().getClass());
    return host;
  }

  /** Pictures the user has on the phone, where the gallery finds them. */
  private static void putPictures(int count) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    dir.mkdirs();
    for (int i = 0; i < count; i++) {
      Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
      // The red channel is 40*i mod 255, so the files differ from one another: i=0 gives 0, i=2
      // gives 80, i=7 gives 280 mod 255 = 25.
      bitmap.eraseColor(Color.rgb(40 * i % 255, 120, 200));
      // Files are named IMG_0.png, IMG_1.png and so on; try-with-resources closes each stream, so
      // the file is complete before the gallery reads it, and PNG ignores the quality of 100.
      try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + i + ".png"))) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
    }
  }

  @Test
  public void aTextPostIsPublishedInTheCircle() throws Exception {
    Host host = openPublishPage("13800000101");
    host.perform("type publishpostContent 周六早上七点，滨江步道集合。");
    host.perform("tap publishpostText");
    // Both conditions are needed: the circle screen can be on top before its list shows the new
    // post.
    until(host, () -> host.top() instanceof DiscussionActivity && host.find("周六早上七点，滨江步道集合。") != null);

    assertEquals(DiscussionActivity.class, host.top().getClass());
    String screen = host.screen();
    assertTrue(screen, screen.contains("discussionPostContentView: 周六早上七点，滨江步道集合。"));
  }

  @Test
  public void aPostsTextStopsAt500Characters() throws Exception {
    Host host = openPublishPage("13800000107");
    // Typing 503 characters leaves 500 in the field, so input stops at that limit rather than
    // being rejected as a whole.
    host.perform("type publishpostContent " + "长".repeat(503));
    assertEquals(500, ((EditText) host.find("publishpostContent")).getText().length());
  }

  @Test
  public void picturesAreUploadedThenSentWithThePost() throws Exception {
    putPictures(2);
    Host host = openPublishPage("13800000102");
    host.perform("type publishpostContent 今天的晨跑路线。");
    host.perform("tap addImageView");
    host.perform("tap 从相册选择");
    // The add-video button turning off is the sign that the picked pictures were taken into the
    // post.
    until(host, () -> !host.find("addVideoView").isEnabled());
    host.perform("tap publishpostText");
    until(host, () -> host.top() instanceof DiscussionActivity && host.find("今天的晨跑路线。") != null);

    assertEquals(DiscussionActivity.class, host.top().getClass());
    String screen = host.screen();
    assertTrue(screen, screen.contains("discussionPostContentView: 今天的晨跑路线。"));
    // Tapping the picture list beside the post opens the preview, whose 1/2 counter shows both
    // pictures went with the post.
    SignIn.tapNear(host, "今天的晨跑路线。", "discussionPostPicsRv"); // the uploaded pictures, from the upload host
    assertEquals(com.sylato.rmt.preview.PreviewImageActivity.class, host.top().getClass());
    assertTrue(host.screen(), host.screen().contains("previewIndicatorTv: 1/2"));
  }

  @Test
  public void anEmptyPostIsNotSent() throws Exception {
    Host host = openPublishPage("13800000103");
    // With no text typed the send is refused on the page: it stays on top and shows the toast
    // below.
    host.perform("tap publishpostText");

    assertEquals(PublishPostActivity.class, host.top().getClass());
    assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theTextStopsAtFiveHundredCharacters() throws Exception {
    Host host = openPublishPage("13800000106");
    host.perform("type publishpostContent " + "跑".repeat(500));
    // The counter reads typed/limit, so 500 characters give 500/500.
    assertEquals("500/500", ((TextView) host.find("postContentCount")).getText().toString());
    EditText content = (EditText) host.find("publishpostContent");
    content.setSelection(500);
    // Inserting straight into the Editable goes through the field's limit as a keyboard would;
    // idle lets pending work run before the checks, and the text and counter both stay at 500.
    content.getText().insert(500, "步"); // the keyboard types one more
    host.idle();

    assertEquals("跑".repeat(500), content.getText().toString());
    assertEquals("500/500", ((TextView) host.find("postContentCount")).getText().toString());
  }

  @Test
  public void noMoreThanNinePicturesAreTaken() throws Exception {
    // Twelve pictures are offered, more than nine, and the test checks only that adding pictures
    // is switched off afterwards.
    putPictures(12);
    Host host = openPublishPage("13800000104");
    host.perform("tap addImageView");
    host.perform("tap 从相册选择");
    until(host, () -> !host.find("addImageView").isEnabled());

    assertFalse(host.find("addImageView").isEnabled());
  }

  @Test
  public void aReportOfTheClueKindIsSent() throws Exception {
    Host host = SignIn.startLoggedIn("13800000105");
    host.perform("tap 我的");
    host.perform("tap 活动中心");
    host.perform("bridge editClue {}"); // the page's script asks for the report page
    assertEquals(PublishPostActivity.class, host.top().getClass());
    assertTrue(host.screen().contains("appToolbarTitleTv: 爆料"));
    host.perform("type publishpostContent 小区门口的路灯坏了一周。");
    // Standard output is swapped for a UTF-8 buffer while sending, and the finally block puts the
    // original back even if the wait fails, so later output is not lost.
    java.io.PrintStream out = System.out;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    System.setOut(new java.io.PrintStream(printed, true, "UTF-8"));
    try {
      host.perform("tap publishpostText");
      until(host, () -> !(host.top() instanceof PublishPostActivity));
    } finally {
      System.setOut(out);
    }

    assertFalse(host.top() instanceof PublishPostActivity);
    // the server got the clue with its text
    assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").contains(": 小区门口的路灯坏了一周。 media: []"));
  }
}
