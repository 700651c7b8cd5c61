// Stand-in for OkHttp's ResponseBody, read whole: w() = string.
package j;

public class d0 {
    private final String content;

    public d0(String content) {
        this.content = content;
    }

    public String w() {
        return content;
    }
}
