// Stand-in for pl.polidea's ZoomView, which no registry serves: a plain frame; the app only names
// the type.
package pl.polidea.view;

import android.content.Context;
import android.widget.FrameLayout;

public class ZoomView extends FrameLayout {
    public ZoomView(Context context) {
        super(context);
    }
}
