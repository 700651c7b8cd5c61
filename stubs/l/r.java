// Stand-in for Retrofit's Response, handing on to retrofit2.Response.
package l;

import j.d0;

import java.io.IOException;

public class r<T> {
    private final retrofit2.Response<T> response;

    public r(retrofit2.Response<T> response) {
        this.response = response;
    }

    // isSuccessful
    public boolean d() {
        return response.isSuccessful();
    }

    // body
    public T a() {
        return response.body();
    }

    // errorBody
    public d0 c() {
        try {
            return response.errorBody() == null ? null : new d0(response.errorBody().string());
        } catch (IOException e) {
            return null;
        }
    }

    // message
    public String e() {
        return response.message();
    }
}
