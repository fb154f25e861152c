/*
 * Robolectric tests for MainActivity's second bottom-navigation tab, whose first page lists the
 * spreadsheet files in ExcelHelper's excel directory and whose second page copies bundled template
 * assets into the download directory. Each test either seeds the excel directory with copyAsset or
 * creates a sheet through POIExcelModeActivity, then reaches a page with openTab and page and
 * checks RecyclerView rows fetched with row. Every row lookup first lays the view out at
 * 1080x1920, because holders exist only after a layout pass. Started activities are read off the
 * activity shadow one at a time, so each click that starts an activity is followed by exactly one
 * getNextStartedActivity.
 */
package com.hello.edll.ui.tabcenterleft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.smarttable.POIExcelModeActivity;
import com.bin.david.smarttable.utils.ExcelHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.hello.edll.AppTest;
import com.hello.edll.MainActivity;
import com.hello.edll.R;
import com.hello.edll.extension.ContextExtKt;
import com.hello.xiuzcommonlibrary.utils.CacheUtil;
import com.hello.xiuzcommonlibrary.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the sheets centre (second tab), the user's sheets and the templates. */
public class SheetsTest extends AppTest {

    @Test
    public void createdSheetIsListedAndOpensForEdit() {
        // The controller is kept so that MainActivity can be paused and stopped while the editor
        // runs, then restarted. The list assertions further down rely on the history page being
        // current again once the activity resumes.
        ActivityController<MainActivity> ctl = mainController();
        MainActivity main = ctl.get();
        Fragment centre = openTab(main, R.id.navigation_center_left);
        TabLayout tabs = centre.requireView().findViewById(R.id.tabs);
        assertEquals("历史记录", tabs.getTabAt(0).getText().toString());
        assertEquals("模板下载", tabs.getTabAt(1).getText().toString());
        // The page fragment is fetched once, before the sheet is created, and is read again after
        // the restart, so the test relies on the same page instance surviving the pause and
        // resume.
        Fragment history = page(centre, 0);
        // On this tab the history page hides its toolbar; the same page reached from the mine tab
        // shows it, as editRecordFromMineTabShowsToolbarAndGoesBack checks.
        assertEquals(View.GONE, history.requireView().findViewById(R.id.my_toolbar).getVisibility());
        assertEquals(View.VISIBLE, history.requireView().findViewById(R.id.tv_empty).getVisibility());

        centre.requireView().findViewById(R.id.btn_create).performClick();
        idle();
        // The create button starts the editor in MODE_NEW with no path, so the editor starts from
        // an empty table.
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(POIExcelModeActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(POIExcelModeActivity.MODE_NEW, create.getIntExtra("mode", -1));

        // MainActivity is paused and stopped before the editor is built, so the lifecycle matches
        // the editor covering the main screen.
        ctl.pause().stop();
        ActivityController<POIExcelModeActivity> editor = Robolectric.buildActivity(POIExcelModeActivity.class, create).setup();
        cell(editor.get(), 0, 0).setText("预算");
        // The editor is taken through pause, stop and destroy before the main screen comes back,
        // so the single file asserted below must already be on disk once the editor is torn down.
        editor.pause().stop().destroy();
        ctl.restart().start().resume();
        idle();

        RecyclerView list = history.requireView().findViewById(R.id.rcl_list);
        // listFiles counts every file in the directory, so the count of 1 only holds if the excel
        // directory holds nothing else when this test starts.
        File[] saved = new File(ExcelHelper.getExcelDir(app)).listFiles();
        assertEquals(1, saved.length);
        assertEquals(1, list.getAdapter().getItemCount());
        // A newly created sheet is listed under a default name rather than anything typed into its
        // cells.
        assertEquals("新建表格", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, history.requireView().findViewById(R.id.tv_empty).getVisibility());

        row(list, 0).performClick();
        // Clicking a listed row opens the editor in MODE_EDIT and passes the absolute path of the
        // file that was saved.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(POIExcelModeActivity.MODE_EDIT, edit.getIntExtra("mode", -1));
        assertEquals(saved[0].getAbsolutePath(), edit.getStringExtra("path"));
        POIExcelModeActivity opened = Robolectric.buildActivity(POIExcelModeActivity.class, edit).setup().get();
        // Reopening from that path must show the text typed before the save, which proves the cell
        // content went through the file and back.
        assertEquals("预算", cell(opened, 0, 0).getText().toString());
    }

    @Test
    public void renameAndDeleteThroughMoreSheet() throws Exception {
        File dir = new File(ExcelHelper.getExcelDir(app));
        // Both seeds carry a .xls extension, yet they are looked up below by their names without
        // it, so the list strips the extension from the names it shows.
        File first = copyAsset("excel/study/grades.xls", new File(dir, "成绩.xls"));
        File second = copyAsset("excel/study/timetable.xls", new File(dir, "课表.xls"));
        MainActivity main = startMain();
        Fragment history = page(openTab(main, R.id.navigation_center_left), 0);
        RecyclerView list = history.requireView().findViewById(R.id.rcl_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The position is looked up rather than assumed, because the test does not fix the order
        // in which the two files are listed.
        int at = indexOf(list, "成绩");
        assertTrue(at >= 0);
        // The size column shows the file's length in bytes, formatted by CacheUtil.formatFileSize.
        assertEquals(CacheUtil.formatFileSize(first.length()),
                ((TextView) row(list, at).findViewById(R.id.tv_size)).getText().toString());

        // Rename: an empty name only warns; a name renames in the same folder with the same extension.
        DialogFragment rename = more(history, list, at, R.id.tv_copy);
        EditText input = rename.requireDialog().findViewById(R.id.edt_input);
        assertEquals("成绩", input.getText().toString());
        input.setText("");
        // With an empty input, yes only raises a toast; the file keeps its old name.
        rename.requireDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        assertEquals("请输入文件名", ShadowToast.getTextOfLatestToast());
        assertTrue(first.exists());

        // A fresh more() call is needed for each attempt, because more() asserts that the bottom
        // sheet is showing and that the dialog is found again under its tag.
        rename = more(history, list, at, R.id.tv_copy);
        ((EditText) rename.requireDialog().findViewById(R.id.edt_input)).setText("期末成绩");
        rename.requireDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        assertFalse(first.exists());
        // The new name keeps the old extension and stays in the same folder.
        assertTrue(new File(dir, "期末成绩.xls").isFile());
        // The renamed row stays at the same position, so a rename updates the row in place rather
        // than reordering the list.
        assertEquals("期末成绩", ((TextView) row(list, at).findViewById(R.id.tv_name)).getText().toString());

        // The name of the other sheet replaces nothing.
        rename = more(history, list, at, R.id.tv_copy);
        ((EditText) rename.requireDialog().findViewById(R.id.edt_input)).setText("课表");
        rename.requireDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        // Renaming to the name of the other file changes neither file, and the row below keeps its
        // name.
        assertTrue(new File(dir, "期末成绩.xls").isFile() && second.isFile());
        assertEquals("期末成绩", ((TextView) row(list, at).findViewById(R.id.tv_name)).getText().toString());

        // Delete: cancel keeps the file; confirm removes file and row; the last one leaves the empty text.
        more(history, list, at, R.id.tv_delete).requireDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        // Cancel in the delete dialog leaves both rows in the list.
        assertEquals(2, list.getAdapter().getItemCount());
        more(history, list, at, R.id.tv_delete).requireDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        assertFalse(new File(dir, "期末成绩.xls").exists());
        assertEquals(1, list.getAdapter().getItemCount());
        // After the delete, the remaining file moves up to position 0.
        assertEquals("课表", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // The empty text stays hidden while any row is left.
        assertEquals(View.GONE, history.requireView().findViewById(R.id.tv_empty).getVisibility());

        // Deleting the last row must bring the empty text back.
        more(history, list, 0, R.id.tv_delete).requireDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        assertFalse(second.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.requireView().findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void sheetWithoutExtensionIsListedByItsName() throws Exception {
        File dir = new File(ExcelHelper.getExcelDir(app));
        // The seed has no extension at all, and the test expects it to be listed under its full
        // file name.
        copyAsset("excel/study/grades.xls", new File(dir, "成绩"));
        Fragment history = page(openTab(startMain(), R.id.navigation_center_left), 0);
        RecyclerView list = history.requireView().findViewById(R.id.rcl_list);
        assertEquals("成绩", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void templateIsCopiedThenOpenedThroughFileProvider() {
        MainActivity main = startMain();
        Fragment centre = openTab(main, R.id.navigation_center_left);
        ((TabLayout) centre.requireView().findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        // The template page is looked up only after its tab is selected, because the ViewPager2
        // creates that page's fragment only then.
        Fragment moban = page(centre, 1);
        RecyclerView grid = moban.requireView().findViewById(R.id.rcl_list);
        // The grid fills asynchronously, so the test waits until all four template rows are
        // present.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals(R.mipmap.moban_img2,
                shadowOf(((ImageView) row(grid, 1).findViewById(R.id.iv_pic)).getDrawable()).getCreatedFromResId());

        String name = ((TextView) row(grid, 0).findViewById(R.id.tv_name)).getText().toString();
        // The file name shown in the row is also the name the copy gets in the download directory;
        // the content URI checked further down ends with the same name.
        File copy = new File(ContextExtKt.getExcelDownLoadDir(app), name);
        assertFalse(copy.exists());
        // The download button is visible only while no copy exists.
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.btn_download).getVisibility());
        row(grid, 0).performClick();
        idle();
        // The first click only copies the template: it toasts the target path and hides the
        // download button, and it starts no activity.
        assertTrue(copy.length() > 0);
        assertEquals("已保存文件到：" + copy.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.btn_download).getVisibility());

        // A second click on a template that has already been copied opens it instead of copying it
        // again.
        row(grid, 0).performClick();
        idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        // The URI is a content URI from the app's FileProvider authority, carrying the read-grant
        // flag, so a viewer in another app can open the private file without access to the raw
        // path.
        assertEquals("com.hello.edll.fileprovider", uri.getAuthority());
        assertEquals(name, uri.getLastPathSegment());
        assertEquals("application/vnd.ms-excel", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void moreTemplatesListsTheSelectedTagsFolder() throws Exception {
        MainActivity main = startMain();
        Fragment centre = openTab(main, R.id.navigation_center_left);
        ((TabLayout) centre.requireView().findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        page(centre, 1).requireView().findViewById(R.id.btnMore).performClick();
        idle();
        // btnMore navigates to the more-templates destination inside the same navigation graph.
        assertEquals(R.id.navigation_moban_more, currentDestination(main));
        Fragment more = shown(main);
        RecyclerView tags = more.requireView().findViewById(R.id.rcl_tag);
        RecyclerView files = more.requireView().findViewById(R.id.rcl_moban);
        // There is one tag for each folder under the excel assets, in the order that AssetManager
        // lists them, and the first tag is selected at the start.
        String[] folders = app.getAssets().list("excel");
        assertEquals(folders.length, tags.getAdapter().getItemCount());
        assertEquals(folders[0], tagText(tags, 0).getText().toString());
        waitFor(() -> files.getAdapter().getItemCount() > 0);
        assertArrayEquals(app.getAssets().list("excel/" + folders[0]), names(files));
        // The selected tag is drawn with larger text than the others, and this is the only
        // selection cue the test checks.
        assertTrue(tagText(tags, 0).getTextSize() > tagText(tags, 1).getTextSize());

        row(tags, 1).performClick();
        // Clicking a tag swaps the file list to that folder. The list helper wraps the IOException
        // so that it can be called inside this lambda.
        waitFor(() -> Arrays.equals(names(files), list("excel/" + folders[1])));
        assertTrue(tagText(tags, 1).getTextSize() > tagText(tags, 0).getTextSize());

        row(files, 0).performClick();
        idle();
        // A click on a file copies it into the download directory, as on the template page, and
        // hides its download button.
        assertTrue(new File(ContextExtKt.getExcelDownLoadDir(app), names(files)[0]).isFile());
        assertEquals(View.GONE, row(files, 0).findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void editRecordFromMineTabShowsToolbarAndGoesBack() {
        MainActivity main = startMain();
        Fragment mine = openTab(main, R.id.navigation_mine);
        // The mine tab's cl_edit_num entry opens the navigation_myexcel destination, which is the
        // history list with its toolbar shown.
        mine.requireView().findViewById(R.id.cl_edit_num).performClick();
        idle();
        assertEquals(R.id.navigation_myexcel, currentDestination(main));
        View toolbar = shown(main).requireView().findViewById(R.id.my_toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("编辑记录", ((TextView) toolbar.findViewById(R.id.toolbar_title)).getText().toString());
        // The toolbar back button pops back to the mine tab.
        toolbar.findViewById(R.id.toolbar_back).performClick();
        idle();
        assertEquals(R.id.navigation_mine, currentDestination(main));
    }

    // ---- helpers ----

    /** Like startMain(), but keeps the controller so the app can be paused and resumed. */
    private ActivityController<MainActivity> mainController() {
        // The preference is written before setup(), so it is already stored when MainActivity is
        // created.
        SharedPreferencesUtil.getInstance(app).putData("service_tip_agreed", true);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static Fragment openTab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(item);
        idle();
        return shown(main);
    }

    private static Fragment shown(MainActivity main) {
        // The NavHostFragment's primary navigation fragment is the fragment of the current
        // destination.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static int currentDestination(MainActivity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** The ViewPager2 page at position, laid out. */
    private static Fragment page(Fragment centre, int position) {
        layout(centre.requireView());
        // A ViewPager2 fragment adapter tags each page "f" followed by its item id, which equals
        // the position by default. The centre view is laid out first because the pager creates
        // pages only after it has been measured.
        Fragment page = centre.getChildFragmentManager().findFragmentByTag("f" + position);
        assertNotNull("page " + position, page);
        return page;
    }

    private static void layout(View view) {
        // The exact 1080x1920 measure and layout stands in for the layout pass that the
        // Robolectric test does not run on its own here; without it RecyclerView binds no holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        idle();
    }

    private static View row(RecyclerView rv, int position) {
        layout(rv);
        // This helper does not scroll, so a position outside the laid-out viewport has no holder
        // and fails the assertNotNull instead of returning a row.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static int indexOf(RecyclerView rv, String name) {
        // A linear scan over the adapter count that lays out again for each row; it returns -1
        // when no row shows the name.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (name.equals(((TextView) row(rv, i).findViewById(R.id.tv_name)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static String[] names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Reads names only through row(), so every position must fit in the viewport.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out.toArray(new String[0]);
    }

    private String[] list(String folder) {
        try {
            return app.getAssets().list(folder);
        } catch (java.io.IOException e) {
            // Rethrowing as AssertionError lets this be called inside a waitFor lambda, which
            // cannot throw a checked IOException.
            throw new AssertionError(e);
        }
    }

    private static TextView tagText(RecyclerView tags, int position) {
        return row(tags, position).findViewById(R.id.tv_tag);
    }

    /** ⋯ of a row, then an entry of the bottom sheet; returns the dialog it opens. */
    private static DialogFragment more(Fragment history, RecyclerView list, int position, int entry) {
        // The ⋯ button opens a bottom sheet, found as the most recent dialog. Choosing an entry
        // must close that sheet before the history fragment shows its DialogFragment under the tag
        // tip_dialog.
        row(list, position).findViewById(R.id.btn_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(entry).performClick();
        idle();
        assertFalse(sheet.isShowing());
        DialogFragment dialog = (DialogFragment) history.getChildFragmentManager().findFragmentByTag("tip_dialog");
        assertNotNull(dialog);
        return dialog;
    }

    /** The box of a cell in the sheet editor (row 0 of the table is the column header). */
    private static EditText cell(POIExcelModeActivity editor, int r, int c) {
        TableLayout table = editor.findViewById(R.id.excel_table);
        // Both indexes are shifted by one: row 0 of the table is the header, and the first child
        // of each row is skipped too, so cell(…, 0, 0) is the second child of the table's second
        // row.
        return (EditText) ((TableRow) table.getChildAt(r + 1)).getChildAt(c + 1);
    }

    private File copyAsset(String asset, File target) throws Exception {
        // FileOutputStream creates the file but not its folder, so the excel directory must
        // already exist; an existing target is overwritten.
        try (InputStream in = app.getAssets().open(asset); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the asset. The target
            // is returned so that callers can keep a handle on the copied file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }
}
