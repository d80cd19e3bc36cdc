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
    if (!Screens.until(host, () -> host.find("摄影爱好者") != null)) {
      host.perform("tap 圈子"); // the tab tapped again reloads the square, as a user does when it stays empty
    }
    boolean listed = Screens.until(host, () -> host.find("摄影爱好者") != null);
    assertTrue(host.screen().replace('\n', ' '), listed);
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
  /** The publish page's picked pictures: a tap on the second one opens the preview on that picture. */
  @Test
  public void aPickedPictureOfThePublishPageOpensInThePreview() throws Exception {
    File dir = org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
    dir.mkdirs();
    int[] colours = {0xffd04030, 0xff3050d0};
    for (int i = 0; i < colours.length; i++) {
      android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(colours[i]);
      File file = new File(dir, "IMG_" + i + ".png");
      try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
      }
      file.setLastModified(1_700_000_000_000L - i * 60_000L); // the gallery lists the newest first: red, then blue
    }
    Host host = SignIn.startLoggedIn("13800000111");
    host.perform("tap 圈子");
    host.perform("tap 跑步打卡");
    host.perform("tap discussionPostingBt");
    host.perform("tap addImageView");
    host.perform("tap 从相册选择");
    Screens.until(host, "btn_delete");
    android.view.ViewGroup picked = (android.view.ViewGroup) host.find("btn_delete").getParent().getParent();
    picked.getChildAt(1).performClick(); // the second picture's tile (the add tile comes last)
    host.idle();

    assertEquals(PreviewImageActivity.class, host.top().getClass());
    assertTrue(host.screen(), Screens.until(host, "2/2").screen().contains("previewIndicatorTv: 2/2"));
    com.github.piasy.biv.view.BigImageView photo = (com.github.piasy.biv.view.BigImageView) host.find("item_photoview");
    DetailTestSupport.until(host, () -> photo.getCurrentImageFile() != null);
    byte[] bytes = java.nio.file.Files.readAllBytes(photo.getCurrentImageFile().toPath());
    int shown = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0);
    // the blue picture (the app sends a JPEG copy, so its colour comes back only nearly the same)
    assertTrue(Integer.toHexString(shown), (shown & 0xff) > 0xc0 && (shown >> 16 & 0xff) < 0x60);
  }
}
