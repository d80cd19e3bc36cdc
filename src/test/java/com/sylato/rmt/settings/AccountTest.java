/*
 * Exercises the account and security page reached from the Mine tab's settings. Each test logs in
 * with a given phone number through MineSteps and opens the page with openAccount. It then edits
 * one field and checks the row text, the stored prefs, the upload counter or the next screen.
 * Nickname edits go through nicknameSaved, which types on the edit page and saves; an empty name
 * must leave that edit page on top. Avatar tests compare the upload count or the stored icon path
 * before and after, and a camera avatar must also exist as a file under target/standin-uploads.
 */
package com.sylato.rmt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.authorized.AuthorizedActivity;
import com.sylato.rmt.image.UserInfoPrefs;
import com.sylato.rmt.main.Screens;
import com.sylato.rmt.mine.MineSteps;
import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import standin.host.Host;

/** The account page: nickname (an empty one refused) and description, sex, birthday, phone, avatar from the gallery or the camera uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /**
   * The scroll brings the settings entry into reach, and the toolbar title check fails at once if
   * navigation lands anywhere else.
   */
  private static Host openAccount(String phone) throws Exception {
    Host host = MineSteps.loggedIn(phone);
    host.perform("scroll mineListContainer");
    host.perform("tap 调试");
    host.perform("tap 账号与安全");
    assertTrue(host.screen(), host.screen().contains("appToolbarTitleTv: 账号与安全"));
    return host;
  }

  /** The nickname page: the text typed, then saved. */
  private static Host nicknameSaved(String phone, String nickname) throws Exception {
    Host host = openAccount(phone);
    host.perform("tap 昵称");
    host.perform("type settingsEditText " + nickname);
    host.perform("tap settingsSaveText");
    // Returns after 500 ms of host time so the save has time to take effect before callers inspect
    // the screen.
    return host.waitMillis(500);
  }

  @Test
  public void nicknameAndDescriptionAreSaved() throws Exception {
    Host host = nicknameSaved("13800000002", "爱拍照的小雨");
    assertEquals(SettingsActivity.class, host.top().getClass());
    assertTrue(host.screen(), host.screen().contains("settingsItemDescribeTv: 爱拍照的小雨"));
    host.perform("tap 个人简介");
    host.perform("type settingsEditText 周末爱去湿地公园拍鸟");
    host.perform("tap settingsSaveText");
    Screens.until(host, "周末爱去湿地公园拍鸟");
    assertEquals(SettingsActivity.class, host.top().getClass());
    assertTrue(host.screen(), host.screen().contains("settingsItemDescribeTv: 周末爱去湿地公园拍鸟"));
  }

  @Test
  public void anEmptyNicknameIsRefused() throws Exception {
    // Saving empty text must keep the edit page on top, and going back must show the account's
    // existing nickname unchanged.
    Host host = nicknameSaved("13800000001", "");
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
    MineSteps.pictureInGallery("avatar.png");
    int before = MineSteps.uploads();
    Host host = openAccount("13800000003");
    host.perform("tap 头像");
    host.perform("tap 从相册选择");
    // The counter is read before the page opens, so only an upload caused by this pick makes the
    // wait succeed.
    assertTrue(Screens.until(host, () -> MineSteps.uploads() > before));
  }

  @Test
  public void avatarFromTheCameraIsUploadedAndSaved() throws Exception {
    Host host = openAccount("13800000001");
    String icon = new UserInfoPrefs().getIcon();
    host.perform("tap 头像");
    host.perform("tap 拍照");
    host.perform("allow");
    // Polls up to 100 times at 200 ms, about 20 s, until the stored icon path differs from the one
    // read before the tap.
    for (int i = 0; i < 100 && icon.equals(new UserInfoPrefs().getIcon()); i++) {
      host.waitMillis(200);
    }
    String saved = new UserInfoPrefs().getIcon();
    assertTrue(icon + " -> " + saved, !saved.equals(icon));
    // The uploaded file name is the last path segment of the saved icon; that file must exist in
    // the upload folder.
    String name = saved.substring(saved.lastIndexOf('/') + 1);
    assertTrue(saved, new File("target/standin-uploads", name).isFile());
  }

  @Test
  public void birthdayIsSavedAndThePickerReopensOnIt() throws Exception {
    Host host = openAccount("13800000002");
    host.perform("tap 生日");
    ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1990, 4, 20);
    // button1 is the dialog's positive button. updateDate takes a zero-based month, so month 4 is
    // May, which is why the row reads 5月20日 and the reopened picker reports getMonth() as 4.
    host.perform("tap button1");
    Screens.until(host, "1990年5月20日");
    assertTrue(host.screen(), host.screen().contains("settingsItemDescribeTv: 1990年5月20日"));
    host.perform("tap 生日");
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    assertEquals(1990, picker.getDatePicker().getYear());
    assertEquals(4, picker.getDatePicker().getMonth());
    assertEquals(20, picker.getDatePicker().getDayOfMonth());
  }

  @Test
  public void aBoundPhoneIsChangedAfterVerification() throws Exception {
    Host host = openAccount("13800000003");
    host.perform("tap 手机号");
    assertTrue(host.screen(), host.screen().contains("md_text_title: 更换手机号"));
    host.perform("tap 确定");
    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }
}
