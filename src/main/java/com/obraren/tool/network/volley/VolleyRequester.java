/*
 * Volley-based RequestSender: send maps the ResponseData fields to an HTTP method, URL, JSON body
 * and headers, then queues a CustomJsonRequest. Volley calls back with either a JSON reply or a
 * VolleyError. parseResponse converts a reply with fastjson into a ResponseBean whose type comes
 * from the callback's generic signature, and ErrorParser reduces an error to a code and message.
 * Both paths end in the caller's IResponse, and a null callback silently drops the result.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.core.AbstractRequester;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestHandle;
import unnamed.ResponseData;

public class VolleyRequester extends AbstractRequester {

    /**
     * One queue per requester, built from the application passed in; every send adds to it.
     */
    private final RequestQueue requestQueue;

    public VolleyRequester(Application application) {
        requestQueue = Volley.newRequestQueue(application);
    }

    private final RequestQueue.RequestFilter requestFilter = new RequestQueue.RequestFilter() {
        public boolean apply(Request<?> request) {
            return true;
        }
    };

    /**
     * Copies params into a JSON object and nests it under the single key from StringDecoder, so
     * the body always has that wrapper. Null params give the wrapper around an empty object, and
     * an entry that put rejects is logged and dropped.
     */
    private JSONObject buildBody(HashMap<String, Object> params) {
        JSONObject jsonObject = new JSONObject();
        if (params != null) {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                try {
                    jsonObject.put(key, params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    private <T> void deliverError(IResponse<T> callback, VolleyError error) {
        if (callback != null) {
            Pair<String, String> pair = ErrorParser.parseError(error);
            callback.onFailure(pair.first, pair.second);
        }
    }

    private void onVolleyError(IResponse callback, VolleyError error) {
        deliverError(callback, error);
    }

    private <T> void deliverSuccess(IResponse<T> callback, ResponseBean<T> entity) {
        if (callback != null) {
            // Only the bean's data field reaches the callback; any other parsed fields are
            // discarded here.
            callback.onSuccess(entity.data);
        }
    }

    private void parseResponse(IResponse callback, JSONObject response) {
        try {
            boolean isList = false;

            // When the field checked here holds a JSON array, the list type is used, so
            // IResponse<User> parses into ResponseBean<List<User>>. Any other value, or no field
            // at all, gives ResponseBean<User>.
            if (response.has(StringDecoder.decode("")) &&
                    (response.get(StringDecoder.decode("")) != null && response.get(StringDecoder.decode("")) instanceof JSONArray)) {
                isList = true;
            }

            ParameterizedType parameterizedType;
            if (isList) {
                parameterizedType = getListType(callback);
            } else {
                parameterizedType = getType(callback);
            }
            ResponseBean entity = JSON.parseObject(response.toString(), parameterizedType);
            deliverSuccess(callback, entity);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            deliverError(callback, new ParseError());
        } catch (JSONException e) {
            e.printStackTrace();
            deliverError(callback, new ParseError());
        }
    }

    @Override
    public <T> RequestHandle send(ResponseData response, IResponse<T> callback) {
        // The code field selects the method, the message field holds the URL, extras become the
        // body and headers pass through wrapParams.
        int method = toVolleyMethod(response.getCode());
        String url = wrapUrl(response.getMessage());
        JSONObject params = buildBody(response.getExtras());
        HashMap<String, String> header = wrapParams(response.getHeaders());
        requestQueue.add(new CustomJsonRequest(method, url, params, header, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                parseResponse(callback, response);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                onVolleyError(callback, error);
            }
        }));

        // Returns the requester itself, not a per-request handle.
        return this;
    }

    private int toVolleyMethod(int requestMethod) {
        // Codes 1 to 4 map to GET, POST, PUT and DELETE; any other value, such as 0 or 7, falls
        // back to TRACE.
        int method = Request.Method.TRACE;
        switch (requestMethod) {
            case 1:
                method = Request.Method.GET;
                break;
            case 2:
                method = Request.Method.POST;
                break;
            case 3:
                method = Request.Method.PUT;
                break;
            case 4:
                method = Request.Method.DELETE;
                break;
        }
        return method;
    }

}
