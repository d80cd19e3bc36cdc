package com.sylato.rmt.mine;

import android.graphics.Bitmap;
import android.os.Environment;
import com.sylato.rmt.authorized.LoginSteps;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.RuntimeEnvironment;
import standin.host.Host;

/** Steps the Mine tests share: start the app, log in on the Mine tab with the SMS code the server prints. */
public final class MineSteps {

  private MineSteps() {
  }

  public static Host openMineTab() throws Exception {
    Host host = LoginSteps.start();
    host.perform("tap 我的");
    return host;
  }

  /** Logs in from the Mine tab's user card and comes back to the Mine tab. */
  public static Host loggedIn(String phone) throws Exception {
    Host host = openMineTab();
    host.perform("tap mineInfoLayer");
    LoginSteps.submitPhoneAndCode(host, phone);
    if (!com.sylato.rmt.authorized.AuthorizedUtils.Companion.isLoggedIn()) {
      throw new AssertionError("not logged in as " + phone + "\n" + host.screen());
    }
    return host;
  }

  /** A picture in the app's pictures folder, which the "from the album" choice offers. */
  public static void pictureInGallery(String name) throws Exception {
    File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    pictures.mkdirs();
    Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
    picture.eraseColor(0xFF3366CC);
    try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /** How many files the stand-in server has stored from uploads. */
  public static int uploads() {
    File uploads = new File("target/standin-uploads");
    return uploads.exists() ? uploads.list().length : 0;
  }
}
