package app.printer;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.selrivo.printdemo18.R;

/**
 * Helpers for the file picker and for reading picked text files.
 */
public class FileUtils {

    /**
     * Charset name for a text file: UTF-16 when it starts with a UTF-16 byte order mark, UTF-8
     * when it has the UTF-8 mark or decodes as UTF-8, otherwise GBK.
     */
    public static String readFileEncoding(String path) throws IOException {
        byte[] data = Files.readAllBytes(new File(path).toPath());
        if (data.length >= 2 && ((data[0] == (byte) 0xFE && data[1] == (byte) 0xFF)
                || (data[0] == (byte) 0xFF && data[1] == (byte) 0xFE))) {
            return "UTF-16";
        }
        try {
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(data));
            return "UTF-8";
        } catch (CharacterCodingException e) {
            return "GBK";
        }
    }

    /**
     * The parent directory first (when there is one), then the entries whose names do not start
     * with a dot, directories before files, each group by name.
     */
    public static List<File> listVisibleFiles(File dir) {
        List<File> result = new ArrayList<>();
        if (dir.getParentFile() != null) {
            result.add(dir.getParentFile());
        }
        File[] files = dir.listFiles(file -> !file.getName().startsWith("."));
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            result.addAll(Arrays.asList(files));
        }
        return result;
    }

    public static String getParentLabel(Context context) {
        return context.getString(R.string.parent_directory);
    }

    /**
     * A directory shows its name with a trailing slash, a file its name and size.
     */
    public static String getItemLabel(Context context, File file) {
        if (file.isDirectory()) {
            return file.getName() + "/";
        }
        return file.getName() + "  " + Formatter.formatShortFileSize(context, file.length());
    }
}
