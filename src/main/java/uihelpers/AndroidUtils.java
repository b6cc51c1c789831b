package uihelpers;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class AndroidUtils {
    /**
     * Starts at 15000000, under the 0x00FFFFFF cap, so the first IDs sit high in the allowed
     * range.
     */
    private static final AtomicInteger viewIdGenerator = new AtomicInteger(15000000);


    public static int generateViewId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            // No ID Generator in pre-17 SDKs.
            return generateUniqueViewId();
        else
            return View.generateViewId();
    }

    /**
     * Internal ID Generator for pre-JBMR1 devices. Please note that this
     * implementation is not robust because of ID overflows. If this is an
     * issue, try implementing a more advanced ID generator.
     *
     * @return int
     */
    private static int generateUniqueViewId() {
        for (;;) {
            final int result = viewIdGenerator.get();

            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.

            // Retries when another thread moved the counter first; the value read, not newValue,
            // is handed out.
            if (viewIdGenerator.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
