/*
 * Renders AnyThink native ads into one inflated layout. createView inflates the layout on its
 * first call and returns that same view every time, detaching it from any earlier parent.
 * renderAdView then fills the view from a CustomNativeAd, showing either the ad's media view or
 * its main image, and records the views meant to take clicks. getClickView returns that record, so
 * it reflects the latest renderAdView call.
 */
package cn.veltefen.sdk.plugin.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class NativeRender implements ATNativeAdRenderer<CustomNativeAd> {
    private Context mContext;
    private View mDevelopView;
    /**
     * Rebuilt by each renderAdView; getClickView returns this same list object, not a copy.
     */
    private List<View> mClickView = new ArrayList<>();

    private int mNetworkType;//当前广告形式

    private int width;
    private int height;

    /**
     * height fixes the content image area's height in renderAdView; the context is used for
     * resource ids and for the views created there.
     */
    public NativeRender(Context context,int width,int height) {
        this.mContext = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public View createView(Context context, int networkType) {
        // Inflated once with the first caller's context, so later calls with another context still
        // get this view.
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context).inflate(
                    ResUtils.id(context, R.layout.native_ad_item), null);
        }
        mNetworkType = networkType;
        //View 复用时，必须先将父布局移除
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }
        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd nativeAd) {
        TextView title = (TextView) view.findViewById(ResUtils.id(mContext,R.id.native_ad_title));
        TextView desc = (TextView) view.findViewById(ResUtils.id(mContext,R.id.native_ad_desc));
        TextView ctaBtn = (TextView) view.findViewById(ResUtils.id(mContext,R.id.native_ad_install_btn));
        TextView mSourceText = (TextView) view.findViewById(ResUtils.id(mContext,R.id.native_ad_from));
        FrameLayout contentImageArea = (FrameLayout) view.findViewById(ResUtils.id(mContext,R.id.native_ad_content_image_area) );
        // The image area gets the constructor's fixed height and a wrap-content width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        contentImageArea.setLayoutParams(params);
        // getWidth is 0 while the area has not yet been laid out.
        View mediaView = nativeAd.getAdMediaView(contentImageArea, contentImageArea.getWidth());
        if(mediaView!=null)
            mediaView.setBackgroundColor(Color.TRANSPARENT);
        View adIconView = nativeAd.getAdIconView();
        FrameLayout iconImageArea = (FrameLayout) view.findViewById(ResUtils.id(mContext,R.id.native_ad_image) );
        // A new Fresco view is built each render and loads the icon URL only when the ad supplies
        // no icon view of its own.
        SimpleDraweeView iconView = new SimpleDraweeView(mContext);
        iconView.setImageDrawable(null);
        // The icon of an earlier render on this reused view goes first.
        iconImageArea.removeAllViews();
        if(adIconView==null) {
            iconImageArea.addView(iconView);
            iconView.setImageURI(nativeAd.getIconImageUrl());
        }else{
            iconImageArea.addView(adIconView);
        }
        // Emptied before the media view or main image is added so one render's content never
        // stacks on the last.
        contentImageArea.removeAllViews();
        // An earlier express render hid these; every other ad shows them.
        title.setVisibility(View.VISIBLE);
        iconImageArea.setVisibility(View.VISIBLE);
        desc.setVisibility(View.VISIBLE);
        ctaBtn.setVisibility(View.VISIBLE);
        if(mediaView!=null) {
            // An express ad keeps only its media view visible; the text, button and icon views are
            // hidden.
            if(nativeAd.isNativeExpress()){
                title.setVisibility(View.GONE);
                iconImageArea.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
                ctaBtn.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
            }
            contentImageArea.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            SimpleDraweeView imageView = new SimpleDraweeView(mContext);
            imageView.setImageURI(nativeAd.getMainImageUrl());
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            contentImageArea.addView(imageView, layoutParams);
        }

        title.setText(nativeAd.getTitle());
        desc.setText(nativeAd.getDescriptionText());
        ctaBtn.setText(nativeAd.getCallToActionText());

        // isEmpty is true for null as well, so the source label shows only when getAdFrom has
        // text.
        if(!TextUtils.isEmpty(nativeAd.getAdFrom())){
            mSourceText.setText(nativeAd.getAdFrom() != null ? nativeAd.getAdFrom():"");
            mSourceText.setVisibility(View.VISIBLE);
        }else{
            mSourceText.setVisibility(View.GONE);
        }
        // Cleared first so the list holds just this render's five views, in this order.
        mClickView.clear();
        mClickView.add(ctaBtn);
        mClickView.add(title);
        mClickView.add(iconImageArea);
        mClickView.add(desc);
        mClickView.add(iconView);
    }

    public List<View> getClickView() {
        return mClickView;
    }
}
