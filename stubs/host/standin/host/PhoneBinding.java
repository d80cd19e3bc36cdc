// Stand-in for the phone's service binding: Robolectric hands a bound ServiceConnection the binder registered
// for the intent; here a bind that creates the service first creates it and registers the service's own binder.
package standin.host;

import android.content.Intent;
import android.content.ServiceConnection;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/** The app's Context binding a service: the service is created and its onBind binder handed back (Host.binding). */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class PhoneBinding extends ShadowContextImpl {

  @Implementation
  @Override
  protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
    Host.binding(service, flags);
    return super.bindService(service, connection, flags);
  }

  @Implementation
  @Override
  protected boolean bindService(Intent service, int flags, Executor executor, ServiceConnection connection) {
    Host.binding(service, flags);
    return super.bindService(service, flags, executor, connection);
  }
}
