// Stand-in for Play services' ApiException: an exception carrying a Status.
package d.f.b.b.d.n;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {
    protected final Status mStatus;

    public b_2(Status status) {
        super(status.toString());
        mStatus = status;
    }
}
