/*
 * Builds the payload for a real-name verification call. create gathers the OS version, device
 * identifiers from DeviceUtils, package data and OAID from the Veltefen SDK params, and the
 * Veltefen device id, then adds the caller's account, name and ID number. The object is plain
 * state with getters and setters; os and sdkVersion are fixed at construction and have no
 * accessors here.
 */
package cn.veltefen.sdk.entity.request;

import android.os.Build;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.utils.DeviceUtils;

public class RealNameRequest {

    /**
     * Only ever set by the private constructor, to the literal ANDROID.
     */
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

    private String accountId;

    private String realName;
    private String numberId;

    private String veltefenDeviceId;

    /**
     * Fixed at field initialization; no setter changes it.
     */
    private String sdkVersion = "1.0.6";

    /**
     * Private so every instance starts from create; it also sets os, which has no setter.
     */
    private RealNameRequest() {
        this.os = "ANDROID";
    }

    /**
     * Needs the Veltefen instance to hold its application and SDK params before this runs, since
     * their getters are dereferenced directly.
     */
    public static RealNameRequest create(String appId, String accountId, String realName, String numberId) {
        RealNameRequest request = new RealNameRequest();
        request.setAppId(appId);
        // The API level is stored as decimal text, e.g. SDK_INT 30 becomes "30".
        request.setOsVersion(Build.VERSION.SDK_INT + "");
        // Each DeviceUtils lookup receives the Application held by the Veltefen singleton. What
        // comes back when an identifier is unavailable is decided inside DeviceUtils.
        request.setImei(DeviceUtils.getImei(Veltefen.getInstance().getApplication()));
        request.setAndroidId(DeviceUtils.getAndroidId(Veltefen.getInstance().getApplication()));
        request.setDeviceId(DeviceUtils.getDeviceId(Veltefen.getInstance().getApplication()));
        request.setMac(DeviceUtils.getMac(Veltefen.getInstance().getApplication()));
        // Package name, packet id and OAID come from the SDK params rather than the device, so
        // they reflect the values the params carried when create ran.
        request.setPacketName(Veltefen.getInstance().getSdkParams().getPackageName());
        request.setPacketID(Veltefen.getInstance().getSdkParams().getPacketId());
        request.setOaid(Veltefen.getInstance().getSdkParams().getOaid());
        // The caller-supplied identity fields are copied as given, with no null or format check.
        request.setAccountId(accountId);
        request.setRealName(realName);
        request.setNumberId(numberId);
        // Taken from the Veltefen instance, separate from the DeviceUtils-derived deviceId.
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNumberId() {
        return numberId;
    }

    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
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
