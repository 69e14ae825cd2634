/*
 * Read-only try-play page data: one Data object holding a banner list and a reward list of
 * TAdBean.
 */
package cn.veltefen.sdk.entity.response;

import java.util.List;

/**
 * 试玩页数据：轮播图应用和试玩列表
 */
public class RecommendResponse {

    private Data data;

    /**
     * Returns null when no Data was filled, so callers check it before reading either list.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TAdBean> bannerList;
        private List<TAdBean> rewardList;

        public List<TAdBean> getBannerList() {
            return bannerList;
        }

        public List<TAdBean> getRewardList() {
            return rewardList;
        }
    }
}
