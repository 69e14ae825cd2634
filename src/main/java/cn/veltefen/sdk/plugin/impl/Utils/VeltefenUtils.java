/*
 * Static helpers that copy text to the system clipboard, encode a Bitmap as JPEG bytes, and read
 * the pixel width of the default display. The first two catch any Throwable, print its stack
 * trace, and report failure only through the return value (false or null), so callers never see an
 * exception from them.
 */
package cn.veltefen.sdk.plugin.impl.Utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;

public class VeltefenUtils {


    /**
     * 复制内容到剪切板
     *
     * @param copyStr 要复制的内容
     * @return 是否复制成功
     */
    public static boolean copy(Context context, String copyStr) {
        // A null context or clipboard service fails here as a NullPointerException, which is
        // caught below and turned into a false result.
        try {
            //获取剪贴板管理器
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData clipData = ClipData.newPlainText(null, copyStr);
            // 将ClipData内容放到系统剪贴板里。
            clipboard.setPrimaryClip(clipData);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将Bitmap压缩为JPEG字节数组
     *
     * @param bitmap 源图片
     * @return JPEG字节数组，失败时为null
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the top of the JPEG scale, so size is traded for the least lossy
            // output, and JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,baos);
            return baos.toByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getDefaultDisplayWidth(Activity activity){
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        // The activity is only used to reach the window service, and the width is in pixels.
        return wm.getDefaultDisplay().getWidth();
    }
}
