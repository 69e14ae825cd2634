/*
 * Checked exception that only carries the underlying failure as its cause.
 */
package cn.veltefen.sdk.exception;

/**
 * 服务端返回的数据无法用 appKey 解密
 */
public class AesDecryptException extends Exception {

    public AesDecryptException(Throwable cause) {
        super(cause);
    }
}
