/*
 * Builds a request body as JSON text with two string fields. "text" holds the body passed through
 * AESUtil.encrypt with the SDK app key, and "sign" holds the app key itself passed through
 * RSAUtil.encrypt with RSA_KEY. Exceptions from either call reach the caller.
 */
package cn.veltefen.sdk.utils;

import cn.veltefen.sdk.Veltefen;

import com.google.gson.JsonObject;

public class EncryptUtils {

    private static final String RSA_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC6yDcs7HrKwhncmXOngQTjWeCLwKUlMPv6fnB/13sn1jAoQ9NXqTKevMYKkJ9PDFGLq4V8EzK4XbpmVZS5udyOhRYSBnP8MIMP8a7CYP6Y77fn+WZJcnUReMaGOGXGvlrV4yxjoLuhwyG9OEOpV2x4apUlAk9ghogbHNrEZyTzUQIDAQAB";

    public static String encryptRequest(String rb) throws Exception {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("text",AESUtil.encrypt(rb, Veltefen.getInstance().getSdkParams().getAppKey()));
        jsonObject.addProperty("sign",RSAUtil.encrypt(Veltefen.getInstance().getSdkParams().getAppKey(),RSA_KEY));
        return jsonObject.toString();
    }

}
