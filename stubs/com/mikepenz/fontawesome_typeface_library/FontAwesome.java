// Stand-in for Iconics' FontAwesome typeface: the icon names the app uses. The glyph font is
// missing, so the names carry no glyphs.
package com.mikepenz.fontawesome_typeface_library;

public class FontAwesome {

    public enum Icon {
        faw_clone, faw_code, faw_cog, faw_cube, faw_database, faw_download, faw_file_archive_o,
        faw_file_excel_o, faw_file_image_o, faw_file_o, faw_file_pdf_o, faw_file_powerpoint_o,
        faw_file_text_o, faw_files_o, faw_film, faw_floppy_o, faw_font, faw_gamepad, faw_music,
        faw_object_group, faw_plug, faw_times, faw_tree, faw_wrench
    }
}
