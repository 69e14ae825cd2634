/*
 * Read-only wrapper around one TAdBean list, returned as stored and null when never filled.
 */
package cn.veltefen.sdk.entity.response;

import java.util.List;

public class TAdsResponse {

    private List<TAdBean> data;

    public List<TAdBean> getData() {
        return data;
    }
}
