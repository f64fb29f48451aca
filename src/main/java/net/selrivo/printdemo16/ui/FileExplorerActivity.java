package net.selrivo.printdemo16.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import base.BaseActivity;
import app.databinding.FileListBaseBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;
import net.selrivo.printdemo18.R;
import app.printer.FileUtils;
import app.printer.StoragePermissions;
import app.printer.UiHelper;

/**
 * Browses storage and, on picking a matching file, finishes with its absolute path under
 * "FILE_PATH". Listing starts at the external storage root once storage access is held.
 */
public final class FileExplorerActivity extends BaseActivity<FileListBaseBinding> {

    public static final Companion COMPANION = new Companion(null);
    /**
     * Comma-separated accepted endings; empty accepts any file.
     */
    private String fileSuffix;
    private boolean hasPermission;
    private ArrayAdapter<String> adapter;
    /**
     * Same order as the adapter rows, so a clicked position maps straight to a File.
     */
    private List<? extends File> filesList;
    private File currentDir;

    public FileExplorerActivity() {
        this.fileSuffix = "";
    }

    private final void initViews() {
        ((FileListBaseBinding) this.binding).permissionButton.setOnClickListener(view -> onPermissionClick(this, view));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList());
        ((FileListBaseBinding) this.binding).filesTreeView.setAdapter(adapter);
        ((FileListBaseBinding) this.binding).filesTreeView.setOnItemClickListener((parent, view, position, id) -> onFileItemClick(this, parent, view, position, id));
    }

    private static final void onPermissionClick(FileExplorerActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        StoragePermissions.requestStorageAccess(this$0);
    }

    private static final void onFileItemClick(FileExplorerActivity this$0, AdapterView parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        List list = this$0.filesList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filesList");
            list = null;
        }
        // position indexes filesList, which browse keeps aligned with the rows.
        File file = (File) list.get(position);
        this$0.browse(file);
    }

    /**
     * A file is returned if it ends in an accepted suffix; anything else is listed as the new
     * directory.
     */
    private final void browse(File file) {
        if (file.isFile()) {
            if (this.fileSuffix.length() == 0) {
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "selectedItem.absolutePath");
                finishWithPath(absolutePath);
                return;
            }
            // Empty pieces are dropped, so ".txt,,.log" gives ".txt" and ".log". Matching is
            // case-sensitive: "A.TXT" does not match ".txt".
            Iterable split$default = StringsKt.split(this.fileSuffix, new String[]{","}, false, 0);
            Collection destination = new ArrayList();
            for (Object element : split$default) {
                String it = (String) element;
                if (((it.length() > 0 ? 1 : 0) != 0 ? it : null) != null) {
                    destination.add(element);
                }
            }
            for (String str : (List<String>) destination) {
                String it2 = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(it2, "selectedItem.absolutePath");
                if (StringsKt.endsWith(it2, str, false)) {
                    String absolutePath2 = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath2, "selectedItem.absolutePath");
                    finishWithPath(absolutePath2);
                    return;
                }
            }
            // No suffix matched; the toast shows the accepted list.
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String string = getString(R.string.support_txt_file);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.support_txt_file)");
            String format = String.format(string, Arrays.copyOf(new Object[]{this.fileSuffix}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            UiHelper.showToast(format);
            return;
        }
        this.currentDir = file;
        this.filesList = FileUtils.listVisibleFiles(file);
        ArrayAdapter<String> arrayAdapter = this.adapter;
        ArrayAdapter<String> updatedAdapter = null;
        if (arrayAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            arrayAdapter = null;
        }
        arrayAdapter.clear();
        ArrayAdapter<String> arrayAdapter2 = this.adapter;
        if (arrayAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            arrayAdapter2 = null;
        }
        List list2 = this.filesList;
        if (list2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filesList");
            list2 = null;
        }
        List listSizeOrDefault = list2;
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(listSizeOrDefault, 10));
        for (Object item : listSizeOrDefault) {
            File it = (File) item;
            // An entry equal to this directory's parent gets the parent label; every other entry
            // gets its item label.
            destination.add(Intrinsics.areEqual(it.getPath(), file.getParent()) ? FileUtils.getParentLabel(this) : FileUtils.getItemLabel(this, it));
        }
        arrayAdapter2.addAll((List) destination);
        ArrayAdapter<String> arrayAdapter3 = this.adapter;
        if (arrayAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        } else {
            updatedAdapter = arrayAdapter3;
        }
        updatedAdapter.notifyDataSetChanged();
    }

    private final void finishWithPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("FILE_PATH", path);
        // -1 is RESULT_OK, which CustomTestActivity checks before reading the path.
        setResult(-1, intent);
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
        String stringExtra = getIntent().getStringExtra("FileSuffix");
        // A missing extra means no suffix filter.
        this.fileSuffix = stringExtra == null ? "" : stringExtra;
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so that granting access elsewhere and returning shows the list.
        // Browsing restarts at the root each time.
        hasPermission = StoragePermissions.hasStorageAccess(this);
        if (hasPermission) {
            ((FileListBaseBinding) this.binding).rationaleLayout.setVisibility(View.GONE);
            ((FileListBaseBinding) this.binding).filesTreeView.setVisibility(View.VISIBLE);
            File rootFile = Environment.getExternalStorageDirectory();
            Intrinsics.checkNotNullExpressionValue(rootFile, "getExternalStorageDirectory()");
            browse(rootFile);
        } else {
            ((FileListBaseBinding) this.binding).rationaleLayout.setVisibility(View.VISIBLE);
            ((FileListBaseBinding) this.binding).filesTreeView.setVisibility(View.GONE);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
