// Stand-in for material's BottomSheetDialog under the shrunk name the app calls; hands on to material 1.2.1.
package c.f.b.d.o;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class a_2 extends BottomSheetDialog {

    public a_2(Context context) {
        super(context);
    }
}
