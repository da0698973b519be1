/*
 * Stores the spinner position the user picks in HomeFragment.selectedKurirIndex and hides the
 * keyboard of the resi field. When nothing is selected, the previous index is kept.
 */
package app.resi.ui;

import android.view.View;
import android.widget.AdapterView;

import util.KeyboardUtil;

public final class KurirSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final HomeFragment homeFragment;

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        KeyboardUtil.hideKeyboard(this.homeFragment.resiInput);
        this.homeFragment.selectedKurirIndex = position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    public KurirSpinnerListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
