/*
 * Mutable holder for one service entry, filled through setters; value is an int that stays 0 until
 * set, while etd keeps the estimate as text rather than a number.
 */
package cek.resi.model;

/** One service of a courier: its price and estimated days. */
public class OngkirCostsModel {
    private String service, description, etd, note;
    private int value;

    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
    public void setDescription(String description) { this.description = description; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    public String getEtd() { return etd; }
    public void setEtd(String etd) { this.etd = etd; }
    public void setNote(String note) { this.note = note; }
}
