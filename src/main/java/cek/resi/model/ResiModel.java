/*
 * Mutable holder for one row of table resi as created by ResiDbHelper, with one field per column;
 * kurirId carries kurir_id. Ints default to 0 and strings to null until their setters run.
 */
package cek.resi.model;

/** A saved receipt, one row of table resi. */
public class ResiModel {
    private int _id, kurirId;
    private String resi, kurir, nama, kurirLengkap;

    public int get_id() { return _id; }
    public void set_id(int _id) { this._id = _id; }
    public int getKurirId() { return kurirId; }
    public void setKurirId(int kurirId) { this.kurirId = kurirId; }
    public String getResi() { return resi; }
    public void setResi(String resi) { this.resi = resi; }
    public String getKurir() { return kurir; }
    public void setKurir(String kurir) { this.kurir = kurir; }
    public String getNama() { return nama; }
    public void setNama(String nama) { this.nama = nama; }
    public String getKurirLengkap() { return kurirLengkap; }
    public void setKurirLengkap(String kurirLengkap) { this.kurirLengkap = kurirLengkap; }
}
