/*
 * Single-method callback that receives a LoginResponse, the same type the login callback gets.
 */
package cn.veltefen.sdk.listener;

import cn.veltefen.sdk.entity.response.LoginResponse;

public interface IVeltefenRegisterListener {

    void register(LoginResponse loginResponse);
}
