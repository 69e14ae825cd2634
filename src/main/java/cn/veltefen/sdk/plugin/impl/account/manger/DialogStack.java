/*
 * Static registry behind every stacked dialog. startDialog builds the dialog by reflection through
 * its Activity constructor, hands params to initData, registers a dismiss listener that removes
 * it, then adds and shows it. The exit and finish methods only call dismiss and rely on that
 * listener to update the list.
 */
package cn.veltefen.sdk.plugin.impl.account.manger;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import cn.veltefen.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The dialogs on screen, newest last. A dialog leaves the stack when it is dismissed.
 */
public class DialogStack {

    /**
     * Static, so it outlives any single Activity and holds the dialogs of every activity that
     * opened one.
     */
    private static final List<BaseDialog> dialogs = new ArrayList<>();

    public static Params createParams() {
        return new Params();
    }

    public static void startDialog(Context context, Class<? extends BaseDialog> clazz) {
        startDialog(context, clazz, null);
    }

    public static void startDialog(Context context, Class<? extends BaseDialog> clazz, Params params) {
        try {
            // context must be an Activity and clazz needs a public constructor taking an Activity;
            // otherwise the exception is logged and nothing is shown or added.
            final BaseDialog dialog = clazz.getConstructor(Activity.class).newInstance((Activity) context);
            dialog.initData(params);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialogs.remove(dialog);
                }
            });
            // Added before show, so the dialog is already on the stack when its onCreate runs.
            dialogs.add(dialog);
            dialog.show();
        } catch (Exception e) {
            Logger.d("打开对话框失败：" + e);
        }
    }

    public static void exitDialog(Context context, Class<? extends BaseDialog> clazz) {
        // Iterates over a copy so that removals made by the dismiss listener cannot disturb the
        // loop.
        for (BaseDialog dialog : new ArrayList<>(dialogs)) {
            // Exact class comparison: subclasses of clazz are left open.
            if (dialog.getClass() == clazz) {
                dialog.dismiss();
            }
        }
    }

    public static void exitAllDialog(Context context, boolean finishActivity) {
        for (BaseDialog dialog : new ArrayList<>(dialogs)) {
            dialog.dismiss();
        }
        if (finishActivity && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void finishCurDialog(Context context) {
        if (!dialogs.isEmpty()) {
            dialogs.get(dialogs.size() - 1).dismiss();
        }
    }

    public static class Params extends HashMap<String, Object> {

        public Params putNew(String key, Object value) {
            put(key, value);
            return this;
        }
    }
}
