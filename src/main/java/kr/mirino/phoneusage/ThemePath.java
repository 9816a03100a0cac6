/*
 * Unpacks theme zip archives on external storage into fixed theme directories. For the zips beside
 * a given file, it renames each extracted folder to the package declared in its
 * AndroidManifest.xml. Every extraction goes through unzip, which wipes the target directory,
 * rejects the archive if any entry's canonical path would land outside it, then extracts
 * everything with euc-kr entry names. deleteRecursive and deleateAndMakePath do the clearing.
 * getPackageName reads the manifest with DOCTYPE declarations turned off where the parser allows
 * it.
 */
package kr.mirino.phoneusage;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ThemePath {
    public static String DRAWABLE_XHDPI              = "/theme/res/drawable-xhdpi/";
    public static String DRAWABLE_HDPI               = "/theme/res/drawable-hdpi/";
    public static String DRAWABLE_XHDPI_1280         = "/theme/res/drawable-xhdpi-1280x720/";

    /**
     * These relative paths carry no storage root. The two paths below prepend the external storage
     * directory once, when the class loads.
     */
    public static String THEME_PATH_MIRINO_PHONE      = "iconnect/dodolphone/.theme";
    public static String THEME_PATH_PTS_KEYBOARD     = "Android/data/com.wzdworks.themekeyboard/.theme";
    public static String THEME_PATH_PTS_LOCK         = "iconnect/ptslock/.theme";
    public static String THEME_PATH_PTS_CLOCK        = "iconnect/clock/.theme";
    public static String THEME_PATH_PTS_CLEAN        = "iconnect/.bc";
    public static String THEME_PATH_PTS_FLASH        = "iconnect/flashlight/.theme";
    public static String THEME_PATH_PTS_STAMP        = "iconnect/emoticon/.theme";
    public static String THEME_PATH_PTS_THEMEDDAY    = "iconnect/themedday/.theme";
    public static String THEME_PATH_THEME_MP3        = "iconnect/theme_mp3/.theme";

    public static String THEME_PATH_CUSTOM_THEME     = Environment.getExternalStorageDirectory()
            + "/iconnect/customtheme/.theme";

    public static String THEME_PATH_PHONE_CASE_THEME = Environment.getExternalStorageDirectory()
            + "/iconnect/phonecase/.temp/package";


    /**
     * Leaves targetPath as an empty directory: an existing file or tree is removed first, then the
     * directories are recreated.
     */
    public static void deleateAndMakePath(String targetPath) {
        File targetDir = new File(targetPath);
        if (targetDir.exists()) {
            deleteRecursive(targetDir);
        }
        targetDir.mkdirs();
    }

    /**
     * Clears the phone case package directory, then extracts the archive into the custom theme
     * directory. Returns false when the zip is missing or unzip throws.
     */
    public static boolean unZipPhoneCaseTheme (String zipPath) {
        deleateAndMakePath(THEME_PATH_PHONE_CASE_THEME);

        File targetDir = new File(THEME_PATH_CUSTOM_THEME);
        targetDir.mkdirs();

        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            return false;
        }

        try {
            unzip(zipFile, targetDir);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static boolean unZipCustomTheme (String unUsePath, String zipPath) {
        // unUsePath 는 더이상 사용되는 곳이 없네...
        deleateAndMakePath(THEME_PATH_CUSTOM_THEME);

        File targetDir = new File(THEME_PATH_CUSTOM_THEME);
        targetDir.mkdirs();

        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            return false;
        }

        try {
            unzip(zipFile, targetDir);
            return true;
        } catch (Exception e) {
        }
        return true;
    }

    /*
     * 같은 폴더의 .zip 파일들을 각각 압축풀어서 폴더 이름을 package 명으로 바꾸어 준다.
     */
    public static void unZipTheme(String zipPath, String packageName) {
        // packageName is used as a file path: the archives are read from its parent directory, and
        // nothing happens if the file itself is absent.
        File file = new File(packageName);
        if (!file.exists()) {
            return;
        }

        File themeDir = new File(file.getParent());

        String unzipPackageName = null;
        File[] fileList = themeDir.listFiles();
        // Each file whose absolute path contains ".zip" is extracted to a folder named after it,
        // so themes/foo.zip goes to themes/foo. That folder becomes themes/com.example.theme when
        // its manifest declares that package, and any folder already at that name is deleted
        // first.
        for (File zip : fileList) {
            if (zip.isDirectory()) {
                continue;
            }

            String zipfilepath = zip.getAbsolutePath();
            if (zipfilepath.contains(".zip")) {
                String unzipPath = file.getParent() + "/" + getFileName(zip.getName());
                File unzipFile = new File(unzipPath);
                // A failure is swallowed per archive so the loop moves on to the next file. The
                // zip is deleted only once its extraction has succeeded, even when no package name
                // was found.
                try {
                    unzip(zip, unzipFile);

                    unzipPackageName = getPackageName(unzipPath);
                    if (unzipPackageName != null) {
                        File unzip = new File(file.getParent() + "/" + unzipPackageName);
                        if (unzip.exists()) {
                            deleteRecursive(unzip);
                        }
                        unzipFile.renameTo(unzip);
                    }
                    zip.delete();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Drops everything from the last dot, so "a.b.zip" gives "a.b"; a name with no dot makes
     * substring throw.
     */
    private static String getFileName(String filename) {
        return filename.substring(0, filename.lastIndexOf("."));
    }

    /**
     * Takes the part after the last slash up to the last dot: "/sdcard/theme/foo.apk" gives "foo".
     * A path with no slash starts at index 0.
     */
    public static String getOnlyFileName(String packageName) {
        int startIndex = packageName.lastIndexOf("/");

        if (startIndex < 0) {
            startIndex = 0;
        } else {
            startIndex++;
        }

        return packageName.substring(startIndex, packageName.lastIndexOf("."));
    }

    /**
     * Any existing targetDir is wiped and recreated first, so old contents never mix with the
     * archive's. Every entry is checked before extractAll, so one escaping entry aborts the
     * archive with nothing extracted. The exception is printed and rethrown to the caller.
     */
    public static void unzip(File zipfile, File targetDir) throws Exception {
        try {
            ZipFile zf = new ZipFile(zipfile);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            } else {
                deleteRecursive(targetDir);
                targetDir.mkdirs();
            }

            // Set before the headers are read, so the names checked below are decoded the same way
            // as the names extracted.
            zf.setFileNameCharset("euc-kr");
            String basePath = targetDir.getCanonicalPath();
            for (Object header : zf.getFileHeaders()) {
                String entryName = ((FileHeader) header).getFileName();
                if (!isInsideDir(basePath, new File(targetDir, entryName))) {
                    throw new Exception("Invalid zip entry: " + entryName);
                }
            }
            zf.extractAll(targetDir.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. Appending the
     * separator stops a sibling such as /a/bc from passing as inside /a/b.
     */
    private static boolean isInsideDir(String basePath, File entry) throws java.io.IOException {
        String entryPath = entry.getCanonicalPath();
        return entryPath.equals(basePath) || entryPath.startsWith(basePath + File.separator);
    }

    /**
     * Deletes children before their directory, because File.delete does not remove a non-empty
     * directory; a plain file is simply deleted.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Reads the package attribute of the first manifest element in <dir>/AndroidManifest.xml.
     * Returns null when the file is missing, the attribute is absent or parsing fails, including a
     * document with no manifest element.
     */
    private static String getPackageName(String manifestXMLPath) {
        StringBuilder builder = new StringBuilder(manifestXMLPath);
        builder.append("/AndroidManifest.xml");
        File manifest = new File(builder.toString());
        if (!manifest.exists()) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(manifest);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // DTD 와 외부 엔티티를 허용하지 않는다.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
                // 지원하지 않는 파서는 기본 설정을 사용한다.
            }
            DocumentBuilder builederFactory = factory.newDocumentBuilder();

            Document doc = builederFactory.parse(fis);
            Node root = doc.getElementsByTagName("manifest").item(0);

            Node name = root.getAttributes().getNamedItem("package");
            if (name != null) {
                return name.getTextContent();
            }

        } catch (Exception e) {
        } finally {
            // Runs on every way out of the try, and closeQuietly accepts the null left when the
            // stream was never opened.
            IOUtils.closeQuietly(fis);
        }
        return null;
    }
}
