/*
 * Mutable envelope with a setter for every field, unlike the read-only response types, so decoding
 * code can fill code and msg, put the decoded entity in object, or keep the plain text in dataStr.
 */
package cn.veltefen.sdk.entity.response;

/**
 * 服务端应答的外层：object 为 AES 加密的数据，解密后替换为对应的实体；
 * 不指定实体类型时解密后的字符串存入 dataStr
 */
public class ResponseWrapper<T> {

    private int code;
    private String msg;
    /**
     * T is erased at run time, so nothing here checks that a stored object really has the type the
     * caller chose.
     */
    private T object;
    private String dataStr;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }
}
