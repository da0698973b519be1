/*
 * Forwards a tap on one row to the adapter's current listener, passing the model bound to that
 * row. Any exception is printed and swallowed, including the NullPointerException thrown when the
 * listener is null.
 */
package app.shipping;

import android.view.View;

import cek.resi.model.AsalTujuanModel;

public final class AsalTujuanClickListener implements View.OnClickListener {
    public final AsalTujuanAdapter adapter;
    public final AsalTujuanModel model;

    public AsalTujuanClickListener(AsalTujuanAdapter adapter, AsalTujuanModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        try {
            adapter.listener.onCitySelected(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
