package com.zenroza.centurion.net;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.entity.net.AppResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.ResponseBody;

/**
 * Request callback that parses the reply with Gson into the type argument of the subclass, e.g.
 * {@code new TypedCallback<AppResponse<ArrayList<GoodsData>>>() {...}} (also through
 * DialogCallback). An HTTP error, or an AppResponse whose code is not {@link #SUCCESS_CODE}, ends
 * in onError with an exception whose message is "code=&lt;code&gt;&amp;msg=&lt;msg&gt;", the form
 * BaseStatusActivity.handleResponseError reads. onCacheSuccess does not forward to onSuccess.
 */
public abstract class TypedCallback<T> extends AbsCallback<T> {

    /**
     * AppResponse code of a successful reply.
     */
    public static final int SUCCESS_CODE = 0;

    private static final Gson GSON = new Gson();

    private final Type type;

    public TypedCallback() {
        type = findBodyType(getClass());
    }

    /**
     * The first type argument, going up from the concrete class, that is not a type variable.
     */
    private static Type findBodyType(Class<?> cls) {
        while (cls != null && cls != Object.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(argument instanceof TypeVariable)) {
                    return argument;
                }
            }
            cls = cls.getSuperclass();
        }
        throw new IllegalStateException("TypedCallback needs a concrete type argument");
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IllegalStateException("code=" + response.code() + "&msg=" + response.message());
        }
        ResponseBody body = response.body();
        T data = body == null ? null : GSON.<T>fromJson(body.charStream(), type);
        if (data == null) {
            throw new IllegalStateException("empty response body");
        }
        if (data instanceof AppResponse) {
            AppResponse<?> appResponse = (AppResponse<?>) data;
            if (appResponse.getCode() != SUCCESS_CODE) {
                String msg = appResponse.getMsg() == null ? "" : appResponse.getMsg();
                throw new IllegalStateException("code=" + appResponse.getCode() + "&msg=" + msg);
            }
        }
        return data;
    }

    /**
     * Gives an exception without a message one (its class name), because the error handlers split
     * the message.
     */
    @Override
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        if (exception != null && exception.getMessage() == null) {
            response.setException(new IllegalStateException(exception.getClass().getName(), exception));
        }
    }
}
