/*
 * getDeviceIds starts the identifier SDK with this object as its listener; the answer then comes
 * through OnSupport, which either marks OAID unsupported or passes the supplier's OAID to the
 * optional updater.
 */
package cn.veltefen.sdk.plugin.impl.Utils;

import android.content.Context;

import cn.veltefen.sdk.plugin.impl.VeltefenBaseApplication;
import cn.veltefen.sdk.utils.Logger;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟的 OAID 服务获取 OAID，交给 AppIdsUpdater
 */
public class MiitHelper implements IIdentifierListener {

    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // Only codes other than zero and the delay code count as failure here, and they are
        // recorded together with the code; in those two cases the outcome is left to OnSupport.
        if (code != ErrorCode.INIT_ERROR_RESULT_DELAY && code != 0) {
            Logger.d("OAID获取失败，错误码：" + code);
            VeltefenBaseApplication.setIsSupportOaid(false, code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (!isSupport || supplier == null) {
            VeltefenBaseApplication.setIsSupportOaid(false);
            return;
        }
        // A null updater is allowed, and the OAID is then simply dropped.
        if (appIdsUpdater != null) {
            appIdsUpdater.OnIdsAvalid(supplier.getOAID());
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
