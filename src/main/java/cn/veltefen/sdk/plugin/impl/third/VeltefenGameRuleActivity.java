/*
 * Shows the rules layout, opened from the invite screen's rule icon; its close icon finishes the
 * activity and returns to the previous screen.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;

public class VeltefenGameRuleActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is resolved through ResUtils, like the other screens in this package.
        setContentView(ResUtils.id(this, R.layout.activity_rule_layout));

        findViewById(ResUtils.id(this, R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VeltefenGameRuleActivity.this.finish();
            }
        });
    }

}
