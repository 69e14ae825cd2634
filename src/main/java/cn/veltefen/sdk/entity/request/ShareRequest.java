/*
 * Builds the payload for a share or invite call. create fills the same device and package fields
 * as the real-name payload, from DeviceUtils, the Veltefen SDK params and the Veltefen device id,
 * then adds the caller's invite code. Apart from os and sdkVersion, which are fixed at
 * construction, all state is reachable through getters and setters.
 */
package cn.veltefen.sdk.entity.request;

import android.os.Build;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.utils.DeviceUtils;

public class ShareRequest {

    private String os;
    private String appId;
    private String osVersion;
    private String deviceId;
    private String imei;
    private String androidId;
    private String mac;

    private String packetName;
    private int packetID;

    private String oaid;

    private String idfa;

    /**
     * The only caller-specific field; it is stored unchanged, null included.
     */
    private String inviteCode;

    private String sdkVersion = "1.0.6";

    /**
     * The device id held by the Veltefen instance, kept apart from deviceId, which DeviceUtils
     * derives from the Application.
     */
    private String veltefenDeviceId;

    /**
     * Private so instances come only from create; it also sets os, which has no setter.
     */
    private ShareRequest() {
        this.os = "ANDROID";
    }

    /**
     * Needs the Veltefen instance to hold its application and SDK params first, since their getters
     * are dereferenced directly.
     */
    public static ShareRequest create(String appId, String inviteCode) {
        ShareRequest request = new ShareRequest();

        request.setAppId(appId);
        // API level as decimal text, e.g. SDK_INT 33 gives "33".
        request.setOsVersion(Build.VERSION.SDK_INT + "");
        // Each of the four device identifiers is a separate DeviceUtils lookup against the
        // singleton's Application, one per field.
        request.setImei(DeviceUtils.getImei(Veltefen.getInstance().getApplication()));
        request.setAndroidId(DeviceUtils.getAndroidId(Veltefen.getInstance().getApplication()));
        request.setDeviceId(DeviceUtils.getDeviceId(Veltefen.getInstance().getApplication()));
        request.setMac(DeviceUtils.getMac(Veltefen.getInstance().getApplication()));
        // Package name, packet id and OAID are read from the SDK params at call time. A later
        // change to those params does not reach a request already built.
        request.setPacketName(Veltefen.getInstance().getSdkParams().getPackageName());
        request.setPacketID(Veltefen.getInstance().getSdkParams().getPacketId());
        request.setOaid(Veltefen.getInstance().getSdkParams().getOaid());
        request.setInviteCode(inviteCode);
        request.setVeltefenDeviceId(Veltefen.getInstance().getVeltefenDeviceId());

        return request;
    }

    public String getVeltefenDeviceId() {
        return veltefenDeviceId;
    }

    public void setVeltefenDeviceId(String veltefenDeviceId) {
        this.veltefenDeviceId = veltefenDeviceId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPacketName() {
        return packetName;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public int getPacketID() {
        return packetID;
    }

    public void setPacketID(int packetID) {
        this.packetID = packetID;
    }
}
