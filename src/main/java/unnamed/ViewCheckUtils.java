/*
 * Classifies a view as scrollable by its type alone, so a list or scroll view counts even when its
 * content fits.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.viewpager.widget.ViewPager;

/** Tells views that scroll their own content from plain containers. */
public final class ViewCheckUtils {

    private ViewCheckUtils() {
    }

    public static boolean isScrollableView(View view) {
        // NestedScrollingChild brings in AndroidX nested-scrolling views such as RecyclerView,
        // which match none of the other classes.
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView
                || view instanceof WebView || view instanceof ViewPager || view instanceof NestedScrollingChild;
    }
}
