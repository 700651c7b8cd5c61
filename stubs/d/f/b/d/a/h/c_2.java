// Stand-in for Play Core's OnSuccessListener: a(result) = onSuccess.
package d.f.b.d.a.h;

public interface c_2<T> {
    void a(T result);
}
