/*
 * Drives the app in Robolectric from the second home tab to its article page, then checks two ways
 * out of it. Tapping an article opens it in the web view destination with the article's title,
 * source and url. Leaving and coming back loads that url again in a new WebView, and back returns
 * to the article page with its label still selected. The create button opens the PDF guide, whose
 * load fails on the JVM without bringing the app down. Both tests reach the list through
 * articles(), which selects the tab, clicks the article label and waits for rows.
 */
package com.hello.edll.ui.tabhome.article;

import static com.hello.edll.ui.tabhome.HomeTabTest.column;
import static com.hello.edll.ui.tabhome.HomeTabTest.dest;
import static com.hello.edll.ui.tabhome.HomeTabTest.page;
import static com.hello.edll.ui.tabhome.HomeTabTest.row;
import static com.hello.edll.ui.tabhome.HomeTabTest.shown;
import static com.hello.edll.ui.tabhome.HomeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hello.edll.AppTest;
import com.hello.edll.MainActivity;
import com.hello.edll.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Issue 6: all articles, the article page and the PDF guide. */
public class ArticleTest extends AppTest {

    /** The article page of TabHomeFragment2, with its list delivered. */
    private static RecyclerView articles(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home2);
        // idle() follows each click or navigation so the pending fragment work runs before the
        // next view lookup.
        idle();
        shown(main).requireView().findViewById(R.id.tv_article).performClick();
        idle();
        // Pager page 2 is the article page; the first test's back check expects the same index.
        RecyclerView list = page(main, 2).requireView().findViewById(R.id.rcl_list);
        // The list fills asynchronously, so the rows are awaited before any test reads them.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void tappedArticleOpensInWebView() {
        MainActivity main = startMain();
        RecyclerView list = articles(main);
        // The served list is expected to hold exactly 57 articles.
        assertEquals(57, list.getAdapter().getItemCount());
        // Titles and sources are read before the click so they can be compared with what the web
        // view page shows.
        List<String> titles = column(list, R.id.tv_name);
        List<String> sources = column(list, R.id.tv_sub_title);

        row(list, 20).performClick();
        idle();
        assertEquals(R.id.navigation_webview, dest(main));
        // The clicked article travels as the parcelable argument "article"; its title must match
        // row 20's name.
        Article article = shown(main).requireArguments().getParcelable("article");
        assertEquals(titles.get(20), article.getTitle());
        View page = shown(main).requireView();
        assertEquals(sources.get(20), text(page, R.id.toolbar_title));
        WebView webView = page.findViewById(R.id.webview);
        assertTrue(article.getUrl().startsWith("https://"));
        // The shadow records the last url handed to loadUrl, which must be the article's own url.
        assertEquals(article.getUrl(), shadowOf(webView).getLastLoadedUrl());

        // Going on and back rebuilds the page's view: the old WebView goes with the old view.
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.action_to_article);
        idle();
        // Navigating away tears down the page's view, and its WebView is destroyed with it.
        assertTrue(shadowOf(webView).wasDestroyCalled());
        Navigation.findNavController(main, R.id.nav_host_fragment).navigateUp();
        idle();
        page = shown(main).requireView();
        // The rebuilt view has a new WebView, which loads the same url again from the fragment's
        // arguments.
        assertEquals(article.getUrl(), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        page.findViewById(R.id.toolbar_back).performClick();
        idle();
        assertEquals(R.id.navigation_home2, dest(main));
        // back on the article page, with its label still selected
        View tabs = shown(main).requireView();
        // Back lands on the pager's article page (index 2).
        assertEquals(2, ((ViewPager2) tabs.findViewById(R.id.vp_list)).getCurrentItem());
        // A selected label shows empty text, while the other labels keep their names.
        assertEquals("", text(tabs, R.id.tv_article));
        assertEquals("热门", text(tabs, R.id.tv_hot));
    }

    @Test
    public void createButtonOpensPdfGuide() {
        MainActivity main = startMain();
        articles(main);
        page(main, 2).requireView().findViewById(R.id.btn_create).performClick();
        idle();
        assertEquals(R.id.navigation_pdf, dest(main));
        View page = shown(main).requireView();
        assertEquals(main.getString(R.string.pdf),
                text(page, R.id.toolbar_title));
        // PDFium is native code for devices: the load ends in the view's own error path, the app stays up
        PDFView pdfView = page.findViewById(R.id.pdfView);
        // The wait ends only when PDFView logs its own "load pdf error", so the test does not
        // depend on timing.
        waitFor(() -> ShadowLog.getLogsForTag("PDFView").stream()
                .anyMatch(log -> log.msg.equals("load pdf error")));
        assertTrue(pdfView.isRecycled());

        page.findViewById(R.id.toolbar_back).performClick();
        idle();
        assertEquals(R.id.navigation_home2, dest(main));
    }
}
