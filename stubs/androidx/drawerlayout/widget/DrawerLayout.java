// Stand-in for androidx.drawerlayout's DrawerLayout: a frame whose start-gravity child is the
// drawer, hidden until openDrawer shows it over the content; closeDrawers hides it again.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeDrawers();
    }

    /**
     * Shows any view at once; the library animates the slide and throws if the view is not a
     * drawer.
     */
    public void openDrawer(View drawer) {
        drawer.setVisibility(View.VISIBLE);
        drawer.bringToFront();
    }

    /**
     * Only start-gravity children are hidden here; the library closes end drawers too.
     */
    public void closeDrawers() {
        int start = Gravity.getAbsoluteGravity(Gravity.START, getLayoutDirection());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if ((Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == start) {
                child.setVisibility(View.GONE);
            }
        }
    }
}
