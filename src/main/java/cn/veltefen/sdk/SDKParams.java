/*
 * Holds the values the SDK was started with plus two read from the host: its package name and the
 * VELTEFEN_PACKET_ID meta-data as an int. create is the one path that fills packageName and
 * packetId, which have no setters, while appId, appKey and oaid can be changed later.
 */
package cn.veltefen.sdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 初始化时的应用参数：appId、appKey、oaid，以及宿主清单中的包名和渠道包ID
 */
public class SDKParams {

    private String appId;
    private String appKey;
    private String oaid;
    private String packageName;
    private int packetId;

    /**
     * The packet id comes from the host's manifest meta-data VELTEFEN_PACKET_ID; null when it
     * can't be read.
     */
    public static SDKParams create(Application application, String appId, String appKey, String oaid) {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
            SDKParams params = new SDKParams();
            // The value goes through text first, so a meta-data Integer 123 becomes "123" and then
            // 123; a missing key gives "null", which parseInt rejects with NumberFormatException.
            params.packetId = Integer.parseInt(String.valueOf(info.metaData.get("VELTEFEN_PACKET_ID")));
            params.packageName = application.getPackageName();
            params.appId = appId;
            params.appKey = appKey;
            params.oaid = oaid;
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPacketId() {
        return packetId;
    }

    @Override
    public String toString() {
        // The text leaves appKey out.
        return "SDKParams{appId='" + appId + "', packageName='" + packageName + "', packetId=" + packetId
                + ", oaid='" + oaid + "'}";
    }
}
