// Stand-in for AdMob's RewardItem: the reward's type and amount.
package d.f.b.b.a.x;

public class a_2 {
    public final String type = "reward";
    public final int amount = 1;
}
