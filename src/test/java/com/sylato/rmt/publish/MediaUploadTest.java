package com.sylato.rmt.publish;

import static com.sylato.rmt.main.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Environment;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.discussion.SignIn;
import com.sylato.rmt.discussion.ui.detail.DiscussionActivity;
import com.sylato.rmt.interest.VideoActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import standin.host.Host;

/**
 * A video filmed or picked on the publish page is uploaded, the upload's state shown: a post's video to the object storage the
 * server names (Aliyun OSS stand-in), a report's video in blocks by the app's upload client to the server's upload host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi", shadows = MediaUploadTest.FilmFrames.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaUploadTest {

  /** The phone's video decoder, which the host lacks: a film file that exists gives a first frame. */
  @Implements(ThumbnailUtils.class)
  public static class FilmFrames {
    @Implementation
    protected static Bitmap createVideoThumbnail(String path, int kind) {
      if (path == null || !new File(path).isFile()) {
        return null;
      }
      Bitmap frame = Bitmap.createBitmap(96, 54, Bitmap.Config.ARGB_8888);
      frame.eraseColor(Color.DKGRAY);
      return frame;
    }
  }

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** A short film the user has on the phone, where the gallery finds it. */
  private static void putVideo(String name) throws Exception {
    File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    dir.mkdirs();
    byte[] bytes = new byte[300 * 1024];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) (i * 31);
    }
    Files.write(new File(dir, name).toPath(), bytes);
  }

  /** Logged in, the publish page of the circle 跑步打卡 open, the film picked from the gallery. */
  private static Host pickVideo(String phone, String text) throws Exception {
    Host host = SignIn.startLoggedIn(phone);
    host.perform("tap 圈子");
    until(host, () -> host.find("跑步打卡") != null);
    host.perform("tap 跑步打卡");
    until(host, () -> host.find("discussionPostingBt") != null);
    host.perform("tap discussionPostingBt");
    return pickVideo(host, text);
  }

  /** On the open publish page, the text typed and the film picked from the gallery. */
  private static Host pickVideo(Host host, String text) throws Exception {
    putVideo("VID_run.mp4");
    assertEquals(PublishPostActivity.class, host.top().getClass());
    host.perform("type publishpostContent " + text);
    host.perform("tap addVideoView");
    host.perform("tap 从相册选择");
    until(host, () -> !host.find("addImageView").isEnabled());
    return host;
  }

  @Test
  public void aFilmedVideoIsUploadedToObjectStorageThenThePostPlaysIt() throws Exception {
    Host host = SignIn.startLoggedIn("13800000201");
    host.perform("tap 圈子");
    until(host, () -> host.find("跑步打卡") != null);
    host.perform("tap 跑步打卡");
    until(host, () -> host.find("discussionPostingBt") != null);
    host.perform("tap discussionPostingBt");
    host.perform("type publishpostContent 晨跑路上拍的一段。");
    host.perform("tap addVideoView");
    host.perform("tap 拍视频"); // the phone's camera app films it
    host.perform("allow");
    until(host, () -> !host.find("addImageView").isEnabled());
    host.perform("tap publishpostText");
    until(host, () -> host.find("loadingSuccess") != null); // the host finds only shown views
    assertNotNull("the result shown", host.find("loadingSuccess"));
    until(host, () -> host.top() instanceof DiscussionActivity);

    assertEquals(DiscussionActivity.class, host.top().getClass());
    until(host, () -> SignIn.topScreen(host).contains("晨跑路上拍的一段。"));
    SignIn.tapNear(host, "晨跑路上拍的一段。", "postItemVideoIv");
    assertEquals(VideoActivity.class, host.top().getClass());
    Player player = ((PlayerView) host.top().findViewById(com.sylato.rmt.R.id.videoPlayerView)).getPlayer();
    String media = String.valueOf(player.getCurrentMediaItem().playbackProperties.uri);
    assertTrue(media, media.matches(".*/oss/rmt-video/sns/\\w+\\.mp4"));
    File stored = new File("target/standin-uploads", "oss_rmt-video_sns_" + media.substring(media.lastIndexOf('/') + 1));
    assertEquals("the whole film is in the object storage", 104 * 38 * 5, stored.length()); // the camera's five seconds
  }

  @Test
  public void aReportsVideoIsUploadedInBlocksToTheUploadHost() throws Exception {
    Host host = SignIn.startLoggedIn("13800000202");
    host.perform("tap 我的");
    host.perform("tap 活动中心");
    host.perform("bridge editClue {}"); // the page's script asks for the report page
    pickVideo(host, "路口的积水一直没人管。");
    File uploads = new File("target/standin-uploads");
    uploads.mkdirs();
    java.util.Set<String> before = new java.util.HashSet<>(java.util.Arrays.asList(uploads.list()));
    host.perform("tap publishpostText");
    until(host, () -> !(host.top() instanceof PublishPostActivity));

    assertFalse(host.top() instanceof PublishPostActivity);
    File[] stored = uploads.listFiles((dir, name) -> !before.contains(name) && !name.startsWith("oss_") && name.endsWith(".mp4"));
    assertEquals("one film, not in the object storage", 1, stored.length);
    assertEquals("the whole film is on the upload host", 300 * 1024, stored[0].length());
  }

  @Test
  public void aFailedUploadIsShownAndThePageStays() throws Exception {
    Host host = pickVideo("13800000203", "这段视频传不上去。");
    // the phone clears the app's cache, where the picked film was copied for upload
    for (File f : Files.walk(RuntimeEnvironment.getApplication().getCacheDir().toPath()).map(p -> p.toFile()).toArray(File[]::new)) {
      if (f.getName().endsWith(".mp4")) {
        assertTrue(f.delete());
      }
    }
    host.perform("tap publishpostText");
    until(host, () -> host.find("提交失败") != null);

    assertNotNull(host.find("loadingFail"));
    assertNotNull(host.find("提交失败"));
    assertEquals(PublishPostActivity.class, host.top().getClass());
  }
}
