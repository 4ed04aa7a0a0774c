/*
 * Request parameters held as an insertion-ordered map of key to text value, alongside a second map
 * of key to type. put and putAll mark keys as plain text and putFile marks them as files, so any
 * FILE entry makes the request multipart. buildParameter turns the entries into an encoded query
 * string, and a custom body can be carried as well.
 */
package com.cyvenor.tvos.wrapper.network.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <br><b>ClassName:</b> Parameter
 * <br><b>Description:</b> 请求参数；每个参数带一个类型（普通文本或文件），可另带自定义请求体。
 * 参数与类型按同一插入顺序保存，multipart组装时两者逐项对应
 */
public class Parameter extends LinkedHashMap<String, String> {

    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * Both maps key by the same names in the same order; putting an existing key again keeps its
     * place and overwrites its value and its type.
     */
    private final LinkedHashMap<String, Constents.ParamType> mParamTypeMap = new LinkedHashMap<>();

    private String mCustomBody;

    @Override
    public String put(String key, String value) {
        mParamTypeMap.put(key, Constents.ParamType.DEFAULT);
        return super.put(key, value);
    }

    /**
     * 文件参数，value为文件路径
     */
    public String putFile(String key, String filePath) {
        mParamTypeMap.put(key, Constents.ParamType.FILE);
        return super.put(key, filePath);
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> map) {
        super.putAll(map);
        for (String key : map.keySet()) {
            // Types are set in this loop: a Parameter source passes on its own type for each key,
            // while any other map, or a key with no recorded type, becomes DEFAULT.
            Constents.ParamType type = map instanceof Parameter ? ((Parameter) map).mParamTypeMap.get(key) : null;
            mParamTypeMap.put(key, type != null ? type : Constents.ParamType.DEFAULT);
        }
    }

    /**
     * Returns the live type map, not a copy, so changes through it affect this object.
     */
    public Map<String, Constents.ParamType> getParamTypeMap() {
        return mParamTypeMap;
    }

    public String getCustomBody() {
        return mCustomBody;
    }

    public void setCustomBody(String customBody) {
        this.mCustomBody = customBody;
    }

    /**
     * 含文件参数时为multipart请求
     */
    public boolean isMultPartRequest() {
        return mParamTypeMap.containsValue(Constents.ParamType.FILE);
    }

    /**
     * 拼接为 key1=value1&key2=value2& 形式（UTF-8编码）
     */
    public String buildParameter() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : entrySet()) {
                if (entry.getKey() == null || entry.getKey().isEmpty()) {
                    continue;
                }
                // Null or empty keys are skipped; a null value still writes "key=", and every pair
                // ends in '&'. E.g. {a: "x y", b: null} gives "a=x+y&b=&", since URLEncoder writes
                // a space as '+'.
                builder.append(URLEncoder.encode(entry.getKey(), DEFAULT_PARAMS_ENCODING)).append('=');
                if (entry.getValue() != null) {
                    builder.append(URLEncoder.encode(entry.getValue(), DEFAULT_PARAMS_ENCODING));
                }
                builder.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only wraps the checked
            // exception.
            throw new RuntimeException("Encoding not supported: " + DEFAULT_PARAMS_ENCODING, e);
        }
        return builder.toString();
    }
}
