/*
 * Pairs a file category's label and color with a FontAwesome icon; only the icon has a getter.
 */
package com.dorvito.bigfile.model;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;

public class FileType {
    private String name;
    private FontAwesome.Icon icon;
    private int color;

    public FileType(String name, FontAwesome.Icon icon, int color) {
        this.name = name;
        this.icon = icon;
        this.color = color;
    }

    public FontAwesome.Icon getIcon() {
        return icon;
    }
}
