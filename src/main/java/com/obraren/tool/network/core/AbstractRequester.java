/*
 * Base for request senders that works out, by reflection on a callback's generic interface, the
 * ResponseBean type a reply should be parsed into, either ResponseBean<T> or
 * ResponseBean<List<T>>. Subclasses pass the URL and headers through wrapUrl and wrapParams before
 * sending, and both return their input unchanged while config is null. After a reply arrives,
 * subclasses call getType or getListType.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.TypeArgumentResolver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractRequester implements RequestSender {

    /**
     * Stays null unless a subclass sets it; wrapUrl and wrapParams branch on it.
     */
    protected RequestHolders config;

    /**
     * Reads the first type argument of the callback class's first generic interface, so an
     * anonymous IResponse<User> gives ResponseBean<User>. The argument must be a plain Class or
     * the cast throws. A callback with no parameterized interface gets ResponseBean<Object>.
     */
    protected <T> ParameterizedType getType(IResponse<T> callback) {
        ParameterizedType type;
        Type[] types = callback.getClass().getGenericInterfaces();
        if (types.length > 0 && types[0] instanceof ParameterizedType) {
            Class cls = (Class) ((ParameterizedType) types[0]).getActualTypeArguments()[0];
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{cls});
        } else {
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return type;
    }

    protected <T> ParameterizedType getListType(IResponse<T> callback) {
        ParameterizedType type;
        Type[] types = callback.getClass().getGenericInterfaces();
        if (types.getClass().isAssignableFrom(ParameterizedType[].class)) {
            List<TypeArgumentResolver.TypeArgSpec> specs = new ArrayList<>();
            specs.add(new TypeArgumentResolver.TypeArgSpec(0, 0));
            specs.add(new TypeArgumentResolver.TypeArgSpec(1, 0));
            // The element class comes from TypeArgumentResolver and is wrapped first as
            // List<element>, then as ResponseBean<List<element>>.
            Class targetCls = TypeArgumentResolver.getTypeArgument(callback, 0, specs);
            ParameterizedType listClass = new ParameterizedTypeImpl(List.class, new Class[]{targetCls});
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{listClass});
        } else {
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return type;
    }

    protected String wrapUrl(String url) {
        // A set config has no handling here and fails with a NullPointerException
        if (config != null) {
            throw null;
        }
        return url;
    }

    protected HashMap<String, String> wrapParams(HashMap<String, String> params) {
        // A set config has no handling here and fails with a NullPointerException
        if (config != null) {
            throw null;
        }
        return params;
    }
}
