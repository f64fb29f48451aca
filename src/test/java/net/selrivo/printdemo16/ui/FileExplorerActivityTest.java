/*
 * Tests FileExplorerActivity on a temporary tree: a docs folder holding c.txt, a hidden file, an
 * empty b.log and a five-byte a.txt, with external storage pointed at the tree's root and ".txt"
 * requested. All-files access starts in the default mode, so the screen first shows the rationale;
 * grantAccess switches the app-op to allowed and pauses and resumes the activity, after which the
 * list appears. rows reads the labels from the list, and clickRow taps a row by its label text, so
 * the tests depend on exact labels.
 */
package net.selrivo.printdemo16.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.selrivo.printdemo18.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerActivityTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    private ActivityController<FileExplorerActivity> controller;
    private FileExplorerActivity activity;
    private String parent;

    @Before
    public void setUp() throws Exception {
        root.newFolder("docs");
        root.newFile("docs/c.txt");
        root.newFile(".hidden");
        root.newFile("b.log");
        Files.write(root.newFile("a.txt").toPath(), "hello".getBytes());
        ShadowEnvironment.setExternalStorageDirectory(root.getRoot().toPath());
        // In the default mode access is not yet granted, so every test begins at the rationale
        // view.
        setAccess(AppOpsManager.MODE_DEFAULT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileExplorerActivity.class).putExtra("FileSuffix", ".txt");
        controller = Robolectric.buildActivity(FileExplorerActivity.class, intent).setup();
        activity = controller.get();
        parent = activity.getString(R.string.parent_directory);
    }

    private static void setAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the all-files app-op, by its string name, for this app's uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** Grants all-files access, as the settings screen does, and comes back. */
    private void grantAccess() {
        setAccess(AppOpsManager.MODE_ALLOWED);
        // Pausing and resuming mirrors coming back from the settings screen; the list only shows
        // after the resume.
        controller.pause().resume();
    }

    private ListView list() {
        return activity.findViewById(R.id.filesTreeView);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) {
            rows.add(list().getItemAtPosition(i).toString());
        }
        return rows;
    }

    private void clickRow(String label) {
        list().performItemClick(null, rows().indexOf(label), 0);
    }

    @Test
    public void asksForStorageAccessThenListsTheRootsVisibleEntries() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rationaleView).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
        activity.findViewById(R.id.permissionButton).performClick();
        assertEquals("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION",
                shadowOf(activity).getNextStartedActivity().getAction());

        grantAccess();
        assertEquals(View.VISIBLE, list().getVisibility());
        // The parent row comes first, directories carry a trailing "/", files read "name  size B",
        // and the hidden file is left out; b.log is listed although only .txt files can be picked.
        assertEquals(Arrays.asList(parent, "docs/", "a.txt  5 B", "b.log  0 B"), rows());

        // Up from the storage root to "/", which has no parent row and lists its own entries.
        for (int i = 0; i < root.getRoot().toPath().getNameCount(); i++) {
            clickRow(parent);
        }
        assertFalse(rows().contains(parent));
        // At "/", the first name of the temporary root's path appears as a directory row.
        assertTrue(rows().contains(root.getRoot().toPath().getName(0) + "/"));
    }

    @Test
    public void entersDirectoriesAndReturnsOnlyATxtPath() {
        grantAccess();
        clickRow("docs/");
        assertEquals(Arrays.asList(parent, "c.txt  0 B"), rows());
        clickRow(parent);
        // Coming back up lists docs/ again, just after the parent row.
        assertEquals("docs/", rows().get(1));

        // A file without the requested suffix only shows the support_txt_file toast, and the
        // screen stays open.
        clickRow("b.log  0 B");
        assertEquals(activity.getString(R.string.support_txt_file, ".txt"), ShadowToast.getTextOfLatestToast());
        clickRow("a.txt  5 B");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Picking a .txt file finishes the activity with RESULT_OK and the file's full path as
        // FILE_PATH.
        assertEquals(root.getRoot().getPath() + "/a.txt", shadowOf(activity).getResultIntent().getStringExtra("FILE_PATH"));
    }
}
