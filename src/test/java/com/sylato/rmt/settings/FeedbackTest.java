package com.sylato.rmt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.mine.MineSteps;
import com.sylato.rmt.settings.feedback.FeedbackActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** Feedback: text, a picture from the gallery and a contact are sent; without text nothing is sent. */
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
    File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    pictures.mkdirs();
    Bitmap picture = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
    picture.eraseColor(0xFFCC6633);
    try (FileOutputStream out = new FileOutputStream(new File(pictures, "screen.png"))) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    File uploads = new File("target/standin-uploads");
    int before = uploads.exists() ? uploads.list().length : 0;
    Host host = openFeedback();
    host.perform("type feedbackContent 夜间模式下视频页的字看不清");
    host.perform("type feedbackContactInfo 13800000003");
    host.perform("tap uploadAddIcon");
    host.perform("tap 从相册选择");
    host.waitMillis(1000);
    host.perform("tap feedbackSubmitBtn");
    host.waitMillis(3000);
    assertTrue(uploads.exists() && uploads.list().length > before);
    assertEquals(SettingsActivity.class, host.top().getClass());
  }

  @Test
  public void feedbackWithoutTextIsNotSent() throws Exception {
    Host host = openFeedback();
    host.perform("type feedbackContactInfo 13800000003");
    host.perform("tap feedbackSubmitBtn");
    host.waitMillis(500);
    assertEquals(FeedbackActivity.class, host.top().getClass());
  }
}
