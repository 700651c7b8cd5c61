// Stand-in for Retrofit's Callback: a(call, response) = onResponse, a(call, throwable) = onFailure.
package l;

public interface d_2<T> {
    void a(b_2<T> call, r<T> response);

    void a(b_2<T> call, Throwable t);
}
