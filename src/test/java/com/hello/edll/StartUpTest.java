/*
 * Robolectric tests of the app's start-up. They cover StartActivity forwarding to MainActivity,
 * moving between bottom tabs, back handling on tabs and detail screens, and the terms dialog with
 * its storage-permission request. Helpers find the nav controller, the fragment shown in the nav
 * host and the open TipServiceDialog, and the helpers that drive the UI call idle before
 * returning, so the next assertion sees the settled state. Activities built later in the same test
 * see what earlier ones persisted, which is how agreement and refusal of the terms are checked.
 */
package com.hello.edll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hello.edll.ui.mine.TabMimeFragment;
import com.hello.edll.ui.tabcenterleft.TabCenterLeftFragment;
import com.hello.edll.ui.tabcenterleft.excel.MyExcelFragment;
import com.hello.edll.ui.tabhome.TabHomeFragment;
import com.hello.edll.ui.tabhome.TabHomeFragment2;
import com.hello.xiuzcommonlibrary.BaseActivity;
import com.hello.xiuzcommonlibrary.BaseFragment;
import com.hello.xiuzcommonlibrary.Constant;
import com.hello.xiuzcommonlibrary.ServiceTipActivity;
import com.hello.xiuzcommonlibrary.bean.VideoRecord;
import com.hello.xiuzcommonlibrary.dialog.TipServiceDialog;
import com.hello.xiuzcommonlibrary.utils.SharedPreferencesUtil;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartUpTest extends AppTest {

    /** A library user's activity: BaseActivity with the names its terms dialog shows. */
    public static class TermsActivity extends BaseActivity {
        @Override
        public String getCompanyName() {
            return "表格学堂工作室";
        }

        @Override
        public String getAppName() {
            return "表格学堂";
        }
    }

    private static NavController nav(MainActivity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment);
    }

    /**
     * The Navigation component marks the current destination's fragment as the nav host's primary
     * navigation fragment, so this returns the screen being shown.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Selecting by id goes through the bar's own selection listener, as a tap would.
     */
    private static void tab(MainActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(id);
        idle();
    }

    /**
     * Looks only at the activity's top-level fragments and returns the first terms dialog. Null
     * means it was dismissed or never shown.
     */
    private static TipServiceDialog terms(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TipServiceDialog) {
                return (TipServiceDialog) f;
            }
        }
        return null;
    }

    /**
     * requireView throws if the dialog has no view, so this is only called while the dialog is
     * showing.
     */
    private static void click(TipServiceDialog dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        idle();
    }

    /**
     * PermissionX's reason dialog lists each permission's group, which a device's framework declares
     * and Robolectric's package manager does not.
     */
    private void declareStoragePermissions() {
        // The label and icon are framework resources, so the dialog has something to load. The
        // permissions below point at this group through its name.
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = "android.permission-group.STORAGE";
        group.labelRes = android.R.string.untitled;
        group.icon = android.R.drawable.ic_menu_save;
        shadowOf(app.getPackageManager()).addPermissionGroupInfo(group);
        for (String name : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            PermissionInfo permission = new PermissionInfo();
            permission.name = name;
            permission.group = group.name;
            shadowOf(app.getPackageManager()).addPermissionInfo(permission);
        }
    }

    @Test
    public void startActivityForwardsToMainWhoseMineTabCountsRecordsThroughKoinAndLitePal() {
        // Saves one record with its second flag set; the Mine tab's watched count should then read
        // 1.
        new VideoRecord(false, true, false, "05:30", "透视表", "v1", 3, "p1").saveOrUpdate();
        // Presets the agreed flag in shared preferences before any activity is built.
        SharedPreferencesUtil.getInstance(app).putData("service_tip_agreed", true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity finishes during setup. The intent it started is checked and then reused to
        // build MainActivity.
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        tab(main, R.id.navigation_mine);
        TextView watched = main.findViewById(R.id.tv_watch_num);
        // The count is filled in some time after the tab switch, so it is polled rather than
        // asserted right away.
        waitFor(() -> "1".equals(watched.getText().toString()));
    }

    @Test
    public void eachTabShowsItsFragmentAndReturningToHomeReusesItsEntry() {
        MainActivity main = startMain();
        NavController nav = nav(main);
        Fragment home = shown(main);
        assertTrue(home instanceof TabHomeFragment);
        // Kept so the same entry instance can be compared after the other tabs have been visited.
        NavBackStackEntry homeEntry = nav.getBackStackEntry(R.id.navigation_home);

        // The two arrays are parallel: selecting tabs[i] must show a fragment of class
        // fragments[i].
        int[] tabs = {R.id.navigation_center_left, R.id.navigation_home2, R.id.navigation_mine};
        Class<?>[] fragments = {TabCenterLeftFragment.class, TabHomeFragment2.class, TabMimeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tab(main, tabs[i]);
            assertEquals(tabs[i], nav.getCurrentDestination().getId());
            assertEquals(fragments[i], shown(main).getClass());
        }

        tab(main, R.id.navigation_home);
        // Going back to home must reuse the original entry and fragment, and Mine must be gone
        // from the back stack. NavController throws IllegalArgumentException for a destination
        // that isn't on it.
        assertSame(homeEntry, nav.getBackStackEntry(R.id.navigation_home));
        assertSame(home, shown(main));
        assertThrows(IllegalArgumentException.class, () -> nav.getBackStackEntry(R.id.navigation_mine));
    }

    @Test
    public void detailHidesTheBarBackPopsItAndBackOnATabGoesToTheLauncherHome() {
        MainActivity main = startMain();
        NavController nav = nav(main);
        View bar = main.findViewById(R.id.nav_view);
        tab(main, R.id.navigation_mine);
        // The edit-count row on the Mine tab opens the my-excel detail, which hides the bottom
        // bar.
        main.findViewById(R.id.cl_edit_num).performClick();
        idle();
        assertEquals(R.id.navigation_myexcel, nav.getCurrentDestination().getId());
        assertTrue(shown(main) instanceof MyExcelFragment);
        assertEquals(View.GONE, bar.getVisibility());

        // The first back press only pops the detail. The bar returns, and no activity is started.
        main.onBackPressed();
        idle();
        assertEquals(R.id.navigation_mine, nav.getCurrentDestination().getId());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());

        // On a tab root, back sends the user to the launcher with a MAIN/HOME intent. The activity
        // is not finished, and the current tab is kept.
        main.onBackPressed();
        idle();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
        assertEquals(R.id.navigation_mine, nav.getCurrentDestination().getId());
    }

    @Test
    public void termsOnFirstStartOpenTheirPagesAndAgreeingAsksForStorageOnce() {
        // Permissions start denied, so agreeing to the terms must lead to a request.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        declareStoragePermissions();
        // No agreed flag is preset here, so the terms dialog shows on this first start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TipServiceDialog tip = terms(main);
        assertTrue(tip.getDialog().isShowing());
        String appName = main.getString(R.string.app_name);
        String company = main.getString(R.string.company_name);

        // The links and the expected service types are parallel arrays.
        int[] links = {R.id.tv_user_agreement, R.id.tv_privacy_policy};
        int[] types = {Constant.ServiceType.USER_AGREEMENT, Constant.ServiceType.PRIVACY_POLICY};
        for (int i = 0; i < links.length; i++) {
            click(tip, links[i]);
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(ServiceTipActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(types[i], page.getIntExtra(Constant.SERVICE_TYPE, 0));
            // The started page is built from its intent. Its text must carry both names and have
            // neither "***" nor "###" left in it.
            ServiceTipActivity terms = Robolectric.buildActivity(ServiceTipActivity.class, page).setup().get();
            String text = ((TextView) terms.findViewById(R.id.tv_content)).getText().toString();
            assertTrue(text, text.contains(appName) && text.contains(company) && !text.contains("***")
                    && !text.contains("###"));
        }

        // Agreeing dismisses the terms and leads to PermissionX's reason dialog. Its positive
        // button triggers the request, which is compared as a set because order isn't asserted.
        click(tip, R.id.btn_agree);
        assertNull(terms(main));
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(texts(reason.getWindow().getDecorView()).contains(main.getString(R.string.need_permission)));
        reason.findViewById(com.permissionx.guolindev.R.id.positiveBtn).performClick();
        idle();
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)),
                new HashSet<>(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)));
        assertFalse(main.isFinishing());

        // A fresh MainActivity shows no terms, so the agreement persisted.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(terms(again));
    }

    @Test
    public void decliningTheTermsFinishesMainAndTheyShowAgainNextStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Refusing finishes the activity and stores no agreement, so the next start asks again.
        click(terms(main), R.id.btn_refuse);
        assertTrue(main.isFinishing());
        assertNull(terms(main));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(terms(again).getDialog().isShowing());
    }

    @Test
    public void baseActivityAsksUntilApprovedRefusingFinishesAndBackGoesToItsFragmentFirst() {
        // The first instance is refused and finishes. The second still shows the terms, which
        // shows refusal was not remembered.
        TermsActivity refused = Robolectric.buildActivity(TermsActivity.class).setup().get();
        click(terms(refused), R.id.btn_refuse);
        assertTrue(refused.isFinishing());

        TermsActivity approved = Robolectric.buildActivity(TermsActivity.class).setup().get();
        TipServiceDialog tip = terms(approved);
        assertTrue(tip.getDialog().isShowing());
        click(tip, R.id.btn_agree);
        assertNull(terms(approved));
        assertFalse(approved.isFinishing());

        TermsActivity later = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertNull(terms(later));
        // A one-element array lets the anonymous fragment count calls, since a captured local must
        // be effectively final.
        int[] offered = {0};
        later.currentFragment = new BaseFragment() {
            @Override
            public boolean onBackPressed() {
                offered[0]++;
                return true;
            }
        };
        // BaseActivity hands back presses to currentFragment first. A true return consumes the
        // press, so the activity stays open.
        later.onBackPressed();
        assertEquals(1, offered[0]);
        assertFalse(later.isFinishing());
        // A plain BaseFragment does not consume the press, so the activity goes on to finish.
        later.currentFragment = new BaseFragment();
        later.onBackPressed();
        assertTrue(later.isFinishing());
    }
}
