// Stand-in for AdMob's RewardedAdCallback: a() closed, a(int) failed to show, b() opened, a(item) reward earned.
package d.f.b.b.a.x;

public interface c_2 {
    void a();
    void a(int errorCode);
    void b();
    void a(a_2 rewardItem);
}
