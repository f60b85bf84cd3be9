/*
 * Records per-request network timing, keyed by a request's string form. createWatch must run first
 * for a given string: it scans that string's tokens for one that starts with a fixed prefix,
 * parses the rest as a long, stores it in a new NetWatchBean and files the bean under the whole
 * string. Each save method then looks up the bean by that same string and forwards one event to
 * it. These events cover DNS, connect, secure connect, request and response headers and bodies,
 * call start, end and failure.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class NetWatchUtil {

    /**
     * Keyed by the exact call string, so a second createWatch with an identical string replaces
     * the earlier bean and its recorded timings. Nothing in this class removes an entry.
     */
    private static Map<String, NetWatchBean> sMap = new HashMap<>();

    public static void createWatch(String callStr) {
        NetWatchBean bean = new NetWatchBean();
        // Delimiters come from the decoded string; with returnDelims false, only the text between
        // them is returned as tokens.
        StringTokenizer tokenizer = new StringTokenizer(callStr, StringDecoder.decode("Eh8="), false);
        // Stays 0 when no token carries the prefix or its remainder fails to parse, and 0 is still
        // saved to the bean.
        long time = 0;
        while (tokenizer.hasMoreTokens()) {
            String splitStr = tokenizer.nextToken();
            try {
                // Tokens without the prefix are skipped, so the first token that has it decides
                // the value and later ones are never read.
                if (splitStr == null || !splitStr.startsWith(StringDecoder.decode("X10N"))) {
                    continue;
                }
                // replace strips every occurrence of the prefix, not only the leading one, before
                // parsing what is left as a long.
                time = Long.parseLong(splitStr.replace(StringDecoder.decode("X10N"), ""));
                break;
            } catch (Exception e) {
                // A remainder that is not a valid long ends the scan at once instead of trying
                // later tokens, leaving time at 0.
                break;
            }
        }
        bean.saveRequestRd(time);
        sMap.put(callStr, bean);
    }

    public static NetWatchBean getWatchBean(String call) {
        // Returns null when createWatch was never called with this exact string.
        return sMap.get(call);
    }

    /***************************************监听方法******************************/

    /**
     * 开始dns解析
     */
    public static void saveDnsStart(String call) {
        // Like every listener method below, this does nothing when no bean was created for the
        // string, so events for unwatched calls are dropped silently.
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveDnsStart();
        }
    }

    /**
     * 结束dns解析
     */
    public static void saveDnsEnd(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveDnsEnd();
        }
    }

    /**
     * 开始安全链接
     */
    public static void saveSecureConnectStart(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveSecureConnectStart();
        }
    }

    /**
     * 结束安全链接
     */
    public static void saveSecureConnectEnd(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveSecureConnectEnd();
        }
    }

    /**
     * 连接开始
     */
    public static void saveConnectStart(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveConnectStart();
        }
    }

    /**
     * 连接结束
     */
    public static void saveConnectEnd(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveConnectEnd();
        }
    }

    /**
     * 开始 请求header
     */
    public static void saveRequestHeadersStart(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveRequestHeadersStart();
        }
    }

    /**
     * 结束 请求header
     */
    public static void saveRequestHeadersEnd(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveRequestHeadersEnd();
        }
    }

    /**
     * 开始 请求body
     */
    public static void saveRequestBodyStart(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveRequestBodyStart();
        }
    }

    /**
     * 结束 请求body
     */
    public static void saveRequestBodyEnd(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveRequestBodyEnd();
        }
    }

    /**
     * 开始 响应header
     */
    public static void saveResponseHeadersStart(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveResponseHeadersStart();
        }
    }

    /**
     * 结束 响应header
     */
    public static void saveResponseHeadersEnd(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveResponseHeadersEnd();
        }
    }

    /**
     * 开始 响应body
     */
    public static void saveResponseBodyStart(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveResponseBodyStart();
        }
    }

    /**
     * 结束 响应body
     */
    public static void saveResponseBodyEnd(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveResponseBodyEnd();
        }
    }

    /**
     * 请求开始
     */
    public static void saveCallStart(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveCallStart();
        }
    }

    /**
     * 请求结束
     */
    public static void saveCallEnd(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveCallEnd();
        }
    }

    /**
     * call 请求失败
     */
    public static void saveCallFail(String call) {
        NetWatchBean bean = sMap.get(call);
        if (bean != null) {
            bean.saveCallFail();
        }
    }
}
