package c.k.b.a.a;

import java.util.List;

/** Stand-in for the Mobile Ads RequestConfiguration; kept only as the value handed to u.B0. */
public class p {
    public final List<String> testDeviceIds;

    public p(int tagForChildDirected, int tagForUnderAge, String maxContentRating, List<String> testDeviceIds, Object unused) {
        this.testDeviceIds = testDeviceIds;
    }
}
