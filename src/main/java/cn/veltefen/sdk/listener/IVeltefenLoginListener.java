/*
 * Single-method callback that receives a LoginResponse object.
 */
package cn.veltefen.sdk.listener;

import cn.veltefen.sdk.entity.response.LoginResponse;

public interface IVeltefenLoginListener {

    void login(LoginResponse loginResponse);
}
