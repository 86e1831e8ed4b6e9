// Stand-in for the photo picker contract (pick several visual media items).
package g;

import android.content.Context;
import android.content.Intent;

public class b_2 {
    public final int maxItems;

    public b_2(int maxItems) {
        this.maxItems = maxItems;
    }

    public Intent a(Context context, f.k_2 request) {
        return new Intent("android.provider.action.PICK_IMAGES").putExtra("android.provider.extra.PICK_IMAGES_MAX", maxItems);
    }
}
