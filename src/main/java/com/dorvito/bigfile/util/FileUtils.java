/*
 * Static helpers for showing files: they map a name to a FileType by its extension, build a gray
 * FontAwesome icon drawable, and format sizes, modification dates and permissions as text. The
 * extension table is filled once, in a static block, from the FileType constants and then wrapped
 * read-only. getFileType depends on getExtension, which uses lastDotIndex and lastSeparatorIndex
 * so that a dot inside a folder name is not taken as the file's extension. The size, date and
 * permission formatters each read only their own arguments, apart from the shared date format.
 */
package com.dorvito.bigfile.util;

import android.content.Context;
import android.graphics.Color;

import com.dorvito.bigfile.model.FileType;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import java.io.File;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FileUtils {

    /**
     * Medium date with short time, in the default locale in effect when the class loads.
     */
    private static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

    /**
     * Each category pairs a label with an icon, and several share one: executable and system both
     * use the cog, web and develop both use the code icon, and every color is green.
     */
    private static final FileType TEXT_TYPE = new FileType("text", FontAwesome.Icon.faw_file_text_o, Color.GREEN);
    private static final FileType DATA_TYPE = new FileType("data", FontAwesome.Icon.faw_files_o, Color.GREEN);
    private static final FileType AUDIO_TYPE = new FileType("audio", FontAwesome.Icon.faw_music, Color.GREEN);
    private static final FileType VIDEO_TYPE = new FileType("video", FontAwesome.Icon.faw_film, Color.GREEN);
    private static final FileType MODEL_3D_TYPE = new FileType("3D image", FontAwesome.Icon.faw_cube, Color.GREEN);
    private static final FileType RASTER_IMAGE_TYPE = new FileType("raster image", FontAwesome.Icon.faw_file_image_o, Color.GREEN);
    private static final FileType VECTOR_IMAGE_TYPE = new FileType("vector image", FontAwesome.Icon.faw_file_image_o, Color.GREEN);
    private static final FileType PAGE_LAYOUT_TYPE = new FileType("page layout", FontAwesome.Icon.faw_file_pdf_o, Color.GREEN);
    private static final FileType SPREADSHEET_TYPE = new FileType("spreadsheet", FontAwesome.Icon.faw_file_excel_o, Color.GREEN);
    private static final FileType PRESENTATION_TYPE = new FileType("presentation", FontAwesome.Icon.faw_file_powerpoint_o, Color.GREEN);
    private static final FileType DATABASE_TYPE = new FileType("database", FontAwesome.Icon.faw_database, Color.GREEN);
    private static final FileType EXECUTABLE_TYPE = new FileType("executable", FontAwesome.Icon.faw_cog, Color.GREEN);
    private static final FileType GAME_TYPE = new FileType("game", FontAwesome.Icon.faw_gamepad, Color.GREEN);
    private static final FileType CAD_TYPE = new FileType("CAD", FontAwesome.Icon.faw_object_group, Color.GREEN);
    private static final FileType GIS_TYPE = new FileType("GIS", FontAwesome.Icon.faw_tree, Color.GREEN);
    private static final FileType WEB_TYPE = new FileType("web", FontAwesome.Icon.faw_code, Color.GREEN);
    private static final FileType PLUGIN_TYPE = new FileType("plugin", FontAwesome.Icon.faw_plug, Color.GREEN);
    private static final FileType FONT_TYPE = new FileType("font", FontAwesome.Icon.faw_font, Color.GREEN);
    private static final FileType SYSTEM_TYPE = new FileType("system", FontAwesome.Icon.faw_cog, Color.GREEN);
    private static final FileType SETTINGS_TYPE = new FileType("settings", FontAwesome.Icon.faw_wrench, Color.GREEN);
    private static final FileType ARCHIVE_TYPE = new FileType("compressed", FontAwesome.Icon.faw_file_archive_o, Color.GREEN);
    private static final FileType DISK_TYPE = new FileType("disk", FontAwesome.Icon.faw_floppy_o, Color.GREEN);
    private static final FileType DEVELOPER_TYPE = new FileType("develop", FontAwesome.Icon.faw_code, Color.GREEN);
    private static final FileType BACKUP_TYPE = new FileType("backup", FontAwesome.Icon.faw_clone, Color.GREEN);
    private static final FileType MISC_TYPE = new FileType("misc", FontAwesome.Icon.faw_download, Color.GREEN);
    /**
     * Returned for any extension the table lacks, as well as for names without one.
     */
    private static final FileType UNKNOWN_TYPE = new FileType("unknown", FontAwesome.Icon.faw_file_o, Color.GREEN);

    /**
     * Keys are lower case extensions without the dot; getExtension lower-cases the name's own.
     */
    private static final Map<String, FileType> EXTENSION_TYPES;

    static {
        // The table is built in a plain HashMap first and wrapped read-only only afterwards, so
        // the puts below can run.
        Map<String, FileType> map = new HashMap<>();

        // A later put for the same key replaces the earlier value, so each extension ends up with
        // the type of its last entry.
        map.put("doc", TEXT_TYPE);
        map.put("odt", TEXT_TYPE);
        map.put("docx", TEXT_TYPE);
        map.put("log", TEXT_TYPE);
        map.put("msg", TEXT_TYPE);
        map.put("odt", TEXT_TYPE);
        map.put("pages", TEXT_TYPE);
        map.put("rtf", TEXT_TYPE);
        map.put("tex", TEXT_TYPE);
        map.put("txt", TEXT_TYPE);
        map.put("wpd", TEXT_TYPE);
        map.put("wps", TEXT_TYPE);
        map.put("srt", TEXT_TYPE);
        map.put("sub", TEXT_TYPE);

        map.put("csv", DATA_TYPE);
        map.put("pak", DATA_TYPE);
        map.put("dat", DATA_TYPE);
        map.put("ged", DATA_TYPE);
        map.put("key", DATA_TYPE);
        map.put("keychain", DATA_TYPE);
        map.put("sdf", DATA_TYPE);
        map.put("tar", DATA_TYPE);
        map.put("tax2014", DATA_TYPE);
        map.put("tax2015", DATA_TYPE);
        map.put("vcf", DATA_TYPE);
        map.put("xml", DATA_TYPE);
        map.put("json", DATA_TYPE);

        map.put("aif", AUDIO_TYPE);
        map.put("iff", AUDIO_TYPE);
        map.put("m3u", AUDIO_TYPE);
        map.put("m4a", AUDIO_TYPE);
        map.put("mid", AUDIO_TYPE);
        map.put("mp3", AUDIO_TYPE);
        map.put("mpa", AUDIO_TYPE);
        map.put("wav", AUDIO_TYPE);
        map.put("wma", AUDIO_TYPE);

        map.put("3g2", VIDEO_TYPE);
        map.put("3gp", VIDEO_TYPE);
        map.put("asf", VIDEO_TYPE);
        map.put("avi", VIDEO_TYPE);
        map.put("flv", VIDEO_TYPE);
        map.put("m4v", VIDEO_TYPE);
        map.put("mov", VIDEO_TYPE);
        map.put("mp4", VIDEO_TYPE);
        map.put("mpg", VIDEO_TYPE);
        map.put("rm", VIDEO_TYPE);
        map.put("swf", VIDEO_TYPE);
        map.put("vob", VIDEO_TYPE);
        map.put("wmv", VIDEO_TYPE);
        map.put("mkv", VIDEO_TYPE);

        map.put("3dm", MODEL_3D_TYPE);
        map.put("3ds", MODEL_3D_TYPE);
        map.put("max", MODEL_3D_TYPE);
        map.put("obj", MODEL_3D_TYPE);

        map.put("bmp", RASTER_IMAGE_TYPE);
        map.put("dds", RASTER_IMAGE_TYPE);
        map.put("gif", RASTER_IMAGE_TYPE);
        map.put("jpg", RASTER_IMAGE_TYPE);
        map.put("jpeg", RASTER_IMAGE_TYPE);
        map.put("png", RASTER_IMAGE_TYPE);
        map.put("psd", RASTER_IMAGE_TYPE);
        map.put("pspimage", RASTER_IMAGE_TYPE);
        map.put("tga", RASTER_IMAGE_TYPE);
        map.put("thm", RASTER_IMAGE_TYPE);
        map.put("tif", RASTER_IMAGE_TYPE);
        map.put("tiff", RASTER_IMAGE_TYPE);
        map.put("yuv", RASTER_IMAGE_TYPE);

        // These share the image icon with the raster types, so only the label tells vector and
        // raster apart.
        map.put("ai", VECTOR_IMAGE_TYPE);
        map.put("eps", VECTOR_IMAGE_TYPE);
        map.put("ps", VECTOR_IMAGE_TYPE);
        map.put("svg", VECTOR_IMAGE_TYPE);

        map.put("indd", PAGE_LAYOUT_TYPE);
        map.put("pct", PAGE_LAYOUT_TYPE);
        map.put("pdf", PAGE_LAYOUT_TYPE);

        map.put("xlr", SPREADSHEET_TYPE);
        map.put("xls", SPREADSHEET_TYPE);
        map.put("xlsx", SPREADSHEET_TYPE);
        map.put("ods", SPREADSHEET_TYPE);

        map.put("pps", PRESENTATION_TYPE);
        map.put("ppt", PRESENTATION_TYPE);
        map.put("pptx", PRESENTATION_TYPE);
        map.put("odp", PRESENTATION_TYPE);

        map.put("accdb", DATABASE_TYPE);
        map.put("db", DATABASE_TYPE);
        map.put("dbf", DATABASE_TYPE);
        map.put("mdb", DATABASE_TYPE);
        map.put("pdb", DATABASE_TYPE);
        map.put("sql", DATABASE_TYPE);

        map.put("apk", EXECUTABLE_TYPE);
        map.put("app", EXECUTABLE_TYPE);
        map.put("bat", EXECUTABLE_TYPE);
        map.put("cgi", EXECUTABLE_TYPE);
        map.put("com", EXECUTABLE_TYPE);
        map.put("exe", EXECUTABLE_TYPE);
        map.put("gadget", EXECUTABLE_TYPE);
        map.put("jar", EXECUTABLE_TYPE);
        map.put("pif", EXECUTABLE_TYPE);
        map.put("wsf", EXECUTABLE_TYPE);

        map.put("dem", GAME_TYPE);
        map.put("gam", GAME_TYPE);
        map.put("nes", GAME_TYPE);
        map.put("rom", GAME_TYPE);
        map.put("sav", GAME_TYPE);

        map.put("dwg", CAD_TYPE);
        map.put("dxf", CAD_TYPE);

        map.put("gpx", GIS_TYPE);
        map.put("kml", GIS_TYPE);
        map.put("kmz", GIS_TYPE);

        map.put("asp", WEB_TYPE);
        map.put("aspx", WEB_TYPE);
        map.put("cer", WEB_TYPE);
        map.put("cfm", WEB_TYPE);
        map.put("csr", WEB_TYPE);
        map.put("css", WEB_TYPE);
        map.put("htm", WEB_TYPE);
        map.put("html", WEB_TYPE);
        map.put("js", WEB_TYPE);
        map.put("jsp", WEB_TYPE);
        map.put("php", WEB_TYPE);
        map.put("rss", WEB_TYPE);
        map.put("xhtml", WEB_TYPE);

        map.put("crx", PLUGIN_TYPE);
        map.put("plugin", PLUGIN_TYPE);

        map.put("fnt", FONT_TYPE);
        map.put("fon", FONT_TYPE);
        map.put("otf", FONT_TYPE);
        map.put("ttf", FONT_TYPE);

        map.put("cab", SYSTEM_TYPE);
        map.put("cpl", SYSTEM_TYPE);
        map.put("cur", SYSTEM_TYPE);
        map.put("deskthemepack", SYSTEM_TYPE);
        map.put("dll", SYSTEM_TYPE);
        map.put("dmp", SYSTEM_TYPE);
        map.put("drv", SYSTEM_TYPE);
        map.put("icns", SYSTEM_TYPE);
        map.put("ico", SYSTEM_TYPE);
        map.put("lnk", SYSTEM_TYPE);
        map.put("sys", SYSTEM_TYPE);

        map.put("cfg", SETTINGS_TYPE);
        map.put("ini", SETTINGS_TYPE);
        map.put("prf", SETTINGS_TYPE);

        map.put("7z", ARCHIVE_TYPE);
        map.put("cbr", ARCHIVE_TYPE);
        map.put("deb", ARCHIVE_TYPE);
        map.put("gz", ARCHIVE_TYPE);
        map.put("pkg", ARCHIVE_TYPE);
        map.put("rar", ARCHIVE_TYPE);
        map.put("rpm", ARCHIVE_TYPE);
        map.put("sitx", ARCHIVE_TYPE);
        map.put("tar.gz", ARCHIVE_TYPE);
        map.put("zip", ARCHIVE_TYPE);
        map.put("zipx", ARCHIVE_TYPE);

        map.put("bin", DISK_TYPE);
        map.put("cue", DISK_TYPE);
        map.put("dmg", DISK_TYPE);
        map.put("iso", DISK_TYPE);
        map.put("mdf", DISK_TYPE);
        map.put("toast", DISK_TYPE);
        map.put("vcd", DISK_TYPE);

        map.put("c", DEVELOPER_TYPE);
        map.put("class", DEVELOPER_TYPE);
        map.put("cpp", DEVELOPER_TYPE);
        map.put("cs", DEVELOPER_TYPE);
        map.put("dtd", DEVELOPER_TYPE);
        map.put("fla", DEVELOPER_TYPE);
        map.put("h", DEVELOPER_TYPE);
        map.put("hpp", DEVELOPER_TYPE);
        map.put("java", DEVELOPER_TYPE);
        map.put("lua", DEVELOPER_TYPE);
        map.put("m", DEVELOPER_TYPE);
        map.put("pl", DEVELOPER_TYPE);
        map.put("py", DEVELOPER_TYPE);
        map.put("sh", DEVELOPER_TYPE);
        map.put("sln", DEVELOPER_TYPE);
        map.put("swift", DEVELOPER_TYPE);
        map.put("vb", DEVELOPER_TYPE);
        map.put("vcxproj", DEVELOPER_TYPE);
        map.put("xcodeproj", DEVELOPER_TYPE);

        map.put("bak", BACKUP_TYPE);
        map.put("tmp", BACKUP_TYPE);

        map.put("crdownload", MISC_TYPE);
        map.put("ics", MISC_TYPE);
        map.put("msi", MISC_TYPE);
        map.put("part", MISC_TYPE);
        map.put("torrent", MISC_TYPE);

        map.put("", UNKNOWN_TYPE); //For files with no extension

        // The wrapper rejects any later put, which keeps the table fixed after class load.
        EXTENSION_TYPES = Collections.unmodifiableMap(map);
    }

    /**
     * Looks up the lower-cased extension: "Clip.MP4" gives "mp4" and so VIDEO_TYPE. An extension
     * missing from the table falls back to UNKNOWN_TYPE, and so does a null name, since it gives a
     * null extension that the map does not contain.
     */
    public static FileType getFileType(String fileName) {
        String extension = getExtension(fileName);
        return EXTENSION_TYPES.containsKey(extension) ? EXTENSION_TYPES.get(extension) : UNKNOWN_TYPE;
    }

    public static IconicsDrawable createIcon(FontAwesome.Icon faw, Context context){
        // Builds a new drawable on each call, tinted gray and sized at 36 dp.
        return new IconicsDrawable(context).icon(faw).color(Color.GRAY).sizeDp(36);
    }

    /**
     * With si true, units step by 1000 and use a lower-case k; otherwise they step by 1024 and
     * carry an i suffix, as in KiB.
     */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        String formatted;
        // Below one unit the raw count is shown, so 500 gives "500 B"; negative counts also land
        // here.
        if (bytes < unit) {
            formatted = bytes + " B";
        } else {
            // exp is the largest whole power of the unit that fits. For 1536 bytes in binary, log
            // 1536 / log 1024 is about 1.06, so exp is 1.
            int exp = (int) (Math.log(bytes) / Math.log(unit));
            // exp 1 picks the first letter, so 1536 gets "Ki" and then "1.5 KiB". The six letters
            // reach exa, which covers every long value.
            String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
            // Keeps one decimal place, using the default locale's decimal separator.
            formatted = String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
        }
        return formatted;
    }

    public static String formatDate(File file) {
        // File.lastModified returns 0 for a missing file, which formats as the epoch in local
        // time.
        return DATE_FORMAT.format(new Date(file.lastModified()));
    }

    public static String describePermissions(File file) {
        // Appends a word for each access check that passes; the first two words are each followed
        // by a separator.
        StringBuilder sb = new StringBuilder();
        if (file.canRead()) {
            sb.append("read, ");
        }
        if (file.canWrite()) {
            sb.append("write, ");
        }
        // canExecute is checked last so that its word, when present, ends the string with no
        // separator.
        if (file.canExecute()) {
            sb.append("execute");
        }

        // Strips the trailing ", " left when execute is absent, so read and write alone give
        // "read, write"; with no access at all the result is "none".
        if (sb.length() > 2 && sb.substring(sb.length() - 2, sb.length()).equals(", ")) {
            return sb.substring(0, sb.length() - 2);
        } else if (sb.length() == 0) {
            return "none";
        } else {
            return sb.toString();
        }
    }

    /**
     * Returns the text after the last dot of the final path part, or null for a null name.
     * "dir.v2/file" has its last separator after the dot, so it gives an empty extension.
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = lastDotIndex(filename);
        if (index == -1) {
            // With no dot after the last separator the name has no extension, which the table maps
            // to UNKNOWN_TYPE.
            return "";
        } else {
            // A trailing dot gives an empty extension; a leading dot like ".profile" gives
            // "profile". It is lower-cased, as the type table's keys are.
            return filename.substring(index + 1).toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Returns the last dot's index, or -1 when there is no dot or the last separator comes after
     * it. In "a.b/c" the dot is at 1 and the separator at 3, so the result is -1.
     */
    private static int lastDotIndex(String filename) {
        // A null name has no dot, so it gets -1.
        if (filename != null) {
            int extensionPos = filename.lastIndexOf('.');
            int lastSeparator = lastSeparatorIndex(filename);
            return lastSeparator > extensionPos ? -1 : extensionPos;
        }
        return -1;
    }

    /**
     * Takes whichever separator comes last, so both forward-slash and backslash paths work; the
     * result is -1 when the name has neither.
     */
    private static int lastSeparatorIndex(String filename) {
        if (filename == null) {
            return -1;
        }
        return Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
    }
}
