/*
 * Binds a list of TAdBean game ads into rows showing the logo, name, description and bonus text.
 * Each row's open button passes the app name, package name and download URL to
 * VeltefenAd.openApplication, with the adapter's context cast to Activity, so that context must be
 * an Activity. Glide loads the logos and shows a default-head placeholder while they load.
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

import cn.veltefen.sdk.entity.response.TAdBean;
import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecommendGameAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The constructor replaces this default with the caller's list and keeps it by reference.
     */
    private List<TAdBean> tAdBeanList = new ArrayList<>();

    public RecommendGameAdapter(Context context, List<TAdBean> tAdBeanList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its children are looked up once. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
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
        // The bean is final so the click listener captures this row's ad. The listener is replaced
        // on every bind, so a recycled row opens the app it currently shows.
        final TAdBean tAdBean = tAdBeanList.get(position);
        viewHolder.txtDesc.setText(tAdBean.getAppDesc());
        viewHolder.txtRedDesc.setText(tAdBean.getBonusDesc());
        viewHolder.txtGameName.setText(tAdBean.getAppName());
        viewHolder.imgOpenGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VeltefenAd.getInstance().openApplication(tAdBean.getAppName(), tAdBean.getPacketName(),(Activity) mContext, tAdBean.getDownloadUrl());
            }
        });
        // Glide.with ties the request to the context's lifecycle. Calling into on a reused
        // ImageView cancels that view's earlier request, so a recycled row does not end up showing
        // the previous ad's logo.
        Glide.with(mContext).load(tAdBean.getAppLogo()).
                 placeholder(ResUtils.id(mContext, R.drawable.veltefen_img_default_head)).centerCrop().into(viewHolder.imgLogo);
        return convertView;
    }


    class ViewHolder {
        private ImageView imgLogo;
        private TextView txtGameName;
        private TextView txtDesc;
        private ImageView imgOpenGame;
        private TextView txtRedDesc;
    }

}
