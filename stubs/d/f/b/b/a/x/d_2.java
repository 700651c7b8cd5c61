// Stand-in for AdMob's RewardedAdLoadCallback: a() = loaded, a(errorCode) = failed to load.
package d.f.b.b.a.x;

public interface d_2 {
    void a();
    void a(int errorCode);
}
