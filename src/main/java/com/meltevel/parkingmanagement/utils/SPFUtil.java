package com.meltevel.parkingmanagement.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.Constant;
import com.meltevel.parkingmanagement.beans.ConfigBean;

/**
 * SharedPreferences access. put/get keep plain values and savaObj/getObj keep objects as JSON
 * with their class names in the app's default preferences; the device SN and the server config
 * have files of their own, named in Constant.SPFConstant.
 */
public class SPFUtil {
    private static SPFUtil instance;
    private static final String KEY = "value";
    private final Context context;
    private final SharedPreferences sp;
    /** getObj only rebuilds the app's own classes from the stored class names. */
    private final ParserConfig parserConfig = new ParserConfig();

    private SPFUtil(Context context) {
        this.context = context;
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        parserConfig.addAccept("com.meltevel.parkingmanagement.");
    }

    public static synchronized SPFUtil getInstance() {
        if (instance == null) {
            instance = new SPFUtil(BaseApp.getInstance());
        }
        return instance;
    }

    /**
     * Stores an Integer as an int, anything else as text.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value under key with the type of defaultValue (an Integer or text), which is
     * returned when none is stored.
     */
    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * A null object removes the key.
     */
    public void savaObj(String key, Object obj) {
        sp.edit().putString(key, obj == null ? null : JSON.toJSONString(obj, SerializerFeature.WriteClassName)).apply();
    }

    /**
     * The object saved under key, of its saved class (a list comes back as a List of them), or null.
     */
    public Object getObj(String key) {
        String json = sp.getString(key, null);
        return json == null ? null : JSON.parse(json, parserConfig);
    }

    public String getSn() {
        return context.getSharedPreferences(Constant.SPFConstant.SP_SN, Context.MODE_PRIVATE).getString(KEY, null);
    }

    public void setSn(String sn) {
        context.getSharedPreferences(Constant.SPFConstant.SP_SN, Context.MODE_PRIVATE).edit().putString(KEY, sn).apply();
    }

    public ConfigBean getConfigBean() {
        String json = context.getSharedPreferences(Constant.SPFConstant.SP_CONFIG, Context.MODE_PRIVATE).getString(KEY, null);
        return json == null ? null : JSON.parseObject(json, ConfigBean.class);
    }

    public void setConfigBean(ConfigBean configBean) {
        context.getSharedPreferences(Constant.SPFConstant.SP_CONFIG, Context.MODE_PRIVATE).edit()
                .putString(KEY, configBean == null ? null : JSON.toJSONString(configBean)).apply();
    }
}
