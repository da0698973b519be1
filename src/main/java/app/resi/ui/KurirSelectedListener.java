package app.resi.ui;

import android.view.View;
import android.widget.AdapterView;

import util.KeyboardUtil;

public final class KurirSelectedListener implements AdapterView.OnItemSelectedListener {

    public final OngkirFragment fragment;

    public KurirSelectedListener(OngkirFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hides the keyboard and records the picked position. CekOngkirClickListener later uses it as
     * an index into KurirNames.codes.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        KeyboardUtil.hideKeyboard(fragment.weightInput);
        // Menandai setelah user memilih spinner spesifik kurir maka tentukan index untuk kurir yang spesifik
        fragment.selectedKurirIndex = pos;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
