/*
 * Closes the SweetAlertDialog whose confirm button was pressed; HomeFragment uses it after a
 * successful scan.
 */
package app.resi.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class SweetDismissListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
