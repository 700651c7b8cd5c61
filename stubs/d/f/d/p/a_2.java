// Stand-in for Firebase's InstanceIdResult: a() = getToken.
package d.f.d.p;

public class a_2 {
    private final String token;
    public a_2(String token) { this.token = token; }
    public String a() { return token; }
}
