/*
 * Single callback passing a LoginResponse with an account id, real name and numberId.
 */
package cn.veltefen.sdk.entity.response;

public interface RealNameLisenter {

    void realName(LoginResponse loginResponse, String accountId, String realName, String numberId);
}
