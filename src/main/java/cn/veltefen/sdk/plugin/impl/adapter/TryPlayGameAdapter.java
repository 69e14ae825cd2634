/*
 * Binds TAdBean try-play game ads into rows, using the same item layout as the recommended-games
 * list, with a button whose image and action follow the ad's status. For status 2 the button
 * claims the reward through Veltefen.finishTryPlay. On response code 0 it reports a
 * TRY_PLAY_GAME_VERIFY reward state and calls initData on the host TryPlayActivity. Status 10
 * shows an already-get image with no action. Any other status reports the click through
 * appearRecommendClick and then passes the name, package and download URL to
 * VeltefenAd.openApplication. The context must be a TryPlayActivity, which is also the Activity
 * used for that call.
 */
package cn.veltefen.sdk.plugin.impl.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.AdConstants;
import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.BaseResponse;
import cn.veltefen.sdk.entity.response.TAdBean;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.third.TryPlayActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TryPlayGameAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The constructor replaces this default with the caller's list and keeps it by reference.
     */
    private List<TAdBean> tAdBeanList = new ArrayList<>();

    public TryPlayGameAdapter(Context context, List<TAdBean> tAdBeanList) {
        this.tAdBeanList = tAdBeanList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return tAdBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return tAdBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A new row is inflated with the recommend-games layout and its ids, and its children
            // are looked up once. A recycled row reuses the holder stored in its tag.
            convertView = LayoutInflater.from(mContext).inflate(ResUtils.id(mContext, R.layout.item_recommend_games_layout), null);
            viewHolder.imgLogo = (ImageView) convertView.findViewById(ResUtils.id(mContext, R.id.img_logo));
            viewHolder.txtGameName = (TextView) convertView.findViewById(ResUtils.id(mContext, R.id.txt_game_name));
            viewHolder.txtDesc = (TextView) convertView.findViewById(ResUtils.id(mContext, R.id.txt_desc));
            viewHolder.imgOpenGame = (ImageView) convertView.findViewById(ResUtils.id(mContext, R.id.btn_open_game));
            viewHolder.txtRedDesc = (TextView) convertView.findViewById(ResUtils.id(mContext, R.id.txt_redpackage_desc));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean is final so the listeners below capture this row's ad rather than whatever the
        // row shows later.
        final TAdBean tAdBean = tAdBeanList.get(position);
        viewHolder.txtGameName.setText(tAdBean.getAppName());
        viewHolder.txtDesc.setText(tAdBean.getAppDesc());
        viewHolder.txtRedDesc.setText(tAdBean.getBonusDesc());
        Glide.with(mContext).load(tAdBean.getAppLogo()).
                placeholder(ResUtils.id(mContext, R.drawable.veltefen_img_default_head)).centerCrop().into(viewHolder.imgLogo);
        // Every status branch sets both the button image and its listener, so a recycled row never
        // keeps the previous ad's button state.
        if (tAdBean.getStatus() == 2) {

            viewHolder.imgOpenGame.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_try_game_reward));
            viewHolder.imgOpenGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Veltefen.getInstance().finishTryPlay(tAdBean.getRecommendId(), new IVeltefenBaseListener() {
                        @Override
                        public void baseCallBack(int code, String message, Object o) {
                            // The result is decided by the code of the BaseResponse passed as the
                            // object argument, not by the callback's code parameter.
                            BaseResponse baseResponse = (BaseResponse) o;
                            if (baseResponse.getCode() == 0) {
                                // The try-play verification state is reported before the host
                                // reloads the list.
                                Veltefen.getInstance().onRewardAdPlayStateChanged("", AdConstants.RewardPlayState.TRY_PLAY_GAME_VERIFY,false,0,null);
                                ((TryPlayActivity) mContext).initData();
                            } else {
                                // For any code other than 0, the server's message is toasted and
                                // the list is not reloaded.
                                Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });

        } else if (tAdBean.getStatus() == 10) {
            viewHolder.imgOpenGame.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_img_already_get));
            // A null listener makes the already-rewarded button do nothing when tapped.
            viewHolder.imgOpenGame.setOnClickListener(null);
        } else {
            viewHolder.imgOpenGame.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_try_game_btn));
            // Any status other than 2 or 10 lands here, and the row stays clickable to start the
            // game.
            viewHolder.imgOpenGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 试玩游戏点击上报
                    Veltefen.getInstance().appearRecommendClick(tAdBean.getRecommendId());
                    // 点击试玩游戏
                    VeltefenAd.getInstance().openApplication(tAdBean.getAppName(), tAdBean.getPacketName(), (Activity) mContext, tAdBean.getDownloadUrl());
                }
            });
        }
        return convertView;
    }


    class ViewHolder {
        private ImageView imgLogo;
        private TextView txtGameName;
        private TextView txtDesc;
        ImageView imgOpenGame;
        private TextView txtRedDesc;
    }

}
