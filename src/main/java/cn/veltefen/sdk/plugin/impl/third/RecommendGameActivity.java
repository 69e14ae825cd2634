/*
 * Lists recommended games. onCreate inflates the layout, initView wires the back button, and then
 * initData requests the list and binds it to the ListView once the callback arrives.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.TAdBean;
import cn.veltefen.sdk.entity.response.TAdsResponse;
import cn.veltefen.sdk.listener.IVeltefenRecommendListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.adapter.RecommendGameAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendGameActivity extends Activity {

    private ImageView imgBack;
    private RecommendGameAdapter recommendGameAdapter;
    private ListView gameListView;
    /**
     * Starts empty and is replaced, not filled, by the response's list, so the ListView has no
     * adapter until data arrives.
     */
    private List<TAdBean> tAdBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this, R.layout.activity_recommd_layout));
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(ResUtils.id(this, R.id.img_back));
        gameListView = (ListView) findViewById(ResUtils.id(this, R.id.listView_recommend_games));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();
    }

    private void initData() {
        // Passes NORMAL and 10 as given. The callback builds a fresh RecommendGameAdapter over the
        // returned list each time it runs.
        Veltefen.getInstance().loadRecommendGames("NORMAL", 10, new IVeltefenRecommendListener() {
            @Override
            public void recommendGames(TAdsResponse tAdsResponse) {
                // A null response only shows an error toast, leaving the list without an adapter.
                if(tAdsResponse == null){
                    Toast.makeText(RecommendGameActivity.this, "获取数据出错", Toast.LENGTH_SHORT).show();
                    return;
                }
                tAdBeanList = tAdsResponse.getData();
                recommendGameAdapter = new RecommendGameAdapter(RecommendGameActivity.this, tAdBeanList);
                gameListView.setAdapter(recommendGameAdapter);
            }
        });
    }
}
