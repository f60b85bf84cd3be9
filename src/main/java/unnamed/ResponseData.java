/*
 * Holds one response's code, message, headers and extra values in final fields set once by the
 * constructor. The two maps are stored as passed and returned by the getters as the same objects,
 * so a change made through any reference shows to every holder of it.
 */
package unnamed;

import java.util.HashMap;

public class ResponseData {

    /** 响应码 */
    private final int code;

    /** 响应信息 */
    private final String message;

    /** 响应头 */
    private final HashMap<String, String> headers;

    /** 额外信息 */
    private final HashMap<String, Object> extras;

    public ResponseData(int code, String message, HashMap<String, String> headers, HashMap<String, Object> extras) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.extras = extras;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    /**
     * 返回代码
     */
    public int getCode() {
        return code;
    }

    /**
     * 返回消息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 返回头
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
