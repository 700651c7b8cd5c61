// Stand-in for Retrofit: a(service) = create. Hands the HTTP work on to retrofit2 and Gson (which reads
// d.f.e.v.c_2 as each field's JSON key) and gives l.b_2 calls whose callbacks run on the main thread.
package l;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import d.f.e.v.c_2;
import j.d0;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class s_2 {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final Retrofit retrofit;

    public s_2(String baseUrl, boolean lenient) {
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(HTTP)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        return type == d0.class ? body -> new d0(body.string()) : null;
                    }
                })
                .addConverterFactory(GsonConverterFactory.create(gson(lenient)))
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                        if (getRawType(returnType) != b_2.class) {
                            return null;
                        }
                        Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
                        return new CallAdapter<Object, b_2<Object>>() {
                            @Override
                            public Type responseType() {
                                return bodyType;
                            }

                            @Override
                            public b_2<Object> adapt(retrofit2.Call<Object> call) {
                                return new MainThreadCall<>(call);
                            }
                        };
                    }
                })
                .build();
    }

    /**
     * The Gson that reads the server's JSON, each field under its d.f.e.v.c_2 key.
     */
    public static Gson gson(boolean lenient) {
        GsonBuilder gson = new GsonBuilder().setFieldNamingStrategy(field -> {
            c_2 key = field.getAnnotation(c_2.class);
            return key != null ? key.value() : field.getName();
        });
        if (lenient) {
            gson.setLenient();
        }
        return gson.create();
    }

    // create
    public <T> T a(Class<T> service) {
        return retrofit.create(service);
    }

    static final class MainThreadCall<T> implements b_2<T> {
        private final retrofit2.Call<T> call;

        MainThreadCall(retrofit2.Call<T> call) {
            this.call = call;
        }

        @Override
        public void a(d_2<T> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            call.enqueue(new retrofit2.Callback<T>() {
                @Override
                public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                    main.post(() -> callback.a(MainThreadCall.this, new r<>(response)));
                }

                @Override
                public void onFailure(retrofit2.Call<T> c, Throwable t) {
                    main.post(() -> callback.a(MainThreadCall.this, t));
                }
            });
        }
    }
}
