/*
 * Base activity for WeChat OpenSDK callbacks. onCreate and onNewIntent pass the incoming intent to
 * one static IWXAPI, with a handler that finishes the activity. Responses are forwarded to
 * ThirdService.onWxResp first. The static overloads let another activity run the same flow. The
 * API object is shared by all instances and cleared in onDestroy, so a new intent after that is
 * ignored until the next onCreate.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * wxapi.WXEntryActivity
 *
 */
public abstract class VeltefenWXEntryActivity extends Activity {

	private static IWXAPI iWxapi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreate(this);
	}

	public static void onCreate(Activity activity) {
		try {
			// Cleared before creation, so a throw from createWXAPI leaves the field null rather
			// than holding the previous API.
			iWxapi = null;
			iWxapi = WXAPIFactory.createWXAPI(activity, ThirdService.APP_ID);
			iWxapi.handleIntent(activity.getIntent(),
					createIWXAPIEventHandler(activity));
		} catch (Throwable e) {
			e.printStackTrace();
			// Any error while creating the API or handling the intent closes the activity instead
			// of leaving it open.
			activity.finish();
		}
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		// The null check covers a failed onCreate and any point after onDestroy.
		if (iWxapi != null) {
			try {
				iWxapi.handleIntent(intent,
						createIWXAPIEventHandler(activity));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		iWxapi = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		onNewIntent(this, intent);
	}

	public static void onWxResp(Activity activity, BaseResp resp) {
		ThirdService.onWxResp(activity, resp);
	}

	private static IWXAPIEventHandler createIWXAPIEventHandler(final Activity activity) {
		return new IWXAPIEventHandler() {

			@Override
			public void onReq(BaseReq baseReq) {
                // Requests from WeChat are not processed; the activity just closes.
                activity.finish();
            }

			@Override
			public void onResp(BaseResp baseResp) {
				onWxResp(activity, baseResp);
				activity.finish();
			}
		};
	}

}
