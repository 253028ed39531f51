/*
 * Tests a ChinaMobileUnity activity under Robolectric by calling its Unity-facing methods and
 * billing callbacks directly, then checking what it sent back to Unity. The UnityPlayer stub turns
 * each send into an info log under the "Unity" tag, and sent() reads those logs back. Expected
 * strings are built with Purchase.getReason because the Purchase stub always reports success for
 * init and NOT_PAID for every order.
 */
package coza.fuzzylogic.soccermoves;

import static org.junit.Assert.*;

import android.app.Dialog;
import java.util.ArrayList;
import java.util.List;
import mm.purchasesdk.Purchase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobileUnityTest {
	/**
	 * JUnit 4 makes a new test-class instance for each test method, so every test starts with a
	 * fresh activity that has not been initialised.
	 */
	private final ChinaMobileUnity activity = Robolectric.setupActivity(ChinaMobileUnity.class);

	/**
	 * Returns the logged messages in the order they were sent, each shaped "GameObject.method:
	 * message" by the stub.
	 */
	private List<String> sent() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void initThenPurchaseReachesBilling() {
		activity.unityInit();
		activity.unityPurchase("30000001");
		assertEquals(List.of("ChinaMobile.OnInitComplete: ",
				"ChinaMobile.OnPurchaseComplete: " + Purchase.getReason(Purchase.NOT_PAID)), sent());
	}

	@Test
	public void purchaseRefusedBeforeOrAfterFailedInit() {
		activity.unityPurchase("30000001");
		// Simulates a failed init. Code 7 hits getReason's default branch, giving "Code 7", and
		// the purchase after it is still refused.
		activity.onInitFinish(7);
		activity.unityPurchase("30000001");
		assertEquals(List.of("ChinaMobile.OnPurchaseComplete: Not initialised!",
				"ChinaMobile.OnInitComplete: " + Purchase.getReason(7),
				"ChinaMobile.OnPurchaseComplete: Not initialised!"), sent());
		// A refused purchase must not open a progress dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void paidResultSendsEmptyString() {
		// The test treats code 102 as paid and expects an empty message, the same as a successful
		// init.
		activity.onBillingFinish(102, null);
		assertEquals(List.of("ChinaMobile.OnPurchaseComplete: "), sent());
	}

	@Test
	public void purchaseShowsDialogUntilDismissed() {
		activity.unityInit();
		activity.unityPurchase("30000001");
		// The stub's order has already called back by this point, yet the dialog must still be
		// showing until dismissProgressDialog is called.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		activity.dismissProgressDialog();
		assertFalse(dialog.isShowing());
	}
}
