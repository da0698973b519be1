package cek.resi.model;

/** A city or district that can be picked as origin or destination. */
public class AsalTujuanModel {
    private final int _id;
    private final String nama, tipe, provinsi;

    public AsalTujuanModel(int _id, String nama, String tipe, String provinsi) {
        this._id = _id;
        this.nama = nama;
        this.tipe = tipe;
        this.provinsi = provinsi;
    }

    public int get_id() { return _id; }
    public String getNama() { return nama; }
    public String getTipe() { return tipe; }
    public String getProvinsi() { return provinsi; }
}
