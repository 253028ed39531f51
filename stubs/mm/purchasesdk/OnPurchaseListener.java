// Stand-in for the billing SDK's callback interface.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);
	void onBillingFinish(int code, HashMap result);
	void onUnsubscribeFinish(int code);
	void onAfterApply();
	void onAfterDownload();
	void onBeforeApply();
	void onBeforeDownload();
	void onQueryFinish(int code, HashMap result);
}
