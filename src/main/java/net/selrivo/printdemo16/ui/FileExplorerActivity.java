/*
 * Lists the folders and files of external storage so the user can walk the tree and pick one file,
 * whose absolute path is returned to the caller. On each resume it checks storage access: without
 * it, a rationale panel with a permission button is shown; with it, the listing restarts at the
 * storage root. browse descends into a folder by refreshing filesList and the adapter labels
 * together, so list positions line up. For a file, browse checks it against the comma-separated
 * suffixes from the FileSuffix extra and finishes with the path.
 */
package net.selrivo.printdemo16.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import app.databinding.FileListBaseBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import net.selrivo.printdemo18.R;
import app.printer.FileUtils;
import app.printer.StoragePermissions;
import app.printer.UiHelper;

public final class FileExplorerActivity extends BaseActivity<FileListBaseBinding> {

    /**
     * Comma-separated allowed endings; an empty value accepts any file.
     */
    private String fileSuffix;
    /**
     * Refreshed on every onResume.
     */
    private boolean hasPermission;
    private ArrayAdapter<String> adapter;
    /**
     * Entries in the same order as the adapter labels, so a clicked position indexes this list
     * directly.
     */
    private List<? extends File> filesList;
    private File currentDir;

    public FileExplorerActivity() {
        this.fileSuffix = "";
    }

    private final void initViews() {
        binding.permissionButton.setOnClickListener(view -> onPermissionClick(this, view));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList());
        binding.filesTreeView.setAdapter(adapter);
        binding.filesTreeView.setOnItemClickListener((parent, view, position, id) -> onFileItemClick(this, parent, view, position, id));
    }

    private static final void onPermissionClick(FileExplorerActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        StoragePermissions.requestStorageAccess(activity);
    }

    private static final void onFileItemClick(FileExplorerActivity activity, AdapterView parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        List<? extends File> list = activity.filesList;
        // Throws if browse has not yet set filesList.
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filesList");
            list = null;
        }
        File file = list.get(position);
        activity.browse(file);
    }

    /**
     * The suffix match is case-sensitive, and empty pieces are dropped. With "txt,,.log", a path
     * ending in "txt" or ".log" is accepted; any other file shows a toast naming the allowed
     * suffixes.
     */
    private final void browse(File file) {
        if (file.isFile()) {
            if (this.fileSuffix.length() == 0) {
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "selectedItem.absolutePath");
                finishWithPath(absolutePath);
                return;
            }
            List<String> pieces = StringsKt.split(this.fileSuffix, new String[]{","}, false, 0);
            List<String> suffixes = new ArrayList<>();
            for (String piece : pieces) {
                if (piece.length() > 0) {
                    suffixes.add(piece);
                }
            }
            for (String suffix : suffixes) {
                String path = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(path, "selectedItem.absolutePath");
                if (StringsKt.endsWith(path, suffix, false)) {
                    finishWithPath(path);
                    return;
                }
            }
            String template = getString(R.string.support_txt_file);
            Intrinsics.checkNotNullExpressionValue(template, "getString(R.string.support_txt_file)");
            String message = String.format(template, this.fileSuffix);
            Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
            UiHelper.showToast(message);
            return;
        }
        // Entering a folder replaces the whole listing.
        this.currentDir = file;
        this.filesList = FileUtils.listVisibleFiles(file);
        ArrayAdapter<String> adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            adapter = null;
        }
        adapter.clear();
        List<? extends File> files = this.filesList;
        if (files == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filesList");
            files = null;
        }
        // The size hint only presizes the label list.
        List<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(files, 10));
        for (File entry : files) {
            // An entry whose path equals the parent of the browsed folder gets the parent label;
            // every other entry gets its own item label.
            labels.add(Intrinsics.areEqual(entry.getPath(), file.getParent()) ? FileUtils.getParentLabel(this) : FileUtils.getItemLabel(this, entry));
        }
        adapter.addAll(labels);
        adapter.notifyDataSetChanged();
    }

    private final void finishWithPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("FILE_PATH", path);
        // CustomTestActivity checks RESULT_OK before reading the path.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleRes(R.string.file_manager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_explorer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String suffixExtra = getIntent().getStringExtra("FileSuffix");
        // A missing extra leaves fileSuffix empty, so any file is accepted.
        this.fileSuffix = suffixExtra == null ? "" : suffixExtra;
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so a change in access is picked up whenever the activity returns
        // to the front.
        hasPermission = StoragePermissions.hasStorageAccess(this);
        if (hasPermission) {
            binding.rationaleLayout.setVisibility(View.GONE);
            binding.filesTreeView.setVisibility(View.VISIBLE);
            File rootFile = Environment.getExternalStorageDirectory();
            Intrinsics.checkNotNullExpressionValue(rootFile, "getExternalStorageDirectory()");
            browse(rootFile);
        } else {
            binding.rationaleLayout.setVisibility(View.VISIBLE);
            binding.filesTreeView.setVisibility(View.GONE);
        }
    }
}
