package listener;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Confirm button of the empty cost result: closes the dialog and the result screen. */
public final class ConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final Activity activity;

    public ConfirmClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
