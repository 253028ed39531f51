/*
 * Drives one activity through a call list given on the command line. Logs are echoed to standard
 * output so that every message sent to Unity shows on the console.
 */
package coza.fuzzylogic.soccermoves;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays Unity's part: makes the calls in -Dcalls, e.g. 30000001,init,30000002,dismiss. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		ChinaMobileUnity activity = Robolectric.setupActivity(ChinaMobileUnity.class);
		// Uses "init" when the property is unset. Any other token is taken as a pay code, so
		// -Dcalls= runs unityPurchase("").
		for (String call : System.getProperty("calls", "init").split(",")) {
			if (call.equals("init")) {
				activity.unityInit();
			} else if (call.equals("dismiss")) {
				activity.dismissProgressDialog();
			} else {
				activity.unityPurchase(call);
			}
		}
	}
}
