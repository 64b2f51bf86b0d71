package common.base.util;

/**
 * The name some screens use for the size text of {@link FileUtil}.
 */
public class FileSizeFormatter extends FileUtil {
}
