/*
 * Mutable holder for one row of table ongkir as created by OngkirDbHelper, with one field per
 * column; orgType and destType carry org_type and dest_type.
 */
package cek.resi.model;

/** A saved cost check, one row of table ongkir. */
public class HistoryOngkirModel {
    /**
     * Ints default to 0 and strings to null until their setters run, so an unfilled model has ids
     * of 0 and a weight of 0.
     */
    private int _id, org_id, dest_id, berat, kurir_id;
    private String org, orgType, dest, destType, kurir_kode, kurirLengkap;

    public int get_id() { return _id; }
    public void set_id(int _id) { this._id = _id; }
    public String getOrg() { return org; }
    public void setOrg(String org) { this.org = org; }
    public int getOrg_id() { return org_id; }
    public void setOrg_id(int org_id) { this.org_id = org_id; }
    public String getOrgType() { return orgType; }
    public void setOrgType(String orgType) { this.orgType = orgType; }
    public String getDest() { return dest; }
    public void setDest(String dest) { this.dest = dest; }
    public int getDest_id() { return dest_id; }
    public void setDest_id(int dest_id) { this.dest_id = dest_id; }
    public String getDestType() { return destType; }
    public void setDestType(String destType) { this.destType = destType; }
    public int getBerat() { return berat; }
    public void setBerat(int berat) { this.berat = berat; }
    public String getKurir_kode() { return kurir_kode; }
    public void setKurir_kode(String kurir_kode) { this.kurir_kode = kurir_kode; }
    /**
     * kurirLengkap has a setter but no getter, so it can be stored here but not read back through
     * this class.
     */
    public void setKurirLengkap(String kurirLengkap) { this.kurirLengkap = kurirLengkap; }
    public int getKurir_id() { return kurir_id; }
    public void setKurir_id(int kurir_id) { this.kurir_id = kurir_id; }
}
