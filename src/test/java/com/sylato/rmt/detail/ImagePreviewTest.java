package com.sylato.rmt.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.discussion.SignIn;
import com.sylato.rmt.main.Screens;
import com.sylato.rmt.preview.PreviewImageActivity;
import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import standin.host.Host;

/** A post's pictures in the preview: paged by a swipe, and one saved to the phone after the storage permission. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePreviewTest {

  private static final String POST = "六点起床去拍的，老城墙上一个人都没有。";

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  @Test
  public void aPostsPicturesArePagedAndOneIsSaved() throws Exception {
    Host host = DetailTestSupport.start();
    host.perform("tap 圈子");
    host.perform("tap 摄影爱好者"); // the circle, from a post's tag
    Screens.until(host, "晨跑的老张");
    host.perform("scroll listContentContainer down"); // its posts' end: the post with three pictures
    Screens.until(host, POST);
    SignIn.tapNear(host, POST, "discussionPostPicsRv");
    assertEquals(PreviewImageActivity.class, host.top().getClass());
    String screen = Screens.until(host, "1/3").screen();
    assertTrue(screen, screen.contains("previewIndicatorTv: 1/3"));

    host.perform("swipe vp_preview left");
    screen = host.screen();
    assertTrue(screen, screen.contains("previewIndicatorTv: 2/3"));

    host.perform("tap previewDownloadBtn");
    host.perform("tap 去授权"); // the app's reason comes before the phone's permission dialog
    host.perform("allow");
    String saved = "图片已保存至：";
    DetailTestSupport.until(host, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(saved));
    String toast = ShadowToast.getTextOfLatestToast();
    assertTrue(toast, toast.startsWith(saved));
    File file = new File(toast.substring(saved.length()));
    assertTrue(file.getPath(), file.isFile() && file.length() > 0);
    assertEquals(new File(host.top().getFilesDir(), "Pictures/融媒体"), file.getParentFile());
    byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
    android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    assertEquals(0xff5e7f8e, picture.getPixel(0, 0)); // the second picture's colour
  }

  /** A web page's picture: its script's previewImage opens the preview. */
  @Test
  public void aWebPagesPictureOpensInThePreview() throws Exception {
    Host host = DetailTestSupport.start();
    host.perform("tap 我的");
    host.perform("tap 活动中心");
    host.perform("bridge previewImage {\"url\":\"" + standin.server.StandInServer.HOST + "/img/c1.png\",\"width\":\"750\",\"height\":\"500\"}");
    assertEquals(PreviewImageActivity.class, host.top().getClass());
    assertTrue(host.screen(), Screens.until(host, "1/1").screen().contains("previewIndicatorTv: 1/1"));
  }
}
