// Stand-in for material-dialogs' DialogAction: the button that was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
