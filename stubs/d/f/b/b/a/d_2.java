// Stand-in for AdMob's AdRequest and its Builder (a_2, a() = build).
package d.f.b.b.a;

public class d_2 {
    private d_2() {}

    public static class a_2 {
        public d_2 a() { return new d_2(); }
    }
}
