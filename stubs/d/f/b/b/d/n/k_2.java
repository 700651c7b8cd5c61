// Stand-in for Play services' ResolvableApiException: an ApiException whose status has a resolution.
package d.f.b.b.d.n;

import com.google.android.gms.common.api.Status;

public class k_2 extends b_2 {
    public k_2(Status status) { super(status); }
}
