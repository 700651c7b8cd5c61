// Stand-in for AdMob's RewardItem: handed to the reward callback; the app reads none of its members.
package d.f.b.b.a.x;

public class a_2 {
}
