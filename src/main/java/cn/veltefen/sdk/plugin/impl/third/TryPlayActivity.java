/*
 * Shows a list of reward apps and an auto-playing image banner, both filled from
 * getRecommendCaseOne each time the screen resumes. The list adapter and the banner click handler
 * read the activity's lists directly, so the callback refills those lists in place instead of
 * replacing them.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.BannerBean;
import cn.veltefen.sdk.entity.response.RecommendResponse;
import cn.veltefen.sdk.entity.response.TAdBean;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.adapter.TryPlayGameAdapter;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class TryPlayActivity extends Activity{
    private TryPlayGameAdapter tryPlayGameAdapter;
    private Banner banner;
    /**
     * Entries that own banner images; kept so a tapped image can be traced back to the app it
     * advertises.
     */
    private List<TAdBean> adBannerList=new ArrayList<>();
    private List<BannerBean> bannerList=new ArrayList<>();
    private List<TAdBean> tAdBeanList=new ArrayList<>();
    private ListView tryGameListView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this, R.layout.activity_try_play_layout));
        findViewById(ResUtils.id(this,R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tryGameListView= (ListView) findViewById(ResUtils.id(this,R.id.listView_try_games));
        // The adapter keeps this list instance, which is why initData clears and refills it rather
        // than assigning a new one.
        tryPlayGameAdapter=new TryPlayGameAdapter(this,tAdBeanList);
        tryGameListView.setAdapter(tryPlayGameAdapter);
        banner= (Banner) findViewById(ResUtils.id(this,R.id.try_game_banner));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list and banner each time the user
        // comes back to this screen.
        initData();

    }
    public void initData() {
        Veltefen.getInstance().getRecommendCaseOne(new IVeltefenBaseListener() {
            @Override
            public void baseCallBack(int code, String message, Object data) {
                RecommendResponse recommendResponse= (RecommendResponse) data;
                // A null response leaves the previous list and banner as they were.
                if(recommendResponse==null){
                    return;
                }
                tAdBeanList.clear();
                bannerList.clear();
                adBannerList.clear();

                adBannerList.addAll(recommendResponse.getData().getBannerList());
                tAdBeanList.addAll(recommendResponse.getData().getRewardList());
                tryPlayGameAdapter.notifyDataSetChanged();

                    // Flattens every entry's images into one banner sequence; for example, two
                    // entries with 3 and 0 images yield 3 banner pages in entry order.
                    for(int i=0;i<recommendResponse.getData().getBannerList().size(); i++){
                        List<BannerBean> bannerBeans= recommendResponse.getData().getBannerList().get(i).getBannerList();
                        if(bannerBeans.size()>0){
                            for(int j=0;j<bannerBeans.size();j++){
                                bannerList.add(bannerBeans.get(j));
                            }
                        }
                    }
                    // Each page shows for 5 * 1000 = 5000 ms before advancing.
                    banner.setImages(bannerList).setDelayTime(5*1000).isAutoPlay(true).setImageLoader(new ImageLoader()).start();

            }
        });
    }


    /**
     * Banner loader that receives each BannerBean as the path, draws it with Glide and links the
     * page to its owning entry.
     */
    public class ImageLoader implements ImageLoaderInterface<View>{
        @Override
        public void displayImage(Context context, Object path, View view) {
            BannerBean bannerBean= (BannerBean) path;
            if( bannerBean!=null){
                Glide.with(context).load( bannerBean.getUrl()).placeholder(ResUtils.id(context,R.drawable.veltefen_img_loading)).centerCrop().into((ImageView) view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i=0;i<adBannerList.size();i++){
                        // Matching uses List.contains, so it relies on BannerBean equality; every
                        // entry containing the tapped image is opened, reading adBannerList as it
                        // stands at tap time.
                        if(adBannerList.get(i).getBannerList().contains(bannerBean)){
                            VeltefenAd.getInstance().openApplication(adBannerList.get(i).getAppName(),
                                    adBannerList.get(i).getPacketName(),TryPlayActivity.this,adBannerList.get(i).getDownloadUrl());
                        }
                    }

                }
            });
        }

        @Override
        public View createImageView(Context context) {
            return new ImageView(context);
        }
    }
}
