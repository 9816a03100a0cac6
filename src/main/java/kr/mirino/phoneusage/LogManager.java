package kr.mirino.phoneusage;

import java.io.File;

/**
 * The debug log file, kept beside the theme folder on external storage.
 */
public class LogManager {

	private static final File LOG_FILE = new File(new File(ThemeManager.DEFAULT_THEME_PATH).getParentFile(), "log.txt");

	/**
	 * Deletes the log file; nothing happens when there is none.
	 */
	public static void removeFile() {
		if (LOG_FILE.exists()) {
			boolean deleted = LOG_FILE.delete();
			Cons.log("log file deleted " + deleted);
		}
	}
}
