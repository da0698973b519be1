/*
 * Closes the dialog whose button was pressed and leaves all data unchanged; HomeFragment uses it
 * for its cancel button.
 */
package app.resi.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
