// Stand-in for Play Core's AppUpdateInfo: i() = updateAvailability, a(type) = isUpdateTypeAllowed.
package d.f.b.d.a.a;

public class a_2 {
    private final int availability;
    a_2(int availability) { this.availability = availability; }
    public int i() { return availability; }
    public boolean a(int updateType) { return updateType == 1 && availability == 2; }
}
