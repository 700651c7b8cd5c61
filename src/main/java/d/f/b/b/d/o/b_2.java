/*
 * Wraps a Status in k_2 when its h() is true, otherwise in b_2.
 */
package d.f.b.b.d.o;

import com.google.android.gms.common.api.Status;

public class b_2 {
    public static d.f.b.b.d.n.b_2 a(Status status) {
        return status.h() ? new d.f.b.b.d.n.k_2(status) : new d.f.b.b.d.n.b_2(status);
    }
}
