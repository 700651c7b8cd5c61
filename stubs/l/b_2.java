// Stand-in for Retrofit's Call: a(callback) = enqueue.
package l;

public interface b_2<T> {
    void a(d_2<T> callback);
}
