/*
 * Rewrites the weight field to the integer parsed from what was typed, so "007" becomes "7". Text
 * that does not parse, such as an empty field, is left unchanged.
 */
package app.resi.ui;

import android.text.Editable;
import android.text.TextWatcher;

// Menormalkan angka berat yang diketik (misalnya menghapus nol di depan)
public final class WeightTextWatcher implements TextWatcher {

    public final OngkirFragment fragment;

    public WeightTextWatcher(OngkirFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher is detached while rewriting, since setText would otherwise fire this watcher
        // again.
        fragment.weightInput.removeTextChangedListener(this);
        try {
            String userInput = s.toString();
            int weight = Integer.parseInt(userInput);
            if (weight == 0 && userInput.equals("")) {
                fragment.weightInput.setText("1");
            } else {
                fragment.weightInput.setText(String.valueOf(weight));
            }
            // setText resets the cursor, so it is moved back to the end of the text.
            fragment.weightInput.setSelection(fragment.weightInput.getText().length());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        // This sits outside the try, so the watcher is restored after a parse failure too.
        fragment.weightInput.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
