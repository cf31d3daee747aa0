// Stand-in for the support library's activity base class, under the obfuscated name that
// MainActivity extends; no registry serves it. Only the member that the app calls.
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {
    // Asks for a window feature (1: no title); call it before setContentView.
    public boolean b(int featureId) {
        return requestWindowFeature(featureId);
    }
}
