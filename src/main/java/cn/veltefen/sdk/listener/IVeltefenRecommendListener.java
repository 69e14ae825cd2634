/*
 * Single-method callback that receives a TAdsResponse object.
 */
package cn.veltefen.sdk.listener;

import cn.veltefen.sdk.entity.response.TAdsResponse;

public interface IVeltefenRecommendListener {

    void recommendGames(TAdsResponse tAdsResponse);
}
