package com.sylato.rmt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.mine.MineSteps;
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

/** The account page: nickname (an empty one refused), sex, avatar from the gallery uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  private static Host openAccount(String phone) throws Exception {
    Host host = MineSteps.loggedIn(phone);
    host.perform("scroll mineListContainer");
    host.perform("tap 调试");
    host.perform("tap 账号与安全");
    assertTrue(host.screen(), host.screen().contains("appToolbarTitleTv: 账号与安全"));
    return host;
  }

  @Test
  public void nicknameIsSaved() throws Exception {
    Host host = openAccount("13800000002");
    host.perform("tap 昵称");
    host.perform("type settingsEditText 爱拍照的小雨");
    host.perform("tap settingsSaveText");
    host.waitMillis(500);
    assertEquals(SettingsActivity.class, host.top().getClass());
    assertTrue(host.screen(), host.screen().contains("settingsItemDescribeTv: 爱拍照的小雨"));
  }

  @Test
  public void anEmptyNicknameIsRefused() throws Exception {
    Host host = openAccount("13800000001");
    host.perform("tap 昵称");
    host.perform("type settingsEditText ");
    host.perform("tap settingsSaveText");
    host.waitMillis(500);
    assertEquals(SettingsEditActivity.class, host.top().getClass());
    host.perform("back");
    assertTrue(host.screen(), host.screen().contains("settingsItemDescribeTv: 晨跑的老张"));
  }

  @Test
  public void sexIsChosen() throws Exception {
    Host host = openAccount("13800000003");
    host.perform("tap 性别");
    host.perform("tap 女");
    host.perform("tap md_button_positive");
    host.waitMillis(500);
    assertTrue(host.screen(), host.screen().contains("settingsItemDescribeTv: 女"));
  }

  @Test
  public void avatarFromTheGalleryIsUploaded() throws Exception {
    File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    pictures.mkdirs();
    Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
    picture.eraseColor(0xFF3366CC);
    try (FileOutputStream out = new FileOutputStream(new File(pictures, "avatar.png"))) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    File uploads = new File("target/standin-uploads");
    int before = uploads.exists() ? uploads.list().length : 0;
    Host host = openAccount("13800000003");
    host.perform("tap 头像");
    host.perform("tap 从相册选择");
    host.waitMillis(3000);
    assertTrue(uploads.exists() && uploads.list().length > before);
  }
}
