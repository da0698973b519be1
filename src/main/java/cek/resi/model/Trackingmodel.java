/*
 * Mutable holder for one tracking entry; all six fields are strings, so date and time are kept as
 * text, not parsed. Only keterangan, tanggal and jam have getters, the three ShareClickListener
 * reads.
 */
package cek.resi.model;

/** One entry of a receipt's tracking history. */
public class Trackingmodel {
    private String id, keterangan, tanggal, jam, posisi, penerima;

    public void setId(String id) { this.id = id; }
    public String getKeterangan() { return keterangan; }
    public void setKeterangan(String keterangan) { this.keterangan = keterangan; }
    public String getTanggal() { return tanggal; }
    public void setTanggal(String tanggal) { this.tanggal = tanggal; }
    public String getJam() { return jam; }
    public void setJam(String jam) { this.jam = jam; }
    public void setPosisi(String posisi) { this.posisi = posisi; }
    public void setPenerima(String penerima) { this.penerima = penerima; }
}
