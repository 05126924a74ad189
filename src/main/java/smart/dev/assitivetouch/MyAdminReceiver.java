package smart.dev.assitivetouch;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that power() asks to be made active; once it is, lockNow() locks the screen.
 * Its only policy, force-lock, is declared in res/xml/device_admin.xml.
 */
public class MyAdminReceiver extends DeviceAdminReceiver {
}
