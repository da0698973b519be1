package common;

import cek.resi.model.AsalTujuanModel;

/** Receives the city tapped in a city list. */
public interface CitySelectListener {
    void onCitySelected(AsalTujuanModel model);
}
