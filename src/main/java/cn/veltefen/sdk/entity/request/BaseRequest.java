/*
 * Collects device, package and SDK facts into each request object at the moment it is constructed,
 * so every subclass carries them without code of its own.
 */
package cn.veltefen.sdk.entity.request;

import android.os.Build;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.utils.DeviceUtils;

/**
 * The device and package fields that every request carries, filled like RealNameRequest's.
 */
abstract class BaseRequest {

    /**
     * Field initializers run in order during each construction, before the constructor body stores
     * appId, so each request reads Veltefen's state afresh; if getSdkParams() returns null at that
     * moment, building any request throws NullPointerException.
     */
    private String os = "ANDROID";
    private String appId;
    /**
     * SDK_INT is joined to an empty string, so API level 29 becomes "29".
     */
    private String osVersion = Build.VERSION.SDK_INT + "";
    private String deviceId = DeviceUtils.getDeviceId(Veltefen.getInstance().getApplication());
    private String imei = DeviceUtils.getImei(Veltefen.getInstance().getApplication());
    private String androidId = DeviceUtils.getAndroidId(Veltefen.getInstance().getApplication());
    private String mac = DeviceUtils.getMac(Veltefen.getInstance().getApplication());
    private String packetName = Veltefen.getInstance().getSdkParams().getPackageName();
    private int packetID = Veltefen.getInstance().getSdkParams().getPacketId();
    private String oaid = Veltefen.getInstance().getSdkParams().getOaid();
    private String sdkVersion = "1.0.6";
    private String veltefenDeviceId = Veltefen.getInstance().getVeltefenDeviceId();

    /**
     * Class and constructor are package-private, so only request types in this package extend it.
     */
    BaseRequest(String appId) {
        this.appId = appId;
    }
}
