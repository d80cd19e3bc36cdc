/*
 * Checks the device id: it is created at the first start, it is the same after a later launch and
 * it is sent with requests. The first start through LoginSteps creates a 16-character id in
 * IdStore. A further launch must read back the same value, and BaseParamsManager must put it under
 * _udid.
 */
package com.sylato.rmt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sylato.rmt.image.IdStore;
import com.sylato.rmt.repository.BaseParamsManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.sylato.rmt.authorized.LoginSteps;
import standin.host.Host;

/** The device id (UDIDBuilder): made on the first start, kept on the phone, sent in the base params of every request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceIdTest {

  @BeforeClass
  public static void server() {
    com.sylato.rmt.StandInServerRule.start();
  }

  @Test
  public void theIdMadeOnTheFirstStartIsKeptAndSent() throws Exception {
    Host host = LoginSteps.start();
    String id = new IdStore().getUdId();
    assertNotNull(id);
    // The id is exactly 16 characters.
    assertEquals(16, id.length());

    host.perform("launch");
    // Advances the main looper six seconds so the launch's delayed work runs before the id is read
    // again.
    host.waitMillis(6000);

    assertEquals(id, new IdStore().getUdId());
    // The same value goes into every request's base params under the _udid key.
    assertEquals(id, BaseParamsManager.Companion.buildAllBaseParams().get("_udid"));
  }
}
