/*
 * Base dialog that hides the soft keyboard and makes its window full screen. When shown, it
 * resizes the window to a width and height worked out from the screen size, the density and the
 * measured height of the login layout. The sizes are kept in static fields, so the first result is
 * reused by every later instance, whatever its context.
 */
package cn.veltefen.sdk.plugin.impl.account.manger;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;

public class HgDialog extends Dialog {
    protected Context mContext;
    private final DisplayMetrics displayMetrics;
    /**
     * These static caches use zero to mean not yet computed. Once positive they are never
     * recomputed, even if a later instance has different display metrics.
     */
    private static int WIDTH;//对话框宽度
    private static int HEIGHT;//对话框高度
    private static int TARGET_SIZE;//目标大小
    
    private static final float DEFAULT_WIDTH = 350;
    private static final float DEFAULT_HEIGHT = 250;
    /**
     * This is the reference density. Screens above it scale the usable size down by 480 /
     * densityDpi.
     */
    private static final float DEFAULT_DENSITYDPI = 480;

    public HgDialog(Context context, boolean cancelable,
                    DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        displayMetrics = mContext.getResources().getDisplayMetrics();
        init();
    }

    public HgDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        displayMetrics = mContext.getResources().getDisplayMetrics();
        init();
    }

    public HgDialog(Context context) {
        super(context);
        mContext = context;
        displayMetrics = mContext.getResources().getDisplayMetrics();
        init();
    }

    private void init() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void show() {
        super.show();
        // The size is applied after super.show(). Both getters return cached values after their
        // first call.
        getWindow().setLayout(getLayoutWidth(), getLayoutHeight());
    }

    /**
     * The result truncates toward zero. For example, 30 dp at density 2.75 gives 82 px.
     */
    private int dp2px(final float dp) {
        //平常，pixel = dp * density
        return (int) (displayMetrics.density * dp);
    }
    
    private int getTargetSize(){
    	if(TARGET_SIZE <= 0){
    		View view = View.inflate(mContext, ResUtils.id(mContext, R.layout.hg_sdk_dialog_login), null);
        	// measure(0, 0) passes UNSPECIFIED for both axes, so this is the layout's natural
        	// height, to which 30 dp is added.
        	view.measure(0, 0);

    		TARGET_SIZE = view.getMeasuredHeight()+dp2px(30);
    	}
    	return TARGET_SIZE;
    }
    
    public int getLayoutWidth(){
    	if(WIDTH > 0){
    		return WIDTH;
    	}
    	// For example, densityDpi 640 gives a rate of 0.75. At 480 or lower the rate is capped at
    	// 1, so the screen size is used unscaled.
    	float rate = DEFAULT_DENSITYDPI / displayMetrics.densityDpi;
        if(rate > 1) {
            rate = 1;
        }
    	final int size =   Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    	final float minWidth = size * rate;
    
    	// Example at 1080x1920, density 3, densityDpi 480: size is 1080, 0.9 * 1080 = 972, and
    	// dp2px(350) = 1050, so WIDTH is 972 before the checks below.
    	WIDTH =  Math.min((int) (minWidth * 0.9), dp2px(DEFAULT_WIDTH));
    	int targetSize = getTargetSize();
    	if(WIDTH < targetSize){
    		// A too-narrow width is raised to 110% of the target size, but the next check still
    		// caps it at the shorter screen side.
    		WIDTH = (int) (targetSize*1.1f);
    	}
    	if(WIDTH > size){
    		WIDTH = size;
    	}
    	return WIDTH;
    }
    
    public int getLayoutHeight(){
    	if(HEIGHT > 0){
    		return HEIGHT;
    	}
    	float rate = DEFAULT_DENSITYDPI / displayMetrics.densityDpi;
        if(rate > 1) {
            rate = 1;
        }
    	final int size =   Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    	final float minHeight = size * rate;
    	// In the same example, 0.8 * 1080 = 864 is compared with dp2px(250) = 750, so HEIGHT is
    	// 750 unless the measured target size is larger.
    	HEIGHT = Math.min((int) (minHeight * 0.8),dp2px(DEFAULT_HEIGHT));
    	int targetSize = getTargetSize();
    	if(HEIGHT < targetSize){
    		HEIGHT = targetSize;
    	}
    	if(HEIGHT > size){
    		HEIGHT = size;
    	}
    	return HEIGHT;
    }
    
}
