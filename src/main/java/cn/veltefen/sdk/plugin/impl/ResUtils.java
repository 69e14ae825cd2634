/*
 * Maps ids from the R class to the ids found by name in the running app's package. The singleton's
 * constructor reflects over R's inner classes and records each int field's value with its class
 * name as type and its field name. getId looks up that record, resolves it through
 * Resources.getIdentifier and caches the answer. The static id overloads resolve a name and type
 * directly, keep their own static cache and throw when nothing is found.
 */
package cn.veltefen.sdk.plugin.impl;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * res id 工具类
 */
public class ResUtils {

    private static ResUtils instance = null;

    /**
     * Keyed by package, type and name joined with underscores; only found ids are stored.
     */
    private static HashMap<String, Integer> idTypeCache = new HashMap<String, Integer>();

    /**
     * Keyed by the compile-time field value; a later field with the same value replaces the
     * earlier node.
     */
    private HashMap<Integer, JResNode> map = new HashMap<Integer, JResNode>();

    private HashMap<Integer, Integer> idCache = new HashMap<Integer, Integer>();

    private Context mContext;

    private String mPackageName;

    private ResUtils(Context app, Class clazzR, Class... clazzF) {
        mContext = app;
        mPackageName = app.getPackageName();
        if (clazzF != null) {
            genFiled(clazzF);
        }
        // getClasses also returns the classes passed above, so they are scanned twice; the second
        // pass writes equal nodes under the same keys.
        Class[] clazzType = clazzR.getClasses();
        genFiled(clazzType);
    }


    /**
     * Only the first caller's application context is kept; later contexts are ignored.
     */
    public static synchronized ResUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ResUtils.class) {
                if (instance == null) {
                    instance = new ResUtils(
                            context.getApplicationContext(), R.class,

                            R.id.class,
                            R.string.class,
                            R.drawable.class,
                            R.layout.class
                    );
                }
            }
        }
        return instance;
    }

    public static int id(Context context, int rId) {
        return getInstance(context).getId(rId);
    }

    public static int id(Context context, String name, String defType) {
        return id(context, name, defType, context.getPackageName());
    }

    public static int id(Context context, String name, String defType,
                         String packageName) {
        Resources resources = context.getResources();
        String key = packageName + "_" + defType + "_" + name;
        Integer cache = idTypeCache.get(key);
        if (cache != null)
            return cache;
        int i = resources.getIdentifier(name, defType, packageName);
        // getIdentifier returns 0 for an unknown resource, so only positive ids are accepted.
        if (i > 0) {
            idTypeCache.put(key, i);
            return i;
        } else {
            throw new RuntimeException("获取资源ID失败:(packageName=" + packageName
                    + " type=" + defType + " name=" + name);
        }
    }

    private void genFiled(Class... clazzType) {
        for (Class t : clazzType) {
            String tag = t.getSimpleName();
            // The tag becomes the defType for getIdentifier, for example layout for R.layout; a
            // name holding R$ loses its first two characters.
            if (tag.contains("R$")) {
                tag = tag.substring(2);
            }
            Field[] fs = t.getDeclaredFields();
            for (Field f : fs) {
                // Only plain int fields are kept, so int[] fields such as styleable arrays are
                // skipped; f.get ignores its argument for static fields.
                if (f.getType() == int.class) {
                    f.setAccessible(true);
                    Integer val;
                    try {
                        val = (Integer) f.get(t);
                        JResNode node = new JResNode(tag, val, f.getName());
                        map.put(val, node);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public synchronized int getId(int id) {
        Integer val = idCache.get(id);
        if (val == null) {
            JResNode node = map.get(id);
            if (node != null) {
                val = id(mContext, node.name, node.tag, mPackageName);
                idCache.put(id, val);
            } else {
                return id;
            }
        }
        return val;
    }


    static final class JResNode {

        String tag;
        int oriId;
        String name;

        private JResNode(String tag, int oriId, String name) {
            this.tag = tag;
            this.oriId = oriId;
            this.name = name;
        }
    }
}
