/*
 * Shows the reward just claimed, with cash as a price label and integral as a toast, next to
 * native ads placed in layout_ads and an interstitial ad. The accept image closes the screen.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;

public class BonusAdsActivity extends Activity {

    private TextView txtPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this, R.layout.activity_bonus_ads_layout));
        LinearLayout adsLayout = (LinearLayout) findViewById(ResUtils.id(this, R.id.layout_ads));
        txtPrice = (TextView) findViewById(ResUtils.id(this, R.id.txt_price));
        Intent intent = getIntent();
        if (intent != null) {
            // cash is read as a String extra and shown with the yuan suffix, when there is one.
            if (intent.getStringExtra("cash") != null) {
                txtPrice.setText(intent.getStringExtra("cash") + "元");
            }
            // An absent or empty integral extra shows no toast; a value such as 50 is shown as the
            // text 获得50积分奖励.
            if (!TextUtils.isEmpty(intent.getStringExtra("integral"))) {
                Toast.makeText(this, "获得" + intent.getStringExtra("integral") + "积分奖励", Toast.LENGTH_SHORT).show();
            }
        }
        // Ads are requested after the reward views are filled. The interstitial takes this
        // activity as its host, along with the slot string.
        VeltefenAd.getInstance().showBaseNativeAds(adsLayout);
        VeltefenAd.getInstance().showInterstalAd("tangroxxl1", this);
        findViewById(ResUtils.id(this, R.id.img_accept)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The native ad view is hidden before super.onDestroy runs, while the activity still
        // exists.
        VeltefenAd.getInstance().hideBaseNativeAdView();
        super.onDestroy();
    }
}
