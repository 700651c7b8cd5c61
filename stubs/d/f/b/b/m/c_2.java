// Stand-in for Play services' OnCompleteListener: a(task) = onComplete.
package d.f.b.b.m;

public interface c_2<T> {
    void a(h_2<T> task);
}
